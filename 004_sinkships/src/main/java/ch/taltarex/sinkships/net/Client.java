/*
 * Connects a human or computer player to a game server over JGN and relays server traffic to one
 * ClientListener. The constructor binds a local TCP message server in the client port range and
 * registers this object as the networking client's session, message and player listener. It then
 * searches the server port range for a reachable server before starting the networking thread.
 * Incoming game messages, player joins and leaves, and server shutdown are forwarded to the
 * listener; shutDown stops the networking client and waits for its thread.
 */
package ch.taltarex.sinkships.net;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.net.messages.GameMessage;
import ch.taltarex.sinkships.net.messages.MessageHelper;
import ch.taltarex.sinkships.net.messages.PlayerLoginMessage;

import com.captiveimagination.jgn.IP;
import com.captiveimagination.jgn.TCPMessageServer;
import com.captiveimagination.jgn.client.ClientSession;
import com.captiveimagination.jgn.client.NetworkingClient;
import com.captiveimagination.jgn.event.MessageListener;
import com.captiveimagination.jgn.event.PlayerListener;
import com.captiveimagination.jgn.message.Message;
import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;
import com.captiveimagination.jgn.message.player.ServerDisconnectMessage;

import java.io.IOException;

import org.apache.log4j.Logger;

public class Client implements MessageListener, PlayerListener, ClientSession {
	private static Logger s_log = Logger.getLogger(Client.class);
	private static int s_threadNr = 1;

	private NetworkingClient m_client;
	private String m_alias;
	private boolean m_isComputer;
	private ClientListener m_listener = null;
	private int m_port;
	private Thread m_thread;

	/**
	 * initClient must create m_client before connect uses it. The networking thread is started
	 * only after a connection; if none succeeds, the client is shut down, connect's exception is
	 * thrown and no thread starts.
	 */
	public Client(String alias, boolean isComputer, String host,
			ClientListener listener) throws GameException {
		setAlias(alias);
		m_isComputer = isComputer;
		setListener(listener);
		this.initClient();
		try {
			this.connect(host);
		} catch (GameException e) {
			// releases the client's own port again
			m_client.shutdown();
			throw e;
		}
		m_thread = new Thread(m_client);
		m_thread.setName("Client " + s_threadNr++);
		m_thread.start();
	}

	/**
	 * Tries one server port up to CLIENT_MAX_CONNECT_RETRIES times. Any Throwable from an attempt
	 * is logged and counted as a failed try, and a pause of CLIENT_CONNECT_RETRY_WAIT follows
	 * every failure, the last one included.
	 */
	private boolean connect(String server, int port) throws Exception {
		boolean connected = false;
		int i = 0;
		while (i < GameConfig.CLIENT_MAX_CONNECT_RETRIES && !connected) {
			s_log.debug("try " + i);
			try {
				connected = m_client.connectAndWait(IP.fromName(server), -1,
						port, GameConfig.CLIENT_MAX_WAIT_FOR_CONNECTION);
			} catch (Throwable e) {
				s_log.error("Error connecting : " + e.getMessage());
			}
			if (!connected) {
				Thread.sleep(GameConfig.CLIENT_CONNECT_RETRY_WAIT);
			}
			i++;
		}
		return connected;
	}

	/**
	 * Walks the same range the server binds in, from SERVER_PORT_FROM to SERVER_PORT_TO. A failed
	 * port uses up every retry and its waits before the next port is tried, so a server on the
	 * last port is reached only after all earlier ports have failed.
	 */
	public void connect(String server) throws GameException {
		int port = GameConfig.SERVER_PORT_FROM;
		boolean connected = false;
		while (port <= GameConfig.SERVER_PORT_TO && !connected) {
			try {
				connected = connect(server, port);
			} catch (Exception e) {
				s_log.debug(getIdTag() + "Error connecting: "
						+ e.getClass().getName() + " - " + e.getMessage());
			} finally {
				// The port advances only on failure, so after a success it still names the
				// connected port for the log below.
				if (!connected)
					port++;
			}
		}
		if (!connected)
			throw GameException.create("SNK-0102");
		s_log.debug(getIdTag() + "Connected on port " + port);
	}

	/**
	 * The server casts every join request to PlayerLoginMessage to read the alias and the computer
	 * flag.
	 */
	public PlayerJoinRequestMessage createJoinRequest() {
		return new PlayerLoginMessage(m_alias, m_isComputer);
	}

	public void createLocalPlayer(PlayerJoinResponseMessage message) {
	}

	public void createLocalPlayerDenied() {
	}

	public void createRemotePlayer(PlayerJoinRequestMessage message) {
		if (m_listener != null) {
			s_log.debug("notify about new player " + message.getPlayerId());
			m_listener.playerJoined(message);
		}
	}

	public String getAlias() {
		return m_alias;
	}

	public NetworkingClient getClient() {
		return m_client;
	}

	/**
	 * Builds "[port:alias] " for log lines and leaves the alias out when it is null.
	 */
	private String getIdTag() {
		StringBuffer id = new StringBuffer();
		id.append("[" + this.getPort() + ":");
		if (this.getAlias() != null) {
			id.append(this.getAlias());
		}
		id.append("] ");
		return id.toString();
	}

	public int getListenerMode() {
		return 3;
	}

	protected NetworkingClient getNetworkingClient() {
		return m_client;
	}

	/**
	 * Returns Statistics.NO_PLAYER_MARKER when no networking client is set.
	 */
	public short getPlayerId() {
		if (m_client != null) {
			return m_client.getPlayerId();
		}
		return Statistics.NO_PLAYER_MARKER;
	}

	public int getPort() {
		return m_port;
	}

	private void initClient() throws GameException {
		MessageHelper.registerMessages();
		TCPMessageServer msgServer = NetworkHelper.getTCPMessageServer(GameConfig.CLIENT_PORT_FROM,
				GameConfig.CLIENT_PORT_TO);
		// If no port in the client range is free, construction ends with SNK-0101.
		if (msgServer == null)
			throw GameException.create("SNK-0101");
		m_port = msgServer.getPort();
		s_log.debug(getIdTag() + "Client created on port " + m_port);
		m_client = new NetworkingClient(msgServer);
		// These registrations make the library call createJoinRequest, the messageReceived
		// overloads and the player callbacks of this object.
		m_client.setClientSession(this);
		m_client.addMessageListener(this);
		m_client.addPlayerListener(this);
	}

	public boolean isConnected() {
		return m_client != null && m_client.isConnected();
	}

	/**
	 * Game messages go to the listener; when no listener is set they are dropped.
	 */
	public void messageReceived(GameMessage msg) {
		if (m_listener != null) {
			s_log.debug("Forwarding to listener: " + msg.toString());
			m_listener.messageRecievedFromClient(msg);
		}
	}

	public void messageReceived(ServerDisconnectMessage msg) {
		if (m_listener != null) {
			s_log.debug("forwarding to listener: " + msg.toString());
			m_listener.serverShutDown(msg);
		}
	}

	/**
	 * Any other message type is only logged.
	 */
	public void messageReceived(Message msg) {
		s_log.debug("not Forwarding to listener: " + msg.toString());
	}

	public void removeLocalPlayer(short playerId) {

	}

	public void removeRemotePlayer(PlayerDisconnectMessage message) {
		if (m_listener != null) {
			m_listener.playerLeft(message);
		}
	}

	/**
	 * Does nothing without a networking client; a send failure surfaces as SNK-0103 with the
	 * IOException as its cause.
	 */
	public void sendMessage(GameMessage msg) throws GameException {
		try {
			if (m_client != null) m_client.sendToServer(msg);
		} catch (IOException e) {
			throw GameException.create("SNK-0103", e);
		}
	}

	public void setAlias(String alias) {
		m_alias = alias;
	}

	public void setListener(ClientListener client) {
		m_listener = client;
	}

	public void setPort(int port) {
		m_port = port;
	}

	public void shutDown() {
		try {
			m_client.shutdown();
			// Clearing the listener stops forwarding of anything that still arrives during
			// shutdown.
			m_listener = null;
			s_log.debug("Waiting for client thread to end [" + m_port + "]");
			// A thread cannot join itself to completion, so when shutDown runs on the client
			// thread the wait is skipped rather than blocking for the full timeout.
			if (Thread.currentThread() != m_thread) {
				m_thread.join(GameConfig.MAX_THREAD_JOIN_WAIT_TIME);
			}
			s_log.debug("Client thread stopped for port [" + m_port + "]");
		} catch (Exception e) {
			s_log.debug(getIdTag() + "Error shuting down: "
					+ e.getClass().getName() + ": " + e.getMessage());
		}
	}

	public boolean isComputer() {
		return m_isComputer;
	}

}
