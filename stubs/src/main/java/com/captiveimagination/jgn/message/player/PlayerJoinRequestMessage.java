// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message.player;

import com.captiveimagination.jgn.IP;

/**
 * Sent by a client that wants to join, and by the server to tell the clients about a player.
 * The server fills in the address and port the request came from.
 */
public class PlayerJoinRequestMessage extends PlayerMessage {
	private IP m_remoteAddress;
	private int m_remotePort;

	public IP getRemoteAddress() {
		return m_remoteAddress;
	}

	public int getRemotePort() {
		return m_remotePort;
	}

	public void setRemoteAddress(IP remoteAddress) {
		m_remoteAddress = remoteAddress;
	}

	public void setRemotePort(int remotePort) {
		m_remotePort = remotePort;
	}
}
