// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message;

/**
 * Base of everything sent over the network. JGN writes the fields of a message, so a message
 * class needs a no-argument constructor and fields of the types JGN knows.
 */
public abstract class Message {
}
