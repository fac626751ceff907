/*
 * Runs the client side of a ships game and ties a network Client, an optional local BattleServer
 * and a BattleListener together. create hosts a game: it takes the BattleServer instance, cancels
 * any running game and connects to localhost. join connects to a given server instead. Both
 * register the local player under the client's id. Incoming messages arrive through the
 * ClientListener callbacks, which update the shared player map or become BattleListener calls.
 * Outgoing actions (field, shots, text, start) go through the client, and shots are also tallied
 * in a ShotCounter that callers query for limits.
 */
package ch.taltarex.sinkships.game;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotCounter;
import ch.taltarex.sinkships.game.shot.ShotFactory;
import ch.taltarex.sinkships.net.Client;
import ch.taltarex.sinkships.net.ClientListener;
import ch.taltarex.sinkships.net.messages.FieldMessage;
import ch.taltarex.sinkships.net.messages.GameCanceledMessage;
import ch.taltarex.sinkships.net.messages.GameMessage;
import ch.taltarex.sinkships.net.messages.GameOverMessage;
import ch.taltarex.sinkships.net.messages.InvalidMessageRecieviedMessage;
import ch.taltarex.sinkships.net.messages.PlayerLoginMessage;
import ch.taltarex.sinkships.net.messages.RequestFieldMessage;
import ch.taltarex.sinkships.net.messages.RequestShotMessage;
import ch.taltarex.sinkships.net.messages.ShotMessage;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;
import ch.taltarex.sinkships.net.messages.TextMessage;

import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.ServerDisconnectMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Battle implements ClientListener
{
   private static Logger s_log = Logger.getLogger(Battle.class);
   private BattleServer m_battleServer;
   private Client m_client;
   private BattleListener m_battleListener;
   /**
    * Keyed by player id and wrapped as synchronized; each iteration below locks the map itself, as
    * Collections.synchronizedMap requires for iterating.
    */
   private Map<Short, Player> m_players;
   /**
    * Tallies the shots this client sends; getShotsFired, getShotsRemaining and shotsAllowed read
    * from it.
    */
   private ShotCounter m_counter;

   private Battle(BattleListener listener)
   {
      m_battleListener = listener;
      m_players = Collections.synchronizedMap(new HashMap<Short, Player>());
      m_counter = new ShotCounter();
   }

   public static Battle create(String alias, BattleListener listener)
   throws GameException
   {
      Battle battle = new Battle(listener);
      s_log.debug("starting server");
      battle.m_battleServer = BattleServer.getInstance();
      // Clears any game left on the server instance before the own client connects.
      battle.m_battleServer.cancelGame();
      s_log.debug("connect own client");
      // This battle is passed as the listener, so server messages come back through the
      // ClientListener methods of this class.
      battle.m_client = new Client(alias, false, "localhost", battle);
      Player player = new Player();
      player.setAlias(alias);
      player.setComputer(false);
      // The player id comes from the connected client, so the client must exist before the player
      // is registered.
      player.setPlayerId(battle.m_client.getPlayerId());
      player.setBattleField(new BattleField());
      battle.m_players.put(battle.m_client.getPlayerId(),player);
      return battle;
   }

   public static Battle join(String alias, boolean isComputer, String server, BattleListener listener)
   throws GameException
   {
      s_log.debug("connect own client");
      Battle battle = new Battle(listener);
      battle.m_client = new Client(alias, isComputer, server, battle);
      Player player = new Player();
      player.setAlias(alias);
      player.setComputer(isComputer);
      player.setPlayerId(battle.m_client.getPlayerId());
      player.setBattleField(new BattleField());
      battle.m_players.put(battle.m_client.getPlayerId(),player);
      return battle;
   }

   /**
    * On the host it also cancels the server's game; stopping the server itself is left to
    * stopServer.
    */
   public void end()
   {
      if(m_client!=null)
      {
         m_client.shutDown();
      }
      if(m_battleServer!=null)
      {
         m_battleServer.cancelGame();
      }
   }

   /**
    * Returns null when no player has the given id or the map is missing.
    */
   public BattleField getFieldForPlayer(short playerId)
   {
      if(m_players!=null)
      {
         synchronized(m_players)
         {
            for(Short id : m_players.keySet())
            {
               if(id.shortValue()==playerId)
               {
                  return m_players.get(id).getBattleField();
               }
            }
         }
      }
      return null;
   }

   public List<Player> getOpponents()
   {
      List<Player> opponents = new ArrayList<Player>();
      synchronized(m_players)
      {
         for(Short playerId : m_players.keySet())
         {
            // Keeps every player except the one whose id matches this client's.
            if(playerId.shortValue()!=m_client.getPlayerId())
            {
               opponents.add(m_players.get(playerId));
            }
         }
      }
      return opponents;
   }
   
   public Player getOwnPlayer()
   {
      return m_players.get(m_client.getPlayerId());
   }
   
   /**
    * Sorted by ascending player id, so the order is the same between calls.
    */
   public List<Player> getPlayers()
   {
      List<Player> players = new ArrayList<Player>();
      synchronized(m_players)
      {
         List<Short> ids = new ArrayList<Short>(m_players.keySet());
         Collections.sort(ids);
         for(short id : ids)
         {
            players.add(m_players.get(id));
         }
      }
      return players;
   }

   public int getShotsFired(Class shotClass)
   {
      return m_counter.getShotsFired(shotClass);
   }

   public int getShotsRemaining(Class shotClass)
   {
      return m_counter.getShotsRemaining(shotClass);
   }

   /**
    * Only the host holds a server, so a joined battle gets null.
    */
   public BattleState getState()
   {
      if(m_battleServer!=null)
      {
         return m_battleServer.getState();
      }
      else
      {
         return null;
      }
   }

   public boolean isHost()
   {
      return m_battleServer!=null;
   }

   /**
    * Dispatches on message type. With no listener set, every message is dropped. The instanceof
    * checks run in order, so a message matching several types reaches only the first matching
    * branch.
    */
   public void messageRecievedFromClient(GameMessage msg)
   {
      s_log.debug("Message from client recieved: "+msg.toString());
      if(m_battleListener==null) return;
      if(msg instanceof RequestShotMessage)
      {
         m_battleListener.shotRequestRecieved();
      }
      else if(msg instanceof RequestFieldMessage)
      {
         m_battleListener.fieldRequestRecieved();
      }
      else if(msg instanceof TextMessage)
      {
         TextMessage message = (TextMessage)msg;
         // The sender is looked up by the message's player id; an id missing from the map yields a
         // null player.
         Player player = m_players.get(msg.getPlayerId());
         m_battleListener.textMessageRecieved(player, message.getText());
      }
      else if(msg instanceof GameCanceledMessage)
      {
         m_battleListener.gameCanceled();
      }
      else if(msg instanceof ShotMessage)
      {
         ShotMessage shotMsg = (ShotMessage)msg;
         m_battleListener.shotResultRecieved(ShotFactory.messageToShot(shotMsg));
      }
      else if(msg instanceof StatisticsMessage)
      {
         m_battleListener.statistcsRecieved((StatisticsMessage)msg);
      }
      else if(msg instanceof GameOverMessage)
      {
         m_battleListener.gameOver();
      }
      else if(msg instanceof InvalidMessageRecieviedMessage)
      {
         InvalidMessageRecieviedMessage invalidMsg = (InvalidMessageRecieviedMessage)msg;
         // Combines the error text with the class of the message it answers.
         m_battleListener.errorRecieved(invalidMsg.getError()+" in response to "+invalidMsg.getMsgClass());
      }
      else if(msg instanceof StartGameMessage)
      {
         m_battleListener.startGameMessageRecieved((StartGameMessage)msg);
      }
      else
      {
         s_log.debug("Message ignored");
      }
   }

   public void playerJoined(PlayerJoinRequestMessage msg)
   {
      s_log.debug("Forwarding playerJoined");
      // Join requests are expected to be PlayerLoginMessage; the cast gives access to the alias
      // and the computer flag.
      PlayerLoginMessage loginMsg = (PlayerLoginMessage) msg;
      Player p = new Player();
      p.setPlayerId(loginMsg.getPlayerId());
      p.setComputer(loginMsg.getComputerPlayer());
      p.setAlias(loginMsg.getAlias());
      p.setBattleField(new BattleField());
      // A join with an id already in the map replaces that player, including its field.
      m_players.put(loginMsg.getPlayerId(),p);
      if(m_battleListener!=null)
      {
         m_battleListener.playerJoined();
      }
   }

   public void playerLeft(PlayerDisconnectMessage msg)
   {
      s_log.debug("Forwarding playerLef");
      m_players.remove(Short.valueOf(msg.getPlayerId()));
      if(m_battleListener!=null)
      {
         m_battleListener.playerLeft();
      }
   }

   public void sendField(BattleField f)
   throws GameException
   {
      // The own player's field is stored before sending, so getFieldForPlayer already returns it
      // even if the send throws.
      m_players.get(m_client.getPlayerId()).setBattleField(f);
      FieldMessage msg = f.toMessage();
      m_client.sendMessage(msg);
   }

   public void sendShot(Shot shot)
   throws GameException
   {
      if(s_log.isDebugEnabled())
      {
         s_log.debug(getOwnPlayer().getAlias()+": sends shot "+shot.toString());
      }
      // The shot is counted before the send, so it is tallied even when sending fails.
      m_counter.countShot(shot);
      ShotMessage msg = ShotFactory.shotToMessage(shot);
      // Stamps the message with the own player's id as the shooter.
      msg.setShootingPlayer(getOwnPlayer().getPlayerId());
      m_client.sendMessage(msg);
   }

   public void sendText(String text)
   throws GameException
   {
      TextMessage msg = new TextMessage();
      msg.setText(text);
      msg.setPlayerName(m_client.getAlias());
      m_client.sendMessage(msg);
   }

   public void serverShutDown(ServerDisconnectMessage msg)
   {
      s_log.debug("Server shut down");
      if(m_battleListener!=null)
      {
         m_battleListener.serverShutDown();
      }
   }

   public boolean shotsAllowed(Class shotClass)
   {
      return m_counter.shotsAllowed(shotClass);
   }

   public void startGame(GameType type)
   throws GameException
   {
      StartGameMessage msg = new StartGameMessage();
      // Sends the enum constant's name as text.
      msg.setGameType(type.name());
      m_client.sendMessage(msg);
   }

   /**
    * Only a host holds a server to stop; for a joined battle this does nothing.
    */
   public void stopServer()
   {
      if(m_battleServer!=null)
      {
         m_battleServer.stop();
      }
   }
}
