package com.belvelio.messagemodule.model;

/**
 * 消息格式常量
 */
public class MessageTypeConstant {
    /**
     * 私聊消息类型
     */
    public final static int MESSAGE1 = 1;
    /**
     * 公共消息类型（所有人)
     */
    public final static int MESSAGE2 = 2;

    /**
     * 点赞消息类型
     */
    public final static int MESSAGE3 = 3;

    /**
     * 群人名单消息类型
     */
    public final static int MESSAGE5 = 5;

    /**
     * 一键呼唤消息类型
     */
    public final static int MESSAGE8 = 8;

    /**
     * 生命体征消息类型
     */
    public final static int MESSAGE11 = 11;

    /**
     * 摔倒预警
     */
    public final static int MESSAGE21 = 21;

}
