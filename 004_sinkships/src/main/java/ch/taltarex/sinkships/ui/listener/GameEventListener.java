package ch.taltarex.sinkships.ui.listener;

import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.stats.Statistics;

import java.util.List;

/**
 * Receives the events UIController passes on to the user interface. The calls come from the
 * network threads, not from the Swing event thread.
 */
public interface GameEventListener {
  /**
   * A player joined or left; the list holds all players by ascending id.
   */
  public void playerListChanged(List<Player> players);

  /**
   * The server asks for the own field.
   */
  public void sendField();

  /**
   * The server asks the own player to shoot.
   */
  public void sendShot();

  /**
   * The own player's shot was sent.
   */
  public void shotFired();

  /**
   * The result of a shot of any player.
   */
  public void shotResult(Shot shot);

  public void gameStarted(GameType gameType);

  public void statsRecieved(Statistics stats);

  public void textMessageRecieved(Player player, String text);

  public void gameOver();
}
