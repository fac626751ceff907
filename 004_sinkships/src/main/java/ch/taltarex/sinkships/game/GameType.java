/*
 * Names the game variants; toString returns a localized label looked up under keys such as
 * gametype.classic.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.games.common.resource.GameResources;

/**
 * Type of games.
 *
 */
public enum GameType {
	CLASSIC, SPECIAL_WEAPONS;
	
	@Override
	public String toString(){
		return GameResources.getInstance().getMessage(getClass().getSimpleName().toLowerCase() + "." + name().toLowerCase());
	}
}
