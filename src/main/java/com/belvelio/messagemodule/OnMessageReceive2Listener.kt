package com.belvelio.messagemodule

import com.belvelio.messagemodule.model.MessageAttr

/**
 * 接收消息监听
 *
 */
interface OnMessageReceive2Listener {

    /**
     * 收到的消息
     *
     * @param message
     */
    fun receivedMessage(message: MessageAttr)
}
