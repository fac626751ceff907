/*
 * Checked exception raised when ranking entries or categories are invalid.
 */
package ch.taltarex.games.common.ranking;

public class RankingException extends Exception {
  private static final long serialVersionUID = 1220526826863891697L;

  public RankingException(String message) {
    super(message);
  }

}
