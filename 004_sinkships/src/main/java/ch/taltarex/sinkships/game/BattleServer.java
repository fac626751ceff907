package ch.taltarex.sinkships.game;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.GameConfig;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotFactory;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.game.stats.StatisticRecord;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.net.GamePlayer;
import ch.taltarex.sinkships.net.Server;
import ch.taltarex.sinkships.net.ServerListener;
import ch.taltarex.sinkships.net.messages.FieldMessage;
import ch.taltarex.sinkships.net.messages.GameCanceledMessage;
import ch.taltarex.sinkships.net.messages.GameMessage;
import ch.taltarex.sinkships.net.messages.GameOverMessage;
import ch.taltarex.sinkships.net.messages.InvalidMessageRecieviedMessage;
import ch.taltarex.sinkships.net.messages.RequestFieldMessage;
import ch.taltarex.sinkships.net.messages.RequestShotMessage;
import ch.taltarex.sinkships.net.messages.ShotMessage;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.TextMessage;

import com.captiveimagination.jgn.server.JGNPlayer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Attentions: The messages from the players can reach the server in any
 * sequence. BattleServer just checks if the message is valid for the current
 * state; for shots it also checks that the sender is the active player.
 * So only valid players for a state should recive the corresponding message.
 */
public class BattleServer implements ServerListener{
	
	/**
	 * Lazily created singleton; getInstance is synchronized on the class.
	 */
	private static BattleServer m_instance;
		
	private BattleState m_state;
	private Logger s_log = Logger.getLogger(BattleServer.class);

	/**
	 * Keyed by player id. Each single map call is synchronized.
	 */
	private Map<Short,BattleField> m_fields;
		
	/**
	 * Server for game purpose
	 */
	private Server m_server;
	
	/**
	 * Iterates over the players present when the previous round ran out; players who join
	 * mid-round are picked up only at the next wrap.
	 */
	private Iterator<JGNPlayer> m_playerSequence = null;
	/**
	 * -1 until nextPlayer runs for the first time.
	 */
	private short m_activePlayer = -1;

	private Statistics m_stats;
	
	private BattleServer() throws GameException{
		m_server = new Server(this);
		initServer();
	}
	
	public static synchronized BattleServer getInstance() throws GameException{
		if (m_instance == null){
			m_instance = new BattleServer();
		}
		return m_instance;
	}
	
	public BattleState getState(){
		return m_state;
	}	
	
	/**
	 * An invalid field is answered with SNK-0104 and not stored.
	 */
	private void handleFieldMessage(FieldMessage msg) throws IOException{
		BattleField f = null;
		
		try {
			f = BattleField.create(msg);
		} catch (GameException e) {
			if (s_log.isDebugEnabled()){
				s_log.debug(new TextExceptionFormater().formatThrowable(e));
			}
			InvalidMessageRecieviedMessage answer = new InvalidMessageRecieviedMessage();
			answer.setMsgClass(msg.getClass().getSimpleName());
			answer.setError("SNK-0104");
			m_server.sendToPlayer(answer, msg.getPlayerId());
			return;
		}

		if (s_log.isDebugEnabled()){
			s_log.debug("Recieved field from " + msg.getPlayerId() + ": " + f.toString());
		}
		
		// A player who sends again replaces its field, so the size counts distinct players.
		// Shooting starts only once every connected player has a field.
		m_fields.put(msg.getPlayerId(), f);

		// when all fields are recieved, ask first player for shots
		if (m_fields.size() == m_server.getPlayers().length){
			m_state = BattleState.WAITING_FOR_SHOTS;
			nextPlayer();
			s_log.debug("ask " + m_activePlayer + " for shots");
			m_server.sendToPlayer(new RequestShotMessage(),	m_activePlayer);
		}
	}
	
	private void handleShotMessage(ShotMessage message) throws IOException {
		// check field of target player
		s_log.debug("handling shot from " + message.getPlayerId() + " on field of player " + message.getTargetPlayer());
		// Shooting at your own field is rejected without an error code.
		if (message.getTargetPlayer() == message.getPlayerId()){
			s_log.debug("player " + message.getPlayerId() + " targeted own field");
			InvalidMessageRecieviedMessage answer = new InvalidMessageRecieviedMessage();
			answer.setMsgClass(ShotMessage.class.getSimpleName());
			m_server.sendToPlayer(answer, message.getPlayerId());
			return;
		}
		BattleField f = m_fields.get(message.getTargetPlayer());
		if (f == null){
			s_log.debug("no field for player " + message.getTargetPlayer());
			InvalidMessageRecieviedMessage answer = new InvalidMessageRecieviedMessage();
			answer.setMsgClass(ShotMessage.class.getSimpleName());
			answer.setError("SNK-005");
			m_server.sendToPlayer(answer, message.getPlayerId());
			return;
		}
		
		// The shot must be applied to the field before the result and stats are sent, because both
		// read its outcome.
		Shot shot = ShotFactory.messageToShot(message);
		
		// execute shot
		//sends result to clients
		shot.shoot(f);
		// the field keeps the results, so an already hit cell gives no new result
		for (ShotResult result : shot.getShotResults()) {
			f.markResult(result);
		}
		if (s_log.isDebugEnabled()){
			s_log.debug("Shot " + (shot.hit()? "hit" : "missed"));
		}
		m_server.sendToAllPlayers(ShotFactory.shotToMessage(shot));

		// calculate stats
		m_stats.calculateShotResluts(shot);
		
		// send stats
		m_server.sendToAllPlayers(m_stats.toMessage());
		
		// send game over or handle next player
		if (f.allShipsDestroyed()){
			// After game over no further shot is requested or accepted.
			m_state = BattleState.FINISHED;
			m_server.sendToAllPlayers(new GameOverMessage());
			return;
		} else {
			// on missed shot, ask other player
			if (!shot.hit()){
				// A hit keeps the same shooter.
				nextPlayer();
			}
		}
		
		// request new shot from active player
		m_server.sendToPlayer(new RequestShotMessage(), m_activePlayer);
	}
	
	/**
	 * Aliases are set before the start message goes out; the state changes before fields are
	 * requested.
	 */
	private void handleStartMessage(StartGameMessage msg){

		// init stats with alias of the player and send it to client
		for (JGNPlayer player : m_server.getPlayers()) {
			StatisticRecord rec = m_stats.getStatistics(player.getPlayerId());
			rec.setPlayerAlias(((GamePlayer)player).getAlias());
		}
		
		m_server.sendToAllPlayers(msg);
		s_log.debug("Start the game: send RequestFieldMessages");

		// download fields from clients
		m_state = BattleState.WAITING_FOR_FIELDS;
		m_server.sendToAllPlayers(new RequestFieldMessage());
	}
	
	private void handleTextMessage(TextMessage msg){
		m_server.sendToAllPlayers(msg);
	}
	
	public void cancelGame() {
		if (m_server != null && m_server.getPlayers().length > 0) {
			m_server.sendToAllPlayers(new GameCanceledMessage());

			// wait at most 5 seconds for the players to leave
			Date start = new Date();
			// Polls every 100 ms for up to 5000 ms and ignores interrupts. The reset below runs
			// whether or not the players have left.
			while (m_server.getPlayers().length > 0
					&& start.getTime() + GameConfig.SERVER_MAX_WAIT_FOR_CANCEL > new Date().getTime()) {
				s_log.debug("Waiting for players to leave");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
		initServer();
	}
	
	
	/**
	 * Replaces the fields map rather than clearing it, and restarts the player rotation.
	 */
	private void initServer(){
		m_stats = new Statistics();
		m_playerSequence = null;
		m_state = BattleState.WAITING_FOR_PLAYERS;
		m_fields = Collections.synchronizedMap(new HashMap<Short, BattleField>() );
	}
	
	/**
	 * Any message not matched below is rejected, including a start or field message in the wrong
	 * state.
	 */
	private boolean isMessageValidForState(GameMessage msg) {
		// chat messages are always valid
		if (msg instanceof TextMessage){
			return true;
		}
		
		// start messages are just allowed while waiting for players
		if (msg instanceof StartGameMessage && 
				m_state.equals(BattleState.WAITING_FOR_PLAYERS)) {
			return true;
		}
		
		// field messages are just allowed while waiting for fields
		if (msg instanceof FieldMessage &&
				m_state.equals(BattleState.WAITING_FOR_FIELDS)) {
			return true;
		}

		// shots are just allowd when state and right player 
		if (msg instanceof ShotMessage) {
			if (!m_state.equals(BattleState.WAITING_FOR_SHOTS)) {
				s_log.error("invalid shot for state " + m_state.name());
				return false;
			}
			
			if (msg.getPlayerId() != m_activePlayer) {
				s_log.error("invalid shot from " +msg.getPlayerId() + ". Active player = " + m_activePlayer);
				return false;
			}
			return true;
		}
		s_log.error("Invalid message " + msg.getClass());
		return false;
	}
	
	public void messageRecievedFromServer(GameMessage msg) {
		processMessage(msg) ;
	}
	
	/**
	 * Wraps around by rebuilding the iterator from the current players; with two players the turns
	 * alternate. At least one player must be connected, or next() throws NoSuchElementException.
	 */
	private void nextPlayer(){
		if (m_playerSequence == null || !m_playerSequence.hasNext()){
			m_playerSequence = Arrays.asList(m_server.getPlayers()).iterator();
		}
		m_activePlayer = m_playerSequence.next().getPlayerId();
	}
	
	public void playerRemoved(short playerId) {
		removePlayer(playerId);		
	}

	/**
	 * An IOException is only logged; the sender gets no reply.
	 */
	private void processMessage(GameMessage msg) {
		try {

			if (s_log.isDebugEnabled()){
				s_log.debug("Processing " + msg.toString());
			}

			if (!isMessageValidForState(msg)) {
				s_log.debug("Invalid Message " + msg.toString()
						+ " for state " + m_state);
				InvalidMessageRecieviedMessage answer = new InvalidMessageRecieviedMessage();
				answer.setMsgClass(msg.getClass().getSimpleName());
				m_server.sendToPlayer(answer, msg.getPlayerId());
				return;
			}

			if (msg instanceof StartGameMessage) {
				handleStartMessage((StartGameMessage) msg);
			} else if (msg instanceof FieldMessage) {
				handleFieldMessage((FieldMessage) msg);
			} else if (msg instanceof ShotMessage) {
				handleShotMessage((ShotMessage) msg);
			} else if (msg instanceof TextMessage){
				handleTextMessage((TextMessage) msg);			
			}
		} catch (IOException e) {
			s_log.error("Error processing " + msg.toString() + ": "
					+ e.getMessage());
		}
	}
	
	/**
	 * Only the field is dropped; the active player and the rotation are left unchanged.
	 */
	private void removePlayer(short playerId) {
		m_fields.remove(playerId);
	}
	
	public void stop(){
		if (m_server != null){
			m_server.shutDown();
			m_server = null;
			System.gc();
		}
	}


}
