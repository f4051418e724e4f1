/*
 * Callback pair reporting whether a connection attempt succeeded or failed, with a failure text.
 */
package com.belvelio.messagemodule.base

interface OnConnectListener {
    fun connectSuccess() //连接成功

    fun connectFail(fail: String) //连接失败
}
