/*
 * Room access to one-to-one messages: replace-on-conflict insert and paged conversation reads.
 */
package com.belvelio.messagemodule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvelio.messagemodule.model.room.SingleMessage

@Dao
interface SingleMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: SingleMessage)

    /**
     * Either direction between the two ids matches, so one query reads both sides of a
     * conversation, ten rows per 1-based page, newest first.
     */
    @Query(
        "select * from SingleMessage where (fromId = :fromId and toId= :toId) or " +
                "(fromId = :toId and toId=:fromId)  order by sendTime desc limit 10 offset (:page-1)*10"
    )
    fun findPage(fromId: String, toId: String, page: Int): List<SingleMessage>
}
