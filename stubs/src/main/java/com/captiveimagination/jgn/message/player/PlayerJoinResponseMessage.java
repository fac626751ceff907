// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message.player;

/**
 * The server's answer to a join request, with the new player's id when accepted.
 */
public class PlayerJoinResponseMessage extends PlayerMessage {
	private boolean m_accepted;

	public boolean isAccepted() {
		return m_accepted;
	}

	public void setAccepted(boolean accepted) {
		m_accepted = accepted;
	}
}
