// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.event;

import com.captiveimagination.jgn.message.Message;

/**
 * Receives messages. A listener may declare further messageReceived methods for subclasses of
 * Message; each message goes to the most specific one.
 */
public interface MessageListener {
	public void messageReceived(Message message);
}
