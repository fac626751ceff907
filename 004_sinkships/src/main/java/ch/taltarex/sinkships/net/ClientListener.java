/*
 * Callbacks through which Client hands incoming game messages, players joining or leaving, and the
 * server shutting down to a user of the network layer.
 */
package ch.taltarex.sinkships.net;

import ch.taltarex.sinkships.net.messages.GameMessage;

import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.ServerDisconnectMessage;

public interface ClientListener {
	public  void messageRecievedFromClient(GameMessage message);
	public  void playerJoined(PlayerJoinRequestMessage message);
	public  void playerLeft(PlayerDisconnectMessage message);
	public void serverShutDown(ServerDisconnectMessage message);
}
