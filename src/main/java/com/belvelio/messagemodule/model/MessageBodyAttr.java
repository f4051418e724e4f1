/*
 * Carries one message in whichever form it arrived: text content, the addresses thumbUrl, midUrl
 * and url plus a local path, voice data with its path and length, and sender, receiver and group
 * details. Every field is a String, so numbers such as messageType arrive as text and must be
 * parsed before they go into the Integer columns of SingleMessage or CrowdMessage. Fields that a
 * given kind of message does not use stay null, since nothing here fills them.
 */
package com.belvelio.messagemodule.model;

import java.io.Serializable;

/**
 * 消息体（私聊、群聊与通知），通过 Gson 与 json 互转，也作为广播的 extra 传递
 */
public class MessageBodyAttr implements Serializable {
    /**
     * A String here but an Integer in the Room entities; a non-numeric value would throw
     * NumberFormatException under Integer.parseInt.
     */
    private String messageType;
    private String messageContentType;
    private String messageContent;
    /**
     * Kept as text. SingleMessage, CrowdMessage and MessageList each put a unique index on a field
     * of this name, so two rows with identical time text cannot both be stored in one table.
     */
    private String messageTime;
    private String fromUserId;
    private String fromUserName;
    private String fromUserIcon;
    private String receiveUserId;
    private String receiveUserName;
    private String receiveUserIcon;
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String thumbUrl;
    private String midUrl;
    private String url;
    private String localUrl;
    /**
     * A String flag here, while the Room entities track a float uploadProgress in its place; the
     * two do not convert into each other.
     */
    private String uploaded;
    /**
     * voiceData, voicePath and voiceTime are all Strings, so a duration in voiceTime has to be
     * parsed before any arithmetic.
     */
    private String voiceData;
    private String voicePath;
    private String voiceTime;

    /**
     * 通知标题
     */
    private String title;

    /**
     * 通知参数，MessageParam 的 json 字符串
     */
    private String messageParam;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserIcon() {
        return fromUserIcon;
    }

    public void setFromUserIcon(String fromUserIcon) {
        this.fromUserIcon = fromUserIcon;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserIcon() {
        return receiveUserIcon;
    }

    public void setReceiveUserIcon(String receiveUserIcon) {
        this.receiveUserIcon = receiveUserIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMidUrl() {
        return midUrl;
    }

    public void setMidUrl(String midUrl) {
        this.midUrl = midUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getVoiceData() {
        return voiceData;
    }

    public void setVoiceData(String voiceData) {
        this.voiceData = voiceData;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * title and messageParam have no setters, and nothing in this class assigns them, so they get
     * values only when filled reflectively, as Gson does.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw JSON text, not a MessageParam, so a second parse is needed to reach anchor
     * or orderId. Keeping it a String also keeps the non-Serializable MessageParam out of this
     * Serializable class.
     */
    public String getMessageParam() {
        return messageParam;
    }

    /**
     * 通知参数：anchor 为跳转锚点（如 "fulishe"），orderId 为订单消息的订单 id
     */
    public static class MessageParam {
        private String anchor;
        /**
         * An int, so a notification without an order id parses to 0; it has no setter, so only
         * reflection fills it.
         */
        private int orderId;

        public String getAnchor() {
            return anchor;
        }

        public int getOrderId() {
            return orderId;
        }
    }
}
