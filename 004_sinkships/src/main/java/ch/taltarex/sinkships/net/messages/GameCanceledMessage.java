package ch.taltarex.sinkships.net.messages;

/**
 * The game has been canceled
 */
public class GameCanceledMessage extends GameMessage {

}
