package ch.taltarex.sinkships.net.messages;

import com.captiveimagination.jgn.JGN;

/**
 * Helper class for the network. Used to register the messages that can be
 * handled
 */
public class MessageHelper {

  /**
   * Public and not final. Each registration consumes the next id, so after registerMessages this
   * holds 1012, not the starting id.
   */
  public static short msgId = 1000;
  private static boolean m_registered = false;

  /**
   * Register all messages for the network. A second call does not do any
   * harm, the messages are not registered again.
   */
  public static void registerMessages() {
    if (!m_registered) {
      // Ids are handed out in this order, 1000 to 1011. Both sides must run the same list in the
      // same order to agree on ids.
      JGN.registerMessage(GameMessage.class, msgId++);
      JGN.registerMessage(PlayerLoginMessage.class, msgId++);
      JGN.registerMessage(TextMessage.class, msgId++);
      JGN.registerMessage(InvalidMessageRecieviedMessage.class, msgId++);
      JGN.registerMessage(FieldMessage.class, msgId++);
      JGN.registerMessage(RequestFieldMessage.class, msgId++);
      JGN.registerMessage(RequestShotMessage.class, msgId++);
      JGN.registerMessage(ShotMessage.class, msgId++);
      JGN.registerMessage(StartGameMessage.class, msgId++);
      JGN.registerMessage(GameOverMessage.class, msgId++);
      JGN.registerMessage(StatisticsMessage.class, msgId++);
      JGN.registerMessage(GameCanceledMessage.class, msgId++);
      m_registered = true;
    }
  }
}
