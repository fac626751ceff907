// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.server;

import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;

/**
 * The game side of a NetworkingServer: decides on joins and keeps the players.
 */
public interface ServerSession {
	/**
	 * Answers a join request; the request holds the address and port it came from.
	 */
	public PlayerJoinResponseMessage receivedJoinRequest(PlayerJoinRequestMessage message);

	/**
	 * The message that tells the other clients about a joined player.
	 */
	public PlayerJoinRequestMessage createClientJoinRequest(short playerId);

	/**
	 * The player's client has gone.
	 */
	public void expirePlayer(short playerId);

	/**
	 * Milliseconds a new connection has to send its join request.
	 */
	public long getPlayerTimeout();
}
