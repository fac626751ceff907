package ch.taltarex.sinkships.ui.state;

/**
 * This are the states in which the UI can be.
 *
 */
public enum UIState {
  /**
   * the user can take a shot of he field of an opponent
   */
  REQUEST_SHOT,
  /**
   * the controller waits for the user to set up the field and press the send button
   */
  REQUEST_FIELD,
  /**
   * the UI is locked and the user waits for the server or another player to do something.
   */
  WAITING,
  /**
   * the game is over
   */
  GAME_OVER
}
