// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.event;

import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;

/**
 * Told when the own player of a client was accepted by the server and when it left.
 */
public interface PlayerListener {
	public void createLocalPlayer(PlayerJoinResponseMessage message);

	public void removeLocalPlayer(short playerId);
}
