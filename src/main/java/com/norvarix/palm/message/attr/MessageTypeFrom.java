/*
 * Serializable set of flags naming which listeners a pulled message is meant for.
 * MessageBroadCastRevicer reads it from the "message_type" extra and calls the listener for each
 * flag that is true. Several flags may be true at once, so one message can reach several screens.
 */
package com.norvarix.palm.message.attr;

import java.io.Serializable;

public class MessageTypeFrom implements Serializable {
	
	private boolean messageMain = false;
	private boolean messageList = false;
	private boolean messageSingle = false;
	private boolean messageCrow = false;
	private boolean messageContact = false;

	public MessageTypeFrom() {
	}

	/**
	 * messageContact is not taken here; it stays false unless setMessageContact is called.
	 */
	public MessageTypeFrom(boolean messageMain, boolean messageList,
			boolean messageSingle, boolean messageCrow) {
		this.messageMain = messageMain;
		this.messageList = messageList;
		this.messageSingle = messageSingle;
		this.messageCrow = messageCrow;
	}

	public boolean isMessageMain() {
		return messageMain;
	}

	public void setMessageMain(boolean messageMain) {
		this.messageMain = messageMain;
	}

	public boolean isMessageList() {
		return messageList;
	}

	public void setMessageList(boolean messageList) {
		this.messageList = messageList;
	}

	public boolean isMessageSingle() {
		return messageSingle;
	}

	public void setMessageSingle(boolean messageSingle) {
		this.messageSingle = messageSingle;
	}

	public boolean isMessageCrow() {
		return messageCrow;
	}

	public void setMessageCrow(boolean messageCrow) {
		this.messageCrow = messageCrow;
	}
	public boolean isMessageContact() {
		return messageContact;
	}

	public void setMessageContact(boolean messageContact) {
		this.messageContact = messageContact;
	}
}
