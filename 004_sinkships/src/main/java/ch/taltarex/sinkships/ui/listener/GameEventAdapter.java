/*
 * Implements every GameEventListener callback as an empty method. A listener such as the one in
 * GamePanel can then override only the events it reacts to and ignore the rest.
 */
package ch.taltarex.sinkships.ui.listener;

import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.stats.Statistics;

import java.util.List;

/**
 * A GameEventListener that ignores every event; subclasses override the ones they need.
 */
public class GameEventAdapter implements GameEventListener {
  public void playerListChanged(List<Player> players) {
  }

  public void sendField() {
  }

  public void sendShot() {
  }

  public void shotFired() {
  }

  public void shotResult(Shot shot) {
  }

  public void gameStarted(GameType gameType) {
  }

  public void statsRecieved(Statistics stats) {
  }

  public void textMessageRecieved(Player player, String text) {
  }

  public void gameOver() {
  }
}
