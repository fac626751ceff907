// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message.player;

import com.captiveimagination.jgn.message.Message;

/**
 * A message about or from a player. The server sets the id of the sending client on each
 * message it receives.
 */
public class PlayerMessage extends Message {
	private short m_playerId;

	public short getPlayerId() {
		return m_playerId;
	}

	public void setPlayerId(short playerId) {
		m_playerId = playerId;
	}
}
