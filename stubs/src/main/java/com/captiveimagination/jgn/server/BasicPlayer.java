// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.server;

import com.captiveimagination.jgn.IP;

/**
 * A joined player with the address and ports it came from.
 */
public class BasicPlayer implements JGNPlayer {
	private short m_playerId;
	private IP m_address;
	private int m_portUDP;
	private int m_portTCP;

	public BasicPlayer(short playerId, IP address, int portUDP, int portTCP) {
		m_playerId = playerId;
		m_address = address;
		m_portUDP = portUDP;
		m_portTCP = portTCP;
	}

	public short getPlayerId() {
		return m_playerId;
	}

	@Override
	public String toString() {
		return "player " + m_playerId + " at " + m_address + " udp " + m_portUDP + " tcp " + m_portTCP;
	}
}
