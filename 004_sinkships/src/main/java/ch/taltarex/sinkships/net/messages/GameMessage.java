/*
 * Empty base type for game messages, built on JGN's PlayerMessage.
 */
package ch.taltarex.sinkships.net.messages;

import com.captiveimagination.jgn.message.player.PlayerMessage;

public class GameMessage extends PlayerMessage {

}
