// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An internet address.
 */
public class IP {
	private InetAddress m_address;

	private IP(InetAddress address) {
		m_address = address;
	}

	/**
	 * Resolves a host name or a textual address.
	 */
	public static IP fromName(String name) throws UnknownHostException {
		return new IP(InetAddress.getByName(name));
	}

	public InetAddress getAddress() {
		return m_address;
	}

	@Override
	public String toString() {
		return m_address.getHostAddress();
	}
}
