/*
 * Configures a RabbitMQ client connection on Android, then declares and binds queues, publishes
 * text messages with publisher confirms and consumes queues with manual acks. One connection and
 * one lazily created channel are shared by all calls, and the channel is reused while it stays
 * open. The caller must call init, then startConnection, before queueBind, sendMessage or
 * receiveMessage; otherwise ensureChannelOpen reports failure and the call does nothing. Send
 * outcomes are posted to the main looper. Connect callbacks and channel failures are reported
 * synchronously on the calling thread.
 */
package com.belvelio.messagemodule

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.belvelio.messagemodule.base.OnConnectListener
import com.belvelio.messagemodule.base.OnMessageReceiveListener
import com.belvelio.messagemodule.base.OnMessageSendListener
import com.rabbitmq.client.AMQP
import com.rabbitmq.client.AlreadyClosedException
import com.rabbitmq.client.BuiltinExchangeType
import com.rabbitmq.client.Channel
import com.rabbitmq.client.ConfirmListener
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory
import com.rabbitmq.client.Consumer
import com.rabbitmq.client.DefaultConsumer
import com.rabbitmq.client.Envelope

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeoutException

/**
 * @Description rabbitMQ消息连接、发送与接收的实现类
 */
open class RabbitMQMessageImpl {
    /**
     * Holds the host, port and credentials set by init; each startConnection builds a new
     * connection from them.
     */
    private var mConnectionFactory = ConnectionFactory()
    private var mConnection: Connection? = null
    internal var mChannel: Channel? = null
        private set
    /**
     * Set only by startConnection, which is the only path to createConnection, the sole reader.
     */
    private lateinit var mOnConnectListener: OnConnectListener
    /**
     * Weak reference to the listener from the latest sendMessage. ensureChannelOpen and
     * createChannel report to it even when they run for queueBind or receiveMessage.
     */
    private var mOnMessageSendListener: WeakReference<OnMessageSendListener?>? = null
    private val TAG = "RabbitMQMessageImpl"

    open fun init(messageIP: String, port: Int, username: String, password: String) {
        mConnectionFactory.apply {
            host = messageIP
            this.port = port
            this.username = username
            this.password = password
        }

    }

    open fun startConnection(onConnectListener: OnConnectListener) {
        mOnConnectListener = onConnectListener
        createConnection()
    }

    /**
     * mChannel is not cleared here, but ensureChannelOpen fails on the null connection before it
     * would be used.
     */
    open fun closeConnection() {
        mConnection?.close()
        mConnection = null
    }

    /**
     * Returns true only when the connection is open and a channel is open or newly created.
     * Otherwise it reports to the last send listener with tag 0 and multiple false.
     */
    private fun ensureChannelOpen(): Boolean {
        if (mConnection == null || !mConnection!!.isOpen) {
            mOnMessageSendListener?.get()?.sendFail("连接已经关闭，不能发送消息", 0L, false)
            return false
        }
        return createChannel()
    }

    private fun createChannel(): Boolean {
        try {
            // Reusing the open channel means confirm mode and any unfired confirm listeners carry
            // over between sends.
            if (mChannel?.isOpen == true) {
                return true
            }
            mChannel = mConnection?.createChannel() ?: throw IOException("createChannel returned null")
        } catch (e: Exception) {
            mOnMessageSendListener?.get()?.sendFail("创建channel失败，不能发送消息", 0L, false)
            Log.d(TAG, Log.getStackTraceString(e))
            return false
        }
        return true
    }

    open fun queueBind(
        queueName: String,
        exchangeName: String,
        type: BuiltinExchangeType,
        routingKey: String
    ) {
        if (!ensureChannelOpen()) {
            return
        }
        try {
            // Declares a durable exchange and a durable, non-exclusive, non-auto-delete queue
            // before binding. A declaration that conflicts with existing arguments is only logged
            // here, and the next call opens a fresh channel.
            mChannel?.exchangeDeclare(exchangeName, type, true)
            mChannel?.queueDeclare(queueName, true, false, false, null)
            mChannel?.queueBind(queueName, exchangeName, routingKey)
        } catch (e: Exception) {
            Log.d(TAG, Log.getStackTraceString(e))
        }
    }


    open fun sendMessage(
        exchangeName: String,
        routingKey: String,
        message: String,
        listener: OnMessageSendListener?
    ) {
        // Rejected before the weak listener is stored, so later channel failures still go to the
        // previous send listener.
        if (exchangeName.isEmpty()) {
            val mainThreadHandler = Handler((Looper.getMainLooper()));
            mainThreadHandler.post {
                listener?.sendFail("消息发送失败，路由名不能为空", 0L, false)
            }
            return
        }
        val reference = WeakReference(listener);
        mOnMessageSendListener = reference
        if (!ensureChannelOpen()) {
            return
        }
        try {
            //必须调用confirmSelect。否则将不能使用waitForConfirms和waitForConfirmsOrDie方法。
            mChannel?.confirmSelect()
            // Read before basicPublish, so it is the number this message will get; after three
            // earlier publishes on this channel it is 4.
            val publishSeqNo = mChannel?.nextPublishSeqNo ?: 0L
            //添加消息发送确认监听器
            mChannel?.addConfirmListener(object : ConfirmListener {
                override fun handleAck(deliveryTag: Long, multiple: Boolean) {
                    // Confirm listeners run on the client's connection thread. With publishSeqNo
                    // 4, ack(4, false) and ack(5, true) both match, but ack(3, true) does not, so
                    // each listener handles only its own message.
                    if (deliveryTag != publishSeqNo && !(multiple && deliveryTag > publishSeqNo)) return
                    mChannel?.removeConfirmListener(this)
                    val mainThreadHandler = Handler((Looper.getMainLooper()));
                    mainThreadHandler.post {
                        reference.get()?.sendSuccess(deliveryTag, multiple)
                    }
                }

                override fun handleNack(deliveryTag: Long, multiple: Boolean) {
                    if (deliveryTag != publishSeqNo && !(multiple && deliveryTag > publishSeqNo)) return
                    mChannel?.removeConfirmListener(this)
                    val mainThreadHandler = Handler((Looper.getMainLooper()));
                    mainThreadHandler.post {
                        // A nack carries no reason text, so the message string is empty.
                        reference.get()?.sendFail("", deliveryTag, multiple)
                    }
                }
            })
            // Publishing happens after confirm mode and the listener are set, so the broker's ack
            // or nack for this message reaches the listener. Each listener ignores confirms that do
            // not cover its own sequence number and removes itself once its message is confirmed.
            mChannel?.basicPublish(exchangeName, routingKey, null, message.toByteArray())

        } catch (e: IOException) {
            val mainThreadHandler = Handler((Looper.getMainLooper()));
            mainThreadHandler.post {
                reference.get()?.sendFail("消息发送失败，由于" + e.message, 0L, false)
            }
        } catch (e: AlreadyClosedException) {
            val mainThreadHandler = Handler((Looper.getMainLooper()));
            mainThreadHandler.post {
                reference.get()?.sendFail("消息发送失败，由于channel已经关闭", 0L, false)
            }
        }
    }


    open fun receiveMessage(queue: String, onMessageReceiveListener: OnMessageReceiveListener) {
        if (!ensureChannelOpen()) {
            return
        }
        try {
            val consumer: Consumer = object : DefaultConsumer(mChannel) {
                override fun handleDelivery(
                    consumerTag: String?,
                    envelope: Envelope?,
                    properties: AMQP.BasicProperties?,
                    body: ByteArray?,
                ) {
                    // A null body is neither delivered nor acked, so it stays unacknowledged on
                    // the broker.
                    if (body != null) {
                        onMessageReceiveListener.let { it.receivedMessage(String(body)) }
                        // Acks only after the listener returns. The listener runs on the client's
                        // consumer thread, not the main thread, and if it throws, no ack is sent.
                        mChannel?.basicAck(envelope?.deliveryTag ?: 0, false)
                    }
                }
            }
            // autoAck is false and the queue name doubles as the consumer tag.
            mChannel?.basicConsume(queue, false, queue, consumer)

        } catch (e: Exception) {
            Log.d(TAG, Log.getStackTraceString(e))
        }
    }


    /**
     * Blocks the calling thread while connecting. A timeout is reported to the listener but not
     * logged, and the Boolean result is ignored by startConnection.
     */
    private fun createConnection(): Boolean {
        try {
            mConnection = mConnectionFactory.newConnection()
            mOnConnectListener.connectSuccess()

        } catch (e: IOException) {
            Log.d(TAG, Log.getStackTraceString(e))
            mOnConnectListener.connectFail("连接消息服务器失败")
            return false
        } catch (e: TimeoutException) {
            mOnConnectListener.connectFail("连接消息服务器超时")
            return false
        }
        return true
    }


}
