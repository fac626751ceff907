/*
 * Lists the four ranking categories; toString returns a localized label looked up by a lowercased
 * key.
 */
package ch.taltarex.sinkships.ranking;

import ch.taltarex.games.common.resource.GameResources;

/**
 * The different ranking categories.
 */
public enum RankingCategory
{
   SINGLE, SINGLE_SPECIAL_WEAPONS, MULTIPLAYER, MULTIPLAYER_SPECIAL_WEAPONS;

   public String toString()
   {
      // The key is the class name, a dot and the constant name, all lowercased, e.g.
      // rankingcategory.single_special_weapons.
      return GameResources.getInstance().getMessage(
            this.getClass().getSimpleName().toLowerCase() + "." + this.name().toLowerCase());
   }
}
