/*
 * Room access to the message list table: all rows newest first, lookup by message id, and
 * single-row insert, update and delete.
 */
package com.belvelio.messagemodule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belvelio.messagemodule.model.room.MessageList

@Dao
interface MessageListDao {
    @Query("select * from MessageList order by sendTime desc")
    fun findAll(): List<MessageList>

    /**
     * Returns a list, which is empty when no row matches.
     */
    @Query("select * from MessageList where messageId = :messageId")
    fun findByMessageId(messageId: String): List<MessageList>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: MessageList)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMessageList(list: MessageList)

    /**
     * Deletes the row whose primary key matches the given object.
     */
    @Delete(entity = MessageList::class)
    fun deleteMessageList(list: MessageList)
}
