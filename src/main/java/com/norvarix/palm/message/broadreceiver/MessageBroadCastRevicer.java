/*
 * Routes a received message broadcast to up to five screen listeners held in static fields.
 * Screens register a PullMessage with setMessagePullListener under a MessageListenerFrom key and
 * clear it with resetMessagePullListener. onReceive reads a MessageTypeFrom and a MessageBodyAttr
 * from the intent and calls every registered listener whose flag is set. Because the listeners are
 * static, they are shared by all instances of the receiver and stay set across broadcasts until
 * reset.
 */
package com.norvarix.palm.message.broadreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.norvarix.palm.message.attr.MessageTypeFrom;

public class MessageBroadCastRevicer extends BroadcastReceiver {
	
	public static String message_reveiver = "BROADCASTFILLTER_PULL_MESSAGE_RECEIVER";

	private static PullMessage pullMessageMain;
	private static PullMessage pullMessageList;
	private static PullMessage pullMessageChat;
	private static PullMessage pullMessageCrowd;
	private static PullMessage pullMessageContacts;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		MessageTypeFrom from = (MessageTypeFrom)intent.getSerializableExtra("message_type");
		MessageBodyAttr messageBodyAttr = (MessageBodyAttr)intent.getSerializableExtra("message");
		
		// Both extras are required; if either is absent the broadcast is dropped without notifying
		// anyone.
		if(from == null || messageBodyAttr == null){
			return;
		}
		 // Each flag is checked on its own, so a MessageTypeFrom with main and single set delivers
		 // the same message to both the main and chat listeners. messageSingle feeds
		 // pullMessageChat, messageCrow feeds pullMessageCrowd, and a set flag with no registered
		 // listener is skipped.
		 if(from.isMessageMain())
	        	if(pullMessageMain != null)
	        		pullMessageMain.pullMessage(messageBodyAttr);
			
	        if(from.isMessageList())
	        	if(pullMessageList != null)
	        		pullMessageList.pullMessage(messageBodyAttr);
	        
	        if(from.isMessageSingle())
	        	if(pullMessageChat != null)
	        		pullMessageChat.pullMessage(messageBodyAttr);
	        
	        if(from.isMessageCrow())
	        	if(pullMessageCrowd != null)
	        		pullMessageCrowd.pullMessage(messageBodyAttr);
	        
	        if(from.isMessageContact())
	        	if(pullMessageContacts != null)
	        		pullMessageContacts.pullMessage(messageBodyAttr);
	}

	public enum MessageListenerFrom{
		MESSAGE_FROM_MESSAGEMAIN,
		MESSAGE_FROM_MESSAGELIST,
		MESSAGE_FROM_MESSAGECHAT,
		MESSAGE_FROM_MESSAGECROWD,
		MESSAGE_FROM_CONTACTS;
		
	}
	
	/**
	 * Replaces any listener already stored for that key, and passing null for p has the same
	 * effect as resetMessagePullListener. listenerFrom must not be null, since switching on a null
	 * enum throws NullPointerException.
	 */
	public static void setMessagePullListener(MessageListenerFrom listenerFrom , PullMessage p){
		switch (listenerFrom) {
		case MESSAGE_FROM_MESSAGEMAIN:
			pullMessageMain = p;
			break;
		case MESSAGE_FROM_MESSAGELIST:
			pullMessageList = p;
			break;
		case MESSAGE_FROM_MESSAGECHAT:
			pullMessageChat = p;
			break;
		case MESSAGE_FROM_MESSAGECROWD:
			pullMessageCrowd = p;
			break;
		case MESSAGE_FROM_CONTACTS:
			pullMessageContacts = p;
			break;

		default:
			break;
		}
	}
	
	public static void resetMessagePullListener(MessageListenerFrom listenerFrom){
		switch (listenerFrom) {
		case MESSAGE_FROM_MESSAGEMAIN:
			pullMessageMain = null;
			break;
		case MESSAGE_FROM_MESSAGELIST:
			pullMessageList = null;
			break;
		case MESSAGE_FROM_MESSAGECHAT:
			pullMessageChat = null;
			break;
		case MESSAGE_FROM_MESSAGECROWD:
			pullMessageCrowd = null;
			break;
		case MESSAGE_FROM_CONTACTS:
			pullMessageContacts = null;
			break;
		default:
			break;
		}
	}
}
