/*
 * Outer wrapper of a pushed message; body stays null when none was sent, so read type before
 * touching body.
 */
package com.belvelio.messagemodule.model;

/**
 * 消息外层：type 1 为带消息体的聊天/通知消息，其他类型（如加好友的 2）不带消息体
 */
public class MessageAttr {

    private int type;

    private MessageBodyAttr body;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageBodyAttr getBody() {
        return body;
    }

    public void setBody(MessageBodyAttr body) {
        this.body = body;
    }
}
