/*
 * Callback that receives each incoming message as a raw string.
 */
package com.belvelio.messagemodule.base

interface OnMessageReceiveListener {
    fun receivedMessage(message: String)
}
