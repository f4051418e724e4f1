/*
 * Wraps one RabbitMQMessageImpl in a process-wide singleton and submits every connect, bind, send,
 * receive and close to a single-thread executor. Those operations therefore run one at a time, in
 * the order they were submitted. init must run first, because it configures the connection, loads
 * the stored user record and creates the executor that the other methods need. Sending to a user
 * binds that user's queue to a direct exchange, and sending to a group binds the sender's own
 * queue to a fanout exchange. Receiving binds the current user's queue to their direct exchange
 * and to several topic keys, then passes each JSON message back as a MessageAttr.
 */
package com.belvelio.messagemodule

import android.content.Context
import android.text.TextUtils

import com.belvelio.messagemodule.base.OnConnectListener
import com.belvelio.messagemodule.base.OnMessageReceiveListener
import com.belvelio.messagemodule.base.OnMessageSendListener
import com.belvelio.messagemodule.model.MessageAttr
import com.belvelio.messagemodule.util.ParseUtil
import com.rabbitmq.client.BuiltinExchangeType
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object RabbitMQManager {

    /**
     * Created only in init, so any submit before init throws because this lateinit is unset.
     */
    private lateinit var mExecutorService: ExecutorService

    //消息发送和接收
    @Volatile
    private var mRabbitMQMessage: RabbitMQMessageImpl = RabbitMQMessageImpl()
    private lateinit var mUserInfo: AppSharePreferenceUtils
    private var mIsInit = false

    val isInit: Boolean
        get() = mIsInit

    fun init(context: Context, messageIP: String, port: Int, username: String, password: String) {
        mRabbitMQMessage.init(messageIP, port, username, password)
        mUserInfo = AppSharePreferenceUtils(context)
        mExecutorService = Executors.newSingleThreadExecutor()
        // Set last, so a true isInit means the executor already exists.
        mIsInit = true
    }

    fun startConnect(onConnectListener: OnConnectListener) {
        mExecutorService.submit { mRabbitMQMessage.startConnection(onConnectListener) }
    }

    fun closeConnect() {
        mExecutorService.submit { mRabbitMQMessage.closeConnection() }
    }

    fun queueBind(queueName: String, exchangeName: String, type: BuiltinExchangeType, routingKey: String) {
        mExecutorService.submit { mRabbitMQMessage.queueBind(queueName, exchangeName, type, routingKey) }
    }

    /**
     * 发送消息
     *
     * @param toUserId
     * @param message
     * @param listener
     */
    @Synchronized
    fun sendMessage(toUserId: String, message: MessageAttr, listener: OnMessageSendListener?) {
        val reference = WeakReference(listener)//为防止内存泄漏
        try {
            val sendQueue = "belvelio_receive_chat_queue_" + toUserId + ""
            val sendExchange = "belvelio_single_chat_exchange_" + toUserId + ""
            // For toUserId 42 this gives queue belvelio_receive_chat_queue_42, exchange
            // belvelio_single_chat_exchange_42 and key belvelio_single_chat_routingkey_42, the
            // same names receiveMessage binds for user 42.
            val sendRoutingkey = MESSAGE_SINGLE_ROUTINGKEY + toUserId + ""
            mExecutorService.submit {
                mRabbitMQMessage.queueBind(sendQueue, sendExchange, BuiltinExchangeType.DIRECT, sendRoutingkey)
                // reference.get() is read when the task runs, so a listener collected before then
                // arrives as null.
                mRabbitMQMessage.sendMessage(sendExchange, sendRoutingkey, ParseUtil.objectToJson(message), reference.get())
            }
        } catch (e: Exception) {
            listener?.sendFail("发送消息失败", 0, false)
        }

    }

    /**
     * 发送群组消息
     *
     * @param toCrowId
     * @param userId (自己的userId)
     * @param message
     * @param listener
     */
    @Synchronized
    fun sendMessage(toCrowId: String, userId: String, message: MessageAttr, listener: OnMessageSendListener?) {
        val reference = WeakReference(listener)//为防止内存泄漏
        try {
            val sendExchange = "belvelio_crowd_chat_exchange_" + toCrowId + ""
            val sendQueue = "belvelio_receive_chat_queue_" + userId + ""
            // A fanout exchange ignores the routing key, so an empty key is enough.
            val sendRoutingkey = ""
            mExecutorService.submit {
                // With an empty userId no queue is bound, and the message is only published to the
                // group exchange.
                if (!TextUtils.isEmpty(userId)) {
                    mRabbitMQMessage.queueBind(sendQueue, sendExchange, BuiltinExchangeType.FANOUT, sendRoutingkey)
                }
                mRabbitMQMessage.sendMessage(sendExchange, sendRoutingkey, ParseUtil.objectToJson(message), reference.get())
            }
        } catch (e: Exception) {
            listener?.sendFail("发送消息失败", 0, false)
        }

    }

    /**
     * 接收消息
     *
     * @param onMessageReceive2Listener
     */
    fun receiveMessage(onMessageReceive2Listener: OnMessageReceive2Listener) {
        // Stored ids are read on the calling thread when this is called, not when the task runs.
        val userId = mUserInfo.userId
        val companyId = mUserInfo.companyId
        val storeId = mUserInfo.storeId
        val receiveExchange = "belvelio_single_chat_exchange_$userId"
        val receiveQueue = "belvelio_receive_chat_queue_$userId"
        val receiveRoutingkey = MESSAGE_SINGLE_ROUTINGKEY + userId
        // With companyId 5 and storeId 2 these give dtww.5.0.0 and dtww.5.2.0, bound alongside the
        // fixed dtww.0.0.0.
        val routingKey1 = "dtww.$companyId.0.0"
        val routingKey2 = "dtww.$companyId.$storeId.0"
        val cardTypes: String = mUserInfo.cardTypes
        // cardTypes "1,3" adds dtww.5.2.1 and dtww.5.2.3 for the ids above, and an empty cardTypes
        // splits into one empty element, giving dtww.5.2. with an empty last part.
        val list = cardTypes.split(",")
        mExecutorService.submit {
            mRabbitMQMessage.queueBind(receiveQueue, receiveExchange, BuiltinExchangeType.DIRECT, receiveRoutingkey)
            mRabbitMQMessage.queueBind(receiveQueue, "belvelio_notification_exchange_topic", BuiltinExchangeType.TOPIC, routingKey1)
            mRabbitMQMessage.queueBind(receiveQueue, "belvelio_notification_exchange_topic", BuiltinExchangeType.TOPIC, routingKey2)
            mRabbitMQMessage.queueBind(receiveQueue, "belvelio_notification_exchange_topic", BuiltinExchangeType.TOPIC, "dtww.0.0.0")
            for (cardType in list) {
                val routingKey = "dtww.$companyId.$storeId.$cardType"
                mRabbitMQMessage.queueBind(receiveQueue, "belvelio_notification_exchange_topic", BuiltinExchangeType.TOPIC, routingKey)
            }
            // Each raw string is parsed into a MessageAttr before the caller's listener sees it,
            // and this listener is held strongly, unlike in the send methods.
            mRabbitMQMessage.receiveMessage(receiveQueue, object : OnMessageReceiveListener {
                override fun receivedMessage(message: String) {
                    val attr = ParseUtil.convertJson(message, MessageAttr::class.java)
                    onMessageReceive2Listener.receivedMessage(attr)
                }
            })
        }
    }

    /**
     * Prefix shared by the one-to-one send and receive routing keys, so both sides build the same
     * key for a user id.
     */
    private var MESSAGE_SINGLE_ROUTINGKEY = "belvelio_single_chat_routingkey_"
}
