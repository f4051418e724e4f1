/*
 * Stores one private chat message as a Room row in message_single, filled through the empty
 * constructor and the setters. It holds both sender and receiver identities in place of group
 * fields. Column names follow the field names, so renaming one needs a schema migration.
 */
package com.belvelio.messagemodule.model.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 私聊消息
 */
@Entity(tableName = "message_single", indices = {@Index(value = "messageTime", unique = true)})
public class SingleMessage {

    // The table's key; it is public and boxed, so it can be null on a row that has not been stored
    // yet.
    @PrimaryKey
    public Long id;
    // Nullable Integer columns; values copied from MessageBodyAttr's Strings have to be parsed,
    // and an unparsable one throws NumberFormatException.
    private Integer messageType;
    private Integer messageContentType;
    private String messageContent;
    // The unique index covers this text over every conversation in the table. Two private messages
    // with equal time text collide whatever their users are, and the insert's conflict strategy
    // decides whether one survives or the insert fails.
    private String messageTime;
    private String fromUserId;
    private String fromUserName;
    private String fromUserIcon;
    // receiveUserId, like fromUserId, is a String, so matching a conversation compares ids as
    // text: 12 and 012 differ.
    private String receiveUserId;
    private String receiveUserName;
    private String receiveUserIcon;
    private String thumbUrl;
    private String midUrl;
    private String url;
    private String localUrl;
    // Primitive, hence a NOT NULL column starting at 0; MessageBodyAttr has only the String
    // uploaded in its place.
    private float uploadProgress;
    // voiceTime is text too, so any duration arithmetic needs a parse first.
    private String voiceData;
    private String voicePath;
    private String voiceTime;

    // Room calls this and then each setter, so every mapped private field needs both a getter and
    // a setter.
    public SingleMessage() {
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(Integer messageContentType) {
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

    public float getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(float uploadProgress) {
        this.uploadProgress = uploadProgress;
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
}
