// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A bound TCP port. A NetworkingServer accepts its clients on it; a NetworkingClient holds its
 * port for as long as it runs.
 */
public class TCPMessageServer {
	private ServerSocket m_socket;

	/**
	 * Binds the port.
	 *
	 * @param address the local address, null for any
	 * @param port the port
	 * @throws IOException if the port cannot be bound
	 */
	public TCPMessageServer(IP address, int port) throws IOException {
		m_socket = new ServerSocket(port, 50, address == null ? null : address.getAddress());
	}

	public int getPort() {
		return m_socket.getLocalPort();
	}

	public Socket accept() throws IOException {
		return m_socket.accept();
	}

	public void close() {
		try {
			m_socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
