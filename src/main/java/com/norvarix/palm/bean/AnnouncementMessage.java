/*
 * Holds one announcement record as plain mutable state: a set of scalar fields plus an optional
 * nested MessageInfo of order-related strings, each reached only through a get/set pair. Nothing
 * is validated or derived, and every getter returns exactly what its matching setter last stored.
 */
package com.norvarix.palm.bean;

public class AnnouncementMessage {

	/**
	 * The int fields start at 0 and the String fields at null until set, so a 0 here cannot be
	 * told apart from a value that was never supplied.
	 */
	private int snId;

	private String snTitle;

	private String snMessage;

	private int snType;

	private int snMessageType;

	private String snMessageUrl;
	private String snNounceImg;
	private String snTime;

	/**
	 * Stays null until setMessageInfo is called, so callers reading its fields must check for null
	 * first.
	 */
	private MessageInfo messageInfo;

	public int getSnId() {
		return snId;
	}

	public void setSnId(int snId) {
		this.snId = snId;
	}

	public String getSnTitle() {
		return snTitle;
	}

	public void setSnTitle(String snTitle) {
		this.snTitle = snTitle;
	}

	public String getSnMessage() {
		return snMessage;
	}

	public void setSnMessage(String snMessage) {
		this.snMessage = snMessage;
	}

	public int getSnType() {
		return snType;
	}

	public void setSnType(int snType) {
		this.snType = snType;
	}

	public int getSnMessageType() {
		return snMessageType;
	}

	public void setSnMessageType(int snMessageType) {
		this.snMessageType = snMessageType;
	}

	public String getSnMessageUrl() {
		return snMessageUrl;
	}

	public String getSnNounceImg() {
		return snNounceImg;
	}

	public void setSnNounceImg(String snNounceImg) {
		this.snNounceImg = snNounceImg;
	}

	public void setSnMessageUrl(String snMessageUrl) {
		this.snMessageUrl = snMessageUrl;
	}

	public String getSnTime() {
		return snTime;
	}

	public void setSnTime(String snTime) {
		this.snTime = snTime;
	}

	public MessageInfo getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(MessageInfo messageInfo) {
		this.messageInfo = messageInfo;
	}

	/**
	 * Static nested, so an instance can be built on its own without an enclosing
	 * AnnouncementMessage; all five fields are Strings that start as null.
	 */
	public static class MessageInfo {
		private String orderId, ordernumber, storeaddress, servertime, userIcon;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrdernumber() {
			return ordernumber;
		}

		public void setOrdernumber(String ordernumber) {
			this.ordernumber = ordernumber;
		}

		public String getStoreaddress() {
			return storeaddress;
		}

		public void setStoreaddress(String storeaddress) {
			this.storeaddress = storeaddress;
		}

		public String getServertime() {
			return servertime;
		}

		public void setServertime(String servertime) {
			this.servertime = servertime;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}

	}
}
