package ch.taltarex.sinkships.ui.state;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.ranking.RankingList;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.Battle;
import ch.taltarex.sinkships.game.BattleListener;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;
import ch.taltarex.sinkships.ranking.Ranking;
import ch.taltarex.sinkships.ranking.RankingCategory;
import ch.taltarex.sinkships.ui.listener.GameEventListener;

import java.awt.Point;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The communication beetween the game engine and the user interface (swing)
 * Is a singleton
 * 
 */
public class UIController implements BattleListener{
  /**
   * Created lazily in the synchronized getInstance and kept for the whole run, so fields carry
   * over from one game to the next.
   */
  private static UIController m_instance;
  private static Logger s_log = Logger.getLogger(UIController.class);
  private Battle m_battle;
  private List<GameEventListener> m_listeners;
  private UIState m_state;
  private GameType m_gameType;
  private String m_rankingCategory;
  private Shot m_currentShot;
  private Statistics m_currentStatistics;
  /**
   * Set only in gameOver and only when the own player exists. Otherwise it keeps the previous
   * value or NOT_ADDED.
   */
  private int m_rank = RankingList.NOT_ADDED;
  
  /**
   * Returns the singleton instance of the current UI controller.
   * Values in the controller are only valid for the current game and
   * not between game sessions!
   * @return the current controller instance
   */
  public static synchronized UIController getInstance(){
    if(m_instance == null){
      m_instance = new UIController();
    }
    return m_instance;    
  }
  
  private UIController(){
    // The list is synchronized, but iteration still needs the list's lock, which every notify loop
    // here takes.
    m_listeners = Collections.synchronizedList(new ArrayList<GameEventListener>());
    m_state = UIState.WAITING;
    m_currentShot = new SimpleShot();
  }
  
  /**
   * Registers a new listener for display updates
   * @param listener the listener to add
   */
  public void addGameEventListener(GameEventListener listener){
    // A listener added while a battle is set gets the current player list at once.
    m_listeners.add(listener);
    //update the listener with initial info
    if(m_battle != null){
      listener.playerListChanged(m_battle.getPlayers());
    }
  }
  
  /**
   * ends the current battle
   */
  public void endGame(){
    if(m_battle != null){
      m_battle.end();
      // Dropping the battle makes all later calls take their no-battle branches until setBattle is
      // called.
      m_battle = null;
      System.gc();
    }
  }
  

  
  public void errorRecieved(String text) {    
  }

  public void fieldRequestRecieved() {
    // One opponent gives a single category, any other count gives multiplayer. Every type other
    // than CLASSIC uses the special weapons categories. gameOver uses this category for the
    // ranking entry.
    if(GameType.CLASSIC.equals(m_gameType)){
      if(getOpponents().size() == 1){
        m_rankingCategory = RankingCategory.SINGLE.name();
      }else{
        m_rankingCategory = RankingCategory.MULTIPLAYER.name();
      }
    }else{
      if(getOpponents().size() == 1){
        m_rankingCategory = RankingCategory.SINGLE_SPECIAL_WEAPONS.name();
      }else{
        m_rankingCategory = RankingCategory.MULTIPLAYER_SPECIAL_WEAPONS.name();
      }
    }
    // Only in this state does sendMyField send anything.
    m_state = UIState.REQUEST_FIELD;
    synchronized (m_listeners) {
      for(GameEventListener listener : m_listeners){
        listener.sendField();
      }
    }    
  }

  public void gameCanceled() {
    if(m_battle != null){
      // Unlike endGame, the battle reference is kept.
      m_battle.end();
    }
    
  }

  public void gameOver() {
    // A Throwable while ranking is caught and logged, and the listeners are notified all the
    // same. Statistics must arrive through statistcsRecieved before this runs.
    try{
      m_state = UIState.GAME_OVER;
      Player me = getMyself();
      if(me != null){
        StatisticRecord rec = m_currentStatistics.getStatistics(me.getPlayerId());      
        Entry entry = new Entry(m_rankingCategory, rec.getPlayerAlias(), new BigDecimal(rec.getPoints()));
        m_rank = Ranking.getInstance().getRankingList().addEntry(entry);
        Ranking.getInstance().saveRanking();
      }
    }catch(Throwable e){
      s_log.error(new TextExceptionFormater().formatThrowable(e));
    }finally{
      synchronized (m_listeners) {
        for(GameEventListener listener : m_listeners){
          listener.gameOver();
        }
      }
    }
  }

  /**
   * @return List of all players in the game
   */
  public List<Player> getAllPlayers(){
    // Never returns null. With no battle the result is an empty list.
    List<Player> players = new ArrayList<Player>();
    if(m_battle != null){
      players = m_battle.getPlayers();
    }
    return players;
  }
  /**
   * @return the shot the player want's to fire
   */
  public Shot getCurrentShot() {    
    return m_currentShot;
  }
  
  /**
   * @return the current statistics
   */
  public Statistics getCurrentStatistics() {
    return m_currentStatistics;
  }
  
  /**
   * @return the current game type
   */
  public GameType getGameType(){
    return m_gameType;
  }
  
  /**
   * @return the data entry for the own player
   */
  public Player getMyself(){
    if(m_battle != null){
      return m_battle.getOwnPlayer();
    }
    return null;
  }  
  /**
   * @return List of all opponents
   */
  public List<Player> getOpponents(){
    List<Player> opponents = new ArrayList<Player>();
    if(m_battle != null){
      opponents = m_battle.getOpponents();
    }
    return opponents;
  }
  /**
   * @return the rank achieved in a game, RankingList.NOT_ADDED if the score was not added to the ranking list
   */
  public int getRankForGame(){ return m_rank; }
  /**
   * @return the category, in witch the current score has been added
   */
  public String getRankingCategory() {return m_rankingCategory;}
  
  /**
   * @return the current state of the user interface
   */
  public UIState getState() { return m_state; }
  
  /**
   * @return true if the max number of players is reached
   */
  public boolean isGameFull(){
    if(m_battle != null){
      return m_battle.getPlayers().size() == GameConfig.SERVER_MAX_PLAYERS;
    }
    return false;
  }
  
  /**
   * notify all currently registered listeners
   *  about the new player list
   */
  private void notifyPlayerListChanged(){
    if(m_battle != null){
      synchronized (m_listeners) {
        for (GameEventListener listener : m_listeners) {
          listener.playerListChanged(m_battle.getPlayers());
        }
      }    
    }
  }
  
  public void playerJoined() {
    notifyPlayerListChanged();    
  }

  public void playerLeft() {
    notifyPlayerListChanged();    
  }

  public void sendMessage(String text) throws GameException{
    if(m_battle != null){
      m_battle.sendText(text);
    }    
  }
  
  /**
   * sends the own field to the server.
   * If the controller is in the correct state
   * @throws GameException if an exception occured when sending the field
   */
  public void sendMyField() throws GameException {
    if(getMyself() != null
        && getMyself().getBattleField() != null 
        && UIState.REQUEST_FIELD.equals(m_state)){
      // The state goes to WAITING before sending, so a repeated call cannot send twice. It stays
      // WAITING even if sendField throws.
      m_state = UIState.WAITING;
      m_battle.sendField(getMyself().getBattleField());
    }    
  }
  /**
   * the current player intends to hit 'target' at the target position
   * @param player the target player
   * @param position the position of the target field
   * @throws GameException if an error occurs
   */
  public void sendShot(Player player, Point position) throws GameException{
    if(m_battle != null 
        && m_currentShot != null 
        && UIState.REQUEST_SHOT.equals(m_state)){
      // Same guard as for the field: a shot is sent only once per REQUEST_SHOT. The player must
      // not be null.
      m_state = UIState.WAITING;
      m_currentShot.setTargetPlayer(player.getPlayerId());
      m_currentShot.setPos(position);
      m_battle.sendShot(m_currentShot);
      synchronized (m_listeners) {
        for (GameEventListener listener : m_listeners) {
          listener.shotFired();
        }
      }
    }    
  }

  public void serverShutDown() {
    s_log.debug("The server quit");
   
  }

  /**
   * sets the battle controller to the UI
   * @param battle the battle to set
   */
  public void setBattle(Battle battle){    
    m_battle = battle;
    notifyPlayerListChanged();
  }
  
  /**
   * sets the current shot, which intends to be sent to the server
   * @param currentShot the shot to set
   */
  public void setCurrentShot(Shot currentShot) {
    m_currentShot = currentShot;    
  }
  
  /**
   * sets the state of the UI
   * @param state the state to use
   */
  public void setState(UIState state){ m_state = state; }
  
  /**
   * The state is not changed here. sendShot proceeds only after someone calls setState with
   * REQUEST_SHOT.
   */
  public void shotRequestRecieved() {
    synchronized (m_listeners) {
      for(GameEventListener listener : m_listeners){
        listener.sendShot();
      }
    }    
    
  }

  public void shotResultRecieved(Shot shot) {
    synchronized (m_listeners) {
      for(GameEventListener listener : m_listeners){
        listener.shotResult(shot);
      }
    }
    
  }
  
  /**
   * Returns true if the battle allows to shoot with the given
   * shot class
   * @param shotClass the class to determine, if shots are allowed
   * @return true if remaining shots present.
   */
  public boolean shotsAllowed(Class shotClass){
    boolean result = false;
    if(m_battle != null){
      result = m_battle.shotsAllowed(shotClass);
    }
    return result;
  }

  /**
   * @param shotClass the class of the remaining shots
   * @return The number of shots remaining for the current game,
   *  -1 if no battle active
   */
  public int getRemainingShots(Class shotClass) {
    // Returns -1 when there is no battle, to tell it apart from zero shots left.
    int result = -1;
    if(m_battle != null){
      result = m_battle.getShotsRemaining(shotClass);
    }
    return result;
  }
  
  
  /**
   * Starts the game with the given type
   * @param type the type of the game
   * @throws GameException if an error occurs
   */
  public void startGame(GameType type) throws GameException{
    if(m_battle != null){
      // Set locally before the server confirms. startGameMessageRecieved later overwrites it with
      // the server's value.
      m_gameType = type; // directly set the gametype
      m_battle.startGame(type);
    }
  }

  public void startGameMessageRecieved(StartGameMessage msg) {
    synchronized (m_listeners) {
      // valueOf throws IllegalArgumentException for a name GameType does not define.
      m_gameType = GameType.valueOf(msg.getGameType());      
      m_state = UIState.WAITING;
      //notify the listeners about the started game
      for(GameEventListener listener : m_listeners){
        listener.gameStarted(m_gameType);
      }      
    }
    
  }

  public void statistcsRecieved(StatisticsMessage msg) {
    // Each message replaces the previous statistics. gameOver reads the latest ones.
    m_currentStatistics = Statistics.create(msg);
    synchronized (m_listeners) {
      for(GameEventListener listener : m_listeners){
        listener.statsRecieved(m_currentStatistics);
      }
    }    
  }

  public void textMessageRecieved(Player player, String text) {
    synchronized (m_listeners) {
      for(GameEventListener listener : m_listeners){
        listener.textMessageRecieved(player, text);
      }
    }    
  }

}
