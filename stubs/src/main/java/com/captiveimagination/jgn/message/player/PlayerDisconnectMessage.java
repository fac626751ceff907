// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message.player;

/**
 * Tells the clients that the player with this id has gone.
 */
public class PlayerDisconnectMessage extends PlayerMessage {
}
