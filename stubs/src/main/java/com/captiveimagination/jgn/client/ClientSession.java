// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.client;

import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;

/**
 * The game side of a NetworkingClient.
 */
public interface ClientSession {
	/**
	 * The request sent to the server on connecting.
	 */
	public PlayerJoinRequestMessage createJoinRequest();

	/**
	 * The server refused the join.
	 */
	public void createLocalPlayerDenied();

	/**
	 * Another player is in the game.
	 */
	public void createRemotePlayer(PlayerJoinRequestMessage message);

	/**
	 * Another player has left the game.
	 */
	public void removeRemotePlayer(PlayerDisconnectMessage message);
}
