// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.server;

import com.captiveimagination.jgn.Connection;
import com.captiveimagination.jgn.IP;
import com.captiveimagination.jgn.JGN;
import com.captiveimagination.jgn.TCPMessageServer;
import com.captiveimagination.jgn.event.MessageListener;
import com.captiveimagination.jgn.message.Message;
import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;
import com.captiveimagination.jgn.message.player.PlayerMessage;
import com.captiveimagination.jgn.message.player.ServerDisconnectMessage;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Accepts clients on a TCPMessageServer. Each client reads on a thread of its own; joins,
 * messages and clients that went away are handed to the session and the listeners one after the
 * other, on the thread that runs this server.
 */
public class NetworkingServer implements Runnable {
	private TCPMessageServer m_messageServer;
	private ServerSession m_session;
	private List<MessageListener> m_listeners = new CopyOnWriteArrayList<MessageListener>();
	private Set<Connection> m_connections = ConcurrentHashMap.newKeySet();
	private Map<Short, Connection> m_clients = new ConcurrentHashMap<Short, Connection>();
	private BlockingQueue<Runnable> m_events = new LinkedBlockingQueue<Runnable>();
	private volatile boolean m_running = true;

	public NetworkingServer(TCPMessageServer messageServer) {
		m_messageServer = messageServer;
	}

	public void setServerSession(ServerSession session) {
		m_session = session;
	}

	public void addMessageListener(MessageListener listener) {
		m_listeners.add(listener);
	}

	/**
	 * Accepts clients and handles what they send until shutdown.
	 */
	public void run() {
		Thread acceptor = new Thread(this::acceptClients, Thread.currentThread().getName() + " accept");
		acceptor.setDaemon(true);
		acceptor.start();
		try {
			while (m_running) {
				Runnable event = m_events.poll(100, TimeUnit.MILLISECONDS);
				if (event != null) {
					handle(event);
					update();
				}
			}
		} catch (InterruptedException e) {
			// ends the server
		}
	}

	/**
	 * Handles everything that has arrived so far.
	 */
	public void update() {
		Runnable event;
		while (m_running && (event = m_events.poll()) != null) {
			handle(event);
		}
	}

	public void sendToAllClients(Message message) {
		for (Connection client : m_clients.values()) {
			sendQuietly(client, message);
		}
	}

	public void sendToClient(Message message, short playerId) throws IOException {
		Connection client = m_clients.get(playerId);
		if (client == null) {
			throw new IOException("No client with player id " + playerId);
		}
		client.send(message);
	}

	/**
	 * Tells the clients, closes all connections and ends run().
	 */
	public void shutdown() {
		m_running = false;
		m_messageServer.close();
		for (Connection connection : m_connections) {
			sendQuietly(connection, new ServerDisconnectMessage());
			connection.close();
		}
	}

	private void acceptClients() {
		while (m_running) {
			try {
				Socket socket = m_messageServer.accept();
				Thread reader = new Thread(() -> readClient(socket), "client at " + socket.getRemoteSocketAddress());
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// the port was closed by shutdown, or this client failed
			}
		}
	}

	/**
	 * The first message must be the join request; every later one carries the client's id.
	 */
	private void readClient(Socket socket) {
		Connection connection = null;
		try {
			connection = new Connection(socket);
			m_connections.add(connection);
			socket.setSoTimeout((int) m_session.getPlayerTimeout());
			Message first = connection.read();
			socket.setSoTimeout(0);
			if (!(first instanceof PlayerJoinRequestMessage)) {
				throw new IOException("No join request: " + first);
			}
			PlayerJoinRequestMessage request = (PlayerJoinRequestMessage) first;
			request.setRemoteAddress(IP.fromName(socket.getInetAddress().getHostAddress()));
			request.setRemotePort(socket.getPort());
			Connection joining = connection;
			m_events.add(() -> join(joining, request));
			while (true) {
				Message message = connection.read();
				if (message instanceof PlayerMessage) {
					((PlayerMessage) message).setPlayerId(connection.getPlayerId());
				}
				m_events.add(() -> JGN.notifyListeners(m_listeners, message));
			}
		} catch (IOException e) {
			Connection leaving = connection;
			if (leaving == null) {
				closeQuietly(socket);
			} else {
				m_events.add(() -> leave(leaving));
			}
		}
	}

	private void join(Connection connection, PlayerJoinRequestMessage request) {
		PlayerJoinResponseMessage response = m_session.receivedJoinRequest(request);
		short playerId = response.getPlayerId();
		connection.setPlayerId(playerId);
		sendQuietly(connection, response);
		if (!response.isAccepted()) {
			connection.close();
			return;
		}
		PlayerJoinRequestMessage announcement = m_session.createClientJoinRequest(playerId);
		for (Connection other : m_clients.values()) {
			sendQuietly(other, announcement);
			sendQuietly(connection, m_session.createClientJoinRequest(other.getPlayerId()));
		}
		m_clients.put(playerId, connection);
	}

	private void leave(Connection connection) {
		connection.close();
		m_connections.remove(connection);
		if (m_clients.remove(connection.getPlayerId(), connection)) {
			m_session.expirePlayer(connection.getPlayerId());
			PlayerDisconnectMessage message = new PlayerDisconnectMessage();
			message.setPlayerId(connection.getPlayerId());
			sendToAllClients(message);
		}
	}

	private void handle(Runnable event) {
		try {
			event.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A client that cannot be written to is closed; its reader then reports it gone.
	 */
	private static void sendQuietly(Connection connection, Message message) {
		try {
			connection.send(message);
		} catch (IOException e) {
			connection.close();
		}
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
