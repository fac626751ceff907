// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.client;

import com.captiveimagination.jgn.Connection;
import com.captiveimagination.jgn.IP;
import com.captiveimagination.jgn.JGN;
import com.captiveimagination.jgn.TCPMessageServer;
import com.captiveimagination.jgn.event.MessageListener;
import com.captiveimagination.jgn.event.PlayerListener;
import com.captiveimagination.jgn.message.Message;
import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects to a NetworkingServer over TCP and, while it runs, hands what the server sends to the
 * session and the listeners.
 */
public class NetworkingClient implements Runnable {
	private TCPMessageServer m_messageServer;
	private ClientSession m_session;
	private List<MessageListener> m_messageListeners = new CopyOnWriteArrayList<MessageListener>();
	private List<PlayerListener> m_playerListeners = new CopyOnWriteArrayList<PlayerListener>();
	private volatile Connection m_connection;
	private short m_playerId = -1;

	/**
	 * @param messageServer the client's own port, held while the client runs
	 */
	public NetworkingClient(TCPMessageServer messageServer) {
		m_messageServer = messageServer;
	}

	public void setClientSession(ClientSession session) {
		m_session = session;
	}

	public void addMessageListener(MessageListener listener) {
		m_messageListeners.add(listener);
	}

	public void addPlayerListener(PlayerListener listener) {
		m_playerListeners.add(listener);
	}

	/**
	 * Connects, sends the session's join request and waits for the answer.
	 *
	 * @param address the server's address
	 * @param portUDP not used: messages go over TCP only
	 * @param portTCP the server's port
	 * @param timeout milliseconds to wait for the connection and for the answer
	 * @return true if the server accepted the join
	 * @throws IOException if there is no server or it does not answer
	 */
	public boolean connectAndWait(IP address, int portUDP, int portTCP, long timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address.getAddress(), portTCP), (int) timeout);
			socket.setSoTimeout((int) timeout);
			Connection connection = new Connection(socket);
			connection.send(m_session.createJoinRequest());
			Message answer = connection.read();
			socket.setSoTimeout(0);
			if (answer instanceof PlayerJoinResponseMessage && ((PlayerJoinResponseMessage) answer).isAccepted()) {
				m_playerId = ((PlayerJoinResponseMessage) answer).getPlayerId();
				connection.setPlayerId(m_playerId);
				m_connection = connection;
				for (PlayerListener listener : m_playerListeners) {
					listener.createLocalPlayer((PlayerJoinResponseMessage) answer);
				}
				return true;
			}
			socket.close();
			m_session.createLocalPlayerDenied();
			return false;
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}

	/**
	 * Hands on what the server sends until the connection ends.
	 */
	public void run() {
		Connection connection = m_connection;
		try {
			while (connection != null) {
				Message message = connection.read();
				try {
					if (message instanceof PlayerJoinRequestMessage) {
						m_session.createRemotePlayer((PlayerJoinRequestMessage) message);
					} else if (message instanceof PlayerDisconnectMessage) {
						m_session.removeRemotePlayer((PlayerDisconnectMessage) message);
					} else {
						JGN.notifyListeners(m_messageListeners, message);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// the connection has ended
		} finally {
			shutdown();
			for (PlayerListener listener : m_playerListeners) {
				listener.removeLocalPlayer(m_playerId);
			}
		}
	}

	public short getPlayerId() {
		return m_playerId;
	}

	public boolean isConnected() {
		return m_connection != null;
	}

	public void sendToServer(Message message) throws IOException {
		Connection connection = m_connection;
		if (connection == null) {
			throw new IOException("Not connected");
		}
		connection.send(message);
	}

	/**
	 * Closes the connection and the client's port; run() then ends.
	 */
	public void shutdown() {
		Connection connection = m_connection;
		m_connection = null;
		if (connection != null) {
			connection.close();
		}
		m_messageServer.close();
	}
}
