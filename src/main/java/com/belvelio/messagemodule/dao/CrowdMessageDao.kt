/*
 * Room access to crowd messages: replace-on-conflict insert and paged reads.
 */
package com.belvelio.messagemodule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvelio.messagemodule.model.room.CrowdMessage

@Dao
interface CrowdMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: CrowdMessage)

    /**
     * Ten rows per 1-based page, newest first: page 1 skips 0 rows, page 3 skips 20.
     */
    @Query("select * from CrowdMessage  where crowdId = :crowdId order by sendTime desc limit 10 offset (:page-1)*10")
    fun findPage(crowdId: String, page: Int): List<CrowdMessage>
}
