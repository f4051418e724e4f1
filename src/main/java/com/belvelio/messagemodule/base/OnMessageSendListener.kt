/*
 * Reports send outcomes with a time and whether the target is a crowd.
 */
package com.belvelio.messagemodule.base

interface OnMessageSendListener {
    fun sendSuccess(time: Long, isCrowd: Boolean)

    fun sendFail(messageId: String, failTime: Long, isCrowd: Boolean)
}
