// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.server;

/**
 * A player joined to a server.
 */
public interface JGNPlayer {
	public short getPlayerId();
}
