/*
 * Lists the message keys of the shared user interface as resource identifiers. Each constant
 * carries the key looked up in the message bundle, so GameResources.getMessage(MessageId.OK) reads
 * "msg.ok".
 */
package ch.taltarex.games.common.resource;

public enum MessageId implements ResourceIdentifier {
  CLOSE("msg.close"), CANCEL("msg.cancel"), CREATE_GAME("msg.creategame"), CREATE_GAME_TOOLTIP("msg.creategame_tooltip"), DATE("msg.date"), EXIT(
      "msg.exit"), FRAME_TITLE("msg.frame_title"), JOIN_GAME_TOOLIP("msg.joingame_tooltip"), JOIN_GAME("msg.joingame"), MNU_FILE("msg.menu_file"), MNU_GAME(
      "msg.menu_game"), RANKING_TOOLTIP("msg.ranking_tooltip"), RANKING("msg.ranking"), START_GAME("msg.startgame"), NEW_GAME("msg.newgame"), OK("msg.ok"), PLAYER(
      "msg.player"), POINTS("msg.points");
  /**
   * The bundle key that getId returns; it is fixed for each constant.
   */
  private String m_id;

  private MessageId(String id) {
    m_id = id;
  }

  /*
   * (non-Javadoc)
   * @see ch.taltarex.games.common.resource.ResourceIdentifier#getId()
   */
  @Override
  public String getId() {
    return m_id;
  }
}
