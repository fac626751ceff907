package ch.taltarex.sinkships.net.messages;

/**
 * Asks for a shot
 */
public class RequestShotMessage extends GameMessage {

}
