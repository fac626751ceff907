// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn;

import com.captiveimagination.jgn.message.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One TCP connection between a client and the server, carrying messages both ways.
 */
public class Connection {
	private Socket m_socket;
	private DataInputStream m_in;
	private DataOutputStream m_out;
	private volatile short m_playerId;

	public Connection(Socket socket) throws IOException {
		m_socket = socket;
		m_in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		m_out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/**
	 * Blocks until the next message has arrived.
	 */
	public Message read() throws IOException {
		return JGN.readMessage(m_in);
	}

	public synchronized void send(Message message) throws IOException {
		JGN.writeMessage(m_out, message);
	}

	public void close() {
		try {
			m_socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public short getPlayerId() {
		return m_playerId;
	}

	public void setPlayerId(short playerId) {
		m_playerId = playerId;
	}
}
