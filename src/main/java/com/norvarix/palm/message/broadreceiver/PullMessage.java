/*
 * Callback a screen registers with MessageBroadCastRevicer to be handed each message routed to it.
 */
package com.norvarix.palm.message.broadreceiver;

import com.belvelio.messagemodule.model.MessageBodyAttr;

public interface PullMessage {
	
	void pullMessage( MessageBodyAttr message);

}
