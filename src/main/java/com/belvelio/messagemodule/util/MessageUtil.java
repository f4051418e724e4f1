/*
 * Converts messages between MessageBodyAttr, whose numeric fields are strings, and the stored
 * SingleMessage and CrowdMessage types, and builds a MessageList summary entry from an incoming
 * message. On the way to the stored types, messageType, messageContentType and uploaded pass
 * through parseInt, which turns an empty or non-digit string into 0. On the way back, the same
 * fields pass through String.valueOf. Every converter copies field by field, so a field added to
 * one type is not carried over unless it is also copied here.
 */
package com.belvelio.messagemodule.util;

import android.text.TextUtils;

import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.belvelio.messagemodule.model.MessageTypeConstant;
import com.belvelio.messagemodule.model.room.CrowdMessage;
import com.belvelio.messagemodule.model.room.MessageList;
import com.belvelio.messagemodule.model.room.SingleMessage;

import java.util.regex.Pattern;

/**
 * 消息体转换工具类
 */
public class MessageUtil {

    //消息列表
    public static MessageList getMessageList(MessageBodyAttr attr, String userid,boolean isnoread) {
        // messageNumber is 1 for an unread message and 0 otherwise, and messageContentType becomes
        // 0 unless it is a plain digit string.
        MessageList messageList = new MessageList();
        messageList.setMessageContent(attr.getMessageContent());
        messageList.setMessageContentType(parseInt(attr.getMessageContentType()));
        messageList.setMessageNumber(isnoread ? 1 : 0);
        // The branches compare the raw string, so messageType must be non-null here or equals
        // throws NullPointerException. A value such as "05" matches neither branch, yet parseInt
        // below still stores it as 5. Any type other than "5" and "1" is keyed by its type string,
        // so all messages of type "8" share one list entry and leave icon and title unset.
        if (attr.getMessageType().equals(String.valueOf(MessageTypeConstant.MESSAGE5))) {

            //群聊消息
            messageList.setMessageIcon(attr.getGroupIcon());
            // Group messages are listed under the group id, icon and name.
            messageList.setMessageId(attr.getGroupId());
            messageList.setMessageTitle(attr.getGroupName());
        } else if (attr.getMessageType().equals(String.valueOf(MessageTypeConstant.MESSAGE1))) {

            // A private message is keyed by the other party: when fromUserId equals userid the
            // receiver is shown, otherwise the sender. An empty fromUserId, or a null userid,
            // takes the sender branch.
            if (!TextUtils.isEmpty(attr.getFromUserId()) && attr.getFromUserId().equals(userid)) {
                //单聊消息,表示发送方是我
                messageList.setMessageIcon(attr.getReceiveUserIcon());
                messageList.setMessageId(attr.getReceiveUserId());
                messageList.setMessageTitle(attr.getReceiveUserName());
            } else {
                //表示接受方是我
                messageList.setMessageIcon(attr.getFromUserIcon());
                messageList.setMessageId(attr.getFromUserId());
                messageList.setMessageTitle(attr.getFromUserName());
            }
        } else {
            //其他类型
            messageList.setMessageId(attr.getMessageType());
        }
        messageList.setMessageTime(attr.getMessageTime());
        messageList.setMessageType(parseInt(attr.getMessageType()));

        return messageList;
    }

    //群组消息转换
    public static CrowdMessage getCrowdMessage(MessageBodyAttr attr) {
        // Copies the sender, group, media and voice fields but not the receiver fields. uploaded
        // goes through parseInt, so "50" gives 50 while "50.5" gives 0.
        CrowdMessage crowdMessage = new CrowdMessage();
        crowdMessage.setFromUserIcon(attr.getFromUserIcon());
        crowdMessage.setFromUserId(attr.getFromUserId());
        crowdMessage.setFromUserName(attr.getFromUserName());
        crowdMessage.setGroupIcon(attr.getGroupIcon());
        crowdMessage.setGroupId(attr.getGroupId());
        crowdMessage.setGroupName(attr.getGroupName());
        crowdMessage.setLocalUrl(attr.getLocalUrl());
        crowdMessage.setMessageContent(attr.getMessageContent());
        crowdMessage.setMessageContentType(parseInt(attr.getMessageContentType()));
        crowdMessage.setMessageTime(attr.getMessageTime());
        crowdMessage.setMessageType(parseInt(attr.getMessageType()));
        crowdMessage.setMidUrl(attr.getMidUrl());
        crowdMessage.setThumbUrl(attr.getThumbUrl());
        crowdMessage.setUrl(attr.getUrl());
        crowdMessage.setUploadProgress(parseInt(attr.getUploaded()));
        crowdMessage.setVoiceData(attr.getVoiceData());
        crowdMessage.setVoicePath(attr.getVoicePath());
        crowdMessage.setVoiceTime(attr.getVoiceTime());

        return crowdMessage;
    }

    //群组消息
    public static MessageBodyAttr crowdMessageToMessageBodyAttr(CrowdMessage attr) {
        // The reverse of getCrowdMessage; the receiver fields of the result stay unset.
        MessageBodyAttr bodyAttr = new MessageBodyAttr();
        bodyAttr.setFromUserIcon(attr.getFromUserIcon());
        bodyAttr.setFromUserId(attr.getFromUserId());
        bodyAttr.setFromUserName(attr.getFromUserName());
        bodyAttr.setGroupIcon(attr.getGroupIcon());
        bodyAttr.setGroupId(attr.getGroupId());
        bodyAttr.setGroupName(attr.getGroupName());
        bodyAttr.setLocalUrl(attr.getLocalUrl());
        bodyAttr.setMessageContent(attr.getMessageContent());
        bodyAttr.setMessageContentType(String.valueOf(attr.getMessageContentType()));
        bodyAttr.setMessageTime(attr.getMessageTime());
        bodyAttr.setMessageType(String.valueOf(attr.getMessageType()));
        bodyAttr.setMidUrl(attr.getMidUrl());
        bodyAttr.setThumbUrl(attr.getThumbUrl());
        bodyAttr.setUrl(attr.getUrl());
        bodyAttr.setUploaded(String.valueOf(attr.getUploadProgress()));
        bodyAttr.setVoiceData(attr.getVoiceData());
        bodyAttr.setVoicePath(attr.getVoicePath());
        bodyAttr.setVoiceTime(attr.getVoiceTime());

        return bodyAttr;
    }

    //个人消息
    public static SingleMessage getSingleMessage(MessageBodyAttr attr) {
        // Like getCrowdMessage but for private messages: the receiver fields are copied and the
        // group fields are not.
        SingleMessage singleMessage = new SingleMessage();

        singleMessage.setFromUserIcon(attr.getFromUserIcon());
        singleMessage.setFromUserId(attr.getFromUserId());
        singleMessage.setFromUserName(attr.getFromUserName());
        singleMessage.setReceiveUserIcon(attr.getReceiveUserIcon());
        singleMessage.setReceiveUserId(attr.getReceiveUserId());
        singleMessage.setReceiveUserName(attr.getReceiveUserName());
        singleMessage.setLocalUrl(attr.getLocalUrl());
        singleMessage.setMessageContent(attr.getMessageContent());
        singleMessage.setMessageContentType(parseInt(attr.getMessageContentType()));
        singleMessage.setMessageTime(attr.getMessageTime());
        singleMessage.setMessageType(parseInt(attr.getMessageType()));
        singleMessage.setMidUrl(attr.getMidUrl());
        singleMessage.setThumbUrl(attr.getThumbUrl());
        singleMessage.setUrl(attr.getUrl());
        singleMessage.setUploadProgress(parseInt(attr.getUploaded()));
        singleMessage.setVoiceData(attr.getVoiceData());
        singleMessage.setVoicePath(attr.getVoicePath());
        singleMessage.setVoiceTime(attr.getVoiceTime());
        return singleMessage;
    }

    /**
     * getMessageType and getMessageContentType return Integer, so String.valueOf uses its Object
     * overload. A null value therefore becomes the text "null", which parseInt later maps to 0.
     */
    public static MessageBodyAttr singleMessageToMessageBodyAttr(SingleMessage attr) {
        MessageBodyAttr singleMessage = new MessageBodyAttr();
        singleMessage.setFromUserIcon(attr.getFromUserIcon());
        singleMessage.setFromUserId(attr.getFromUserId());
        singleMessage.setFromUserName(attr.getFromUserName());
        singleMessage.setReceiveUserIcon(attr.getReceiveUserIcon());
        singleMessage.setReceiveUserId(attr.getReceiveUserId());
        singleMessage.setReceiveUserName(attr.getReceiveUserName());
        singleMessage.setLocalUrl(attr.getLocalUrl());
        singleMessage.setMessageContent(attr.getMessageContent());
        singleMessage.setMessageContentType(String.valueOf(attr.getMessageContentType()));
        singleMessage.setMessageTime(attr.getMessageTime());
        singleMessage.setMessageType(String.valueOf(attr.getMessageType()));
        singleMessage.setMidUrl(attr.getMidUrl());
        singleMessage.setThumbUrl(attr.getThumbUrl());
        singleMessage.setUrl(attr.getUrl());
        singleMessage.setUploaded(String.valueOf(attr.getUploadProgress()));
        singleMessage.setVoiceData(attr.getVoiceData());
        singleMessage.setVoicePath(attr.getVoicePath());
        singleMessage.setVoiceTime(attr.getVoiceTime());
        return singleMessage;

    }


    /**
     * 对数字处理，非数字返回0
     */
    private static int parseInt(String value) {
        // Only strings of ASCII digits are parsed, so "-1" and "1.5" return 0. A digit string
        // beyond int range, such as "3000000000", passes the check, and Integer.parseInt then
        // throws NumberFormatException.
        if (TextUtils.isEmpty(value) || !isNumber(value)) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    //判断字符串是否是数字
    private static boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The pattern is compiled on every call; its * would also accept an empty string, which
        // the check above has already rejected.
        return Pattern.compile("^[0-9]*$").matcher(value).matches();
    }
}
