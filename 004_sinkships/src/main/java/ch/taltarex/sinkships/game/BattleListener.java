/*
 * Callbacks for game events: the game start, requests for a field or a shot, shot results,
 * statistics, chat text, players joining or leaving, game over, cancellation and server shutdown.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;

public interface BattleListener {
	public void startGameMessageRecieved(StartGameMessage msg);
	public void fieldRequestRecieved();
	public void statistcsRecieved(StatisticsMessage msg);
	public void shotRequestRecieved();
	public void shotResultRecieved(Shot shot);
	public void gameOver();
	public void errorRecieved(String err);
	public void playerJoined();
	public void playerLeft();
	public void textMessageRecieved(Player from, String message);
	public void serverShutDown();
	public void gameCanceled();
}
