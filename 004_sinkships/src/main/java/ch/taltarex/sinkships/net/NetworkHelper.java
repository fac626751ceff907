/*
 * Opens a TCP message server on the first free port in an inclusive range.
 */
package ch.taltarex.sinkships.net;

import com.captiveimagination.jgn.TCPMessageServer;

import java.io.IOException;

import org.apache.log4j.Logger;

public class NetworkHelper {
	private static Logger s_log = Logger.getLogger(NetworkHelper.class);
	
	public static TCPMessageServer getTCPMessageServer(int portFrom, int portTo) {
		s_log.debug("Port range from " + portFrom + " to " + portTo);
		TCPMessageServer msgServer = null;
		int port = portFrom;
		// The port advances only after an IOException, and the first bind that succeeds ends the
		// loop; null comes back when every port fails or when portFrom exceeds portTo.
		while (port <= portTo && msgServer == null) {
			try {
				s_log.debug("Trying on port " + port);
				msgServer = new TCPMessageServer(null, port);
			} catch (IOException e) {
				s_log.debug("Error creating TCPMessageServer on port " + port + ": " + e.getMessage());
				port ++;
			}
		}
		return msgServer;
	}
}
