/*
 * Stores one conversation summary per row in message_list: its latest content and time, its type
 * codes, an id, icon and title to show, and messageNumber. Rows are built through the empty
 * constructor and the setters, and column names follow the field names.
 */
package com.belvelio.messagemodule.model.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 消息列表（会话）：messageId 为好友 id、群 id 或通知类型，messageNumber 为未读标记
 */
@Entity(tableName = "message_list", indices = {@Index(value = "messageTime", unique = true)})
public class MessageList {

    @PrimaryKey
    public Long id;
    private Integer messageType;
    private Integer messageContentType;
    private String messageContent;
    // Unique across the table, so two conversations whose latest times have the same text cannot
    // both be stored; the insert's conflict strategy decides the outcome.
    private String messageTime;
    // A nullable Integer, so a row may hold null here rather than 0; unboxing it without a null
    // check throws.
    private Integer messageNumber;
    private String messageId;
    private String messageIcon;
    private String messageTitle;

    public MessageList() {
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

    public Integer getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(Integer messageNumber) {
        this.messageNumber = messageNumber;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageIcon() {
        return messageIcon;
    }

    public void setMessageIcon(String messageIcon) {
        this.messageIcon = messageIcon;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
}
