package ch.taltarex.sinkships.net.messages;

/**
 * Asks for the field
 */
public class RequestFieldMessage extends GameMessage {

}
