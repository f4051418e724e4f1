/*
 * Room database over three tables (crowd messages, single messages and the message list) at schema
 * version 1, with no exported schema. Room generates the implementation behind each abstract DAO
 * accessor, whether declared as a function or a property.
 */
package com.belvelio.messagemodule.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.belvelio.messagemodule.model.room.CrowdMessage
import com.belvelio.messagemodule.model.room.MessageList
import com.belvelio.messagemodule.model.room.SingleMessage

@Database(
    entities = [CrowdMessage::class, SingleMessage::class, MessageList::class],
    version = 1,
    exportSchema = false
)
abstract class AbstractRoomDataBase : RoomDatabase() {
    abstract fun getCrowdMessageDao(): CrowdMessageDao
    abstract fun getSingleMessageDao(): SingleMessageDao
    abstract val messageListDao: MessageListDao
}
