/*
 * Hosts a game over JGN. It binds a TCP message server in the server port range, accepts up to
 * SERVER_MAX_PLAYERS login requests, and hands game messages and player expiry to an optional
 * ServerListener. Players are kept by id in a synchronized sorted map that join requests fill and
 * expiry empties, and the constructor starts a networking thread for the server.
 */
package ch.taltarex.sinkships.net;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.net.messages.GameMessage;
import ch.taltarex.sinkships.net.messages.MessageHelper;
import ch.taltarex.sinkships.net.messages.PlayerLoginMessage;

import com.captiveimagination.jgn.TCPMessageServer;
import com.captiveimagination.jgn.event.MessageListener;
import com.captiveimagination.jgn.message.Message;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;
import com.captiveimagination.jgn.server.JGNPlayer;
import com.captiveimagination.jgn.server.NetworkingServer;
import com.captiveimagination.jgn.server.ServerSession;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class Server implements ServerSession, MessageListener {
	/**
	 * Static, so ids are unique across all Server instances in the process; they start at 1 and
	 * are never reused.
	 */
	private static short m_nextPlayerId = 1;
	private static Logger s_log = Logger.getLogger(Server.class);
	private static int s_threadNr = 0;

	private NetworkingServer m_server = null;
	private ServerListener m_listener;
	private int m_port;
	private Thread m_thread;
	/**
	 * Maps player ids to players in ascending order; each single map operation is synchronized.
	 */
	private Map<Short, GamePlayer> m_players = Collections
			.synchronizedSortedMap(new TreeMap<Short, GamePlayer>());

	public Server() throws GameException {
		this(null);
	}

	/**
	 * The listener may be null, and then messages and removals are only logged. The server is
	 * created before its thread starts, and creation fails with SNK-0100 when no port in the range
	 * binds.
	 */
	public Server(ServerListener server) throws GameException {
		m_listener = server;
		MessageHelper.registerMessages();
		createServer();
		m_thread = new Thread(m_server);
		m_thread.setName("Server" + s_threadNr++);
		m_thread.start();
	}

	/**
	 * The id must still be in m_players, because the alias and the computer flag are read from it.
	 */
	public PlayerJoinRequestMessage createClientJoinRequest(short playerId) {
		String alias = m_players.get(playerId).getAlias();
		boolean computer = m_players.get(playerId).isComputer();
		s_log.debug("creating ClientJoinRequest for " + alias + " with id "
				+ playerId);
		PlayerLoginMessage request = new PlayerLoginMessage();
		request.setPlayerId(playerId);
		request.setAlias(alias);
		request.setComputerPlayer(computer);
		return request;
	}

	private void createServer() throws GameException {
		TCPMessageServer msgServer = NetworkHelper.getTCPMessageServer(GameConfig.SERVER_PORT_FROM,
				GameConfig.SERVER_PORT_TO);
		if (msgServer == null)
			throw GameException.create("SNK-0100");
		m_port = msgServer.getPort();
		s_log.debug("Server created on port " + m_port);
		m_server = new NetworkingServer(msgServer);
		m_server.setServerSession(this);
		m_server.addMessageListener(this);
		m_server.update();
	}

	public void expirePlayer(short playerId) {
		m_players.remove(playerId);
		s_log.debug("Player " + playerId + " disconnected");
		if (m_listener != null) m_listener.playerRemoved(playerId);
	}

	public int getListenerMode() {
		return 3;
	}

	/**
	 * Synchronized so that concurrent join requests never receive the same id.
	 */
	private static synchronized short getNextPlayerId() {
		return m_nextPlayerId++;
	}

	public GamePlayer getPlayer(short playerId) {
		return m_players.get(playerId);
	}

	public JGNPlayer[] getPlayers() {
		// Returns a fresh array, so later joins or expiries do not change it.
		return m_players.values().toArray(new GamePlayer[0]);
	}

	public long getPlayerTimeout() {
		return GameConfig.SERVER_PLAYER_TIMEOUT;
	}

	public int getPort() {
		return m_port;
	}

	public void messageReceived(GameMessage msg) {
		s_log.debug("Forwarding to listener: " + msg.toString());
		if (m_listener != null) m_listener.messageRecievedFromServer(msg);
	}

	public void messageReceived(Message message) {
		s_log.debug("Ignoring " + message.toString());
	}

	public PlayerJoinResponseMessage receivedJoinRequest(
			PlayerJoinRequestMessage message) {
		s_log.debug("recieving joinrequest from " + message.getRemoteAddress());
		PlayerJoinResponseMessage response = new PlayerJoinResponseMessage();
		// A full server denies the request without using up an id.
		if (m_players.size() >= GameConfig.SERVER_MAX_PLAYERS) {
			s_log.debug("join denied");
			response.setAccepted(false);
			return response;
		}
		short playerId = getNextPlayerId();
		// Relies on clients sending a PlayerLoginMessage, as Client.createJoinRequest does; the
		// player gets -1 as its UDP port and the sender's remote port as its TCP port.
		PlayerLoginMessage msg = (PlayerLoginMessage) message;
		GamePlayer player = new GamePlayer(playerId, msg.getRemoteAddress(),
				-1, msg.getRemotePort(), msg.getAlias(), msg.getComputerPlayer());
		m_players.put(playerId, player);
		response.setAccepted(true);
		response.setPlayerId(playerId);
		return response;
	}

	public void sendToAllPlayers(GameMessage msg) {
		m_server.sendToAllClients(msg);
	}

	public void sendToPlayer(GameMessage msg, short playerId)
			throws IOException {
		m_server.sendToClient(msg, playerId);
	}

	public void setListener(ServerListener server) {
		m_listener = server;
	}

	public void shutDown() {
		try {
			m_server.shutdown();
			s_log.debug("Waiting for server thread to end [" + m_port + "]");
			// Waits at most MAX_THREAD_JOIN_WAIT_TIME; errors are logged, not thrown.
			m_thread.join(GameConfig.MAX_THREAD_JOIN_WAIT_TIME);
			s_log.debug("ServerTest thread stopped for port [" + m_port + "]");
		} catch (Exception e) {
			s_log.error("Error stoping server " + e.getMessage());
		}
	}
}
