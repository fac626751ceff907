package ch.taltarex.sinkships.net.messages;

/**
 * A message with invalid content has been recieved.
 */
public class InvalidMessageRecieviedMessage extends GameMessage {
  /**
   * Both fields default to empty strings, so an unset message reports an empty class and error
   * rather than null.
   */
  private String m_msgClass = "";
  private String m_error = "";

  /**
   * @return the error
   */
  public String getError() {
    return m_error;
  }

  /**
   * @return the msgClass
   */
  public String getMsgClass() {
    return m_msgClass;
  }

  /**
   * @param error the error to set
   */
  public void setError(String error) {
    m_error = error;
  }

  /**
   * @param msgClass the msgClass to set
   */
  public void setMsgClass(String msgClass) {
    m_msgClass = msgClass;
  }
}
