/*
 * Callbacks through which Server reports removed players and incoming game messages.
 */
package ch.taltarex.sinkships.net;

import ch.taltarex.sinkships.net.messages.GameMessage;

public interface ServerListener {
	public  void playerRemoved(short playerId);
	public  void messageRecievedFromServer(GameMessage msg);
}
