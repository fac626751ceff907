// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves.
package com.captiveimagination.jgn.event;

import com.captiveimagination.jgn.message.Message;

/**
 * Receives messages. A listener may declare further messageReceived methods for subclasses of
 * Message; each message goes to the most specific one.
 */
public interface MessageListener {
	public void messageReceived(Message message);

	/**
	 * Which messages the listener wants; this stand-in hands every message to every listener.
	 */
	public int getListenerMode();
}
