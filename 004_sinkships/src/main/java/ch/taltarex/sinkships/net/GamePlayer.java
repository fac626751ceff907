package ch.taltarex.sinkships.net;

import com.captiveimagination.jgn.IP;
import com.captiveimagination.jgn.server.BasicPlayer;

public class GamePlayer extends BasicPlayer {
	private String m_alias;
	private boolean m_computer;
	
	/**
	 * Adds the login alias and computer flag to the player data. Server passes -1 as the UDP port.
	 */
	public GamePlayer(short playerId, IP address, int portUDP, int portTCP, String alias, boolean computer) {
		super(playerId, address, portUDP, portTCP);
		m_alias = alias;
		m_computer = computer;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return m_alias;
	}

	/**
	 * @return the computer
	 */
	public boolean isComputer() {
		return m_computer;
	}

	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		m_alias = alias;
	}

	/**
	 * @param computer the computer to set
	 */
	public void setComputer(boolean computer) {
		m_computer = computer;
	}
}
