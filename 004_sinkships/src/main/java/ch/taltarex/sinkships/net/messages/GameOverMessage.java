package ch.taltarex.sinkships.net.messages;

/**
 * The game is over
 */
public class GameOverMessage extends GameMessage {

}
