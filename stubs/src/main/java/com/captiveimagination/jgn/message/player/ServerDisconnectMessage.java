// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.message.player;

import com.captiveimagination.jgn.message.Message;

/**
 * Tells the clients that the server shuts down.
 */
public class ServerDisconnectMessage extends Message {
}
