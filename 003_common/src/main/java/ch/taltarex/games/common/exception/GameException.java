/*
 * Checked exception that carries an ErrorInfo; the static create overloads all funnel into the
 * three-argument version, which builds the ErrorInfo and attaches a cause only when one is given.
 * The String constructors use the same text as both message and error code.
 */
package ch.taltarex.games.common.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameException extends Exception {

  private ErrorInfo m_error;

  public GameException(ErrorInfo error, Throwable cause) {
    super(cause);
    m_error = error;
  }

  public GameException(String errorText) {
    super(errorText);
    m_error = new ErrorInfo(errorText);
  }

  public GameException(String errorText, Throwable cause) {
    super(errorText, cause);
    m_error = new ErrorInfo(errorText);
  }

  /**
   * No message is passed to the superclass here, so getMessage returns null and the text lives
   * only in the ErrorInfo.
   */
  public GameException(ErrorInfo error) {
    m_error = error;
  }

  public ErrorInfo getError() {
		return m_error;
	}

	public void setError(ErrorInfo error) {
		m_error = error;
	}

	public static GameException create(String errorCode, List<String> parameters) {
    return create(errorCode, parameters, null);
  }

  public static GameException create(String errorCode, String parameter) {
    return create(errorCode, parameter, null);
  }

  public static GameException create(String errorCode) {
    return create(errorCode, new ArrayList<String>(), null);
  }

  public static GameException create(String errorCode, Exception e) {
    return create(errorCode, new ArrayList<String>(), e);
  }

  public static GameException create(String errorCode, String parameter, Exception e) {
    return create(errorCode, Arrays.asList(parameter), e);
  }

  public static GameException create(String errorCode, List<String> parameters, Exception e) {
    ErrorInfo info = new ErrorInfo(errorCode, parameters);
    // A null cause picks the constructor without a cause rather than passing null through.
    if (e != null) {
      return new GameException(info, e);
    }
    return new GameException(info);
  }
}
