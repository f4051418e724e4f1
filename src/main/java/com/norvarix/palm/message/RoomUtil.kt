/*
 * Holds one process-wide Room database, created by init with main-thread queries allowed. Until
 * init runs, mRoomDataBaseHelper stays null.
 */
package com.norvarix.palm.message

import android.content.Context
import androidx.room.Room
import com.belvelio.messagemodule.dao.AbstractRoomDataBase

object RoomUtil {
    var mRoomDataBaseHelper: AbstractRoomDataBase? = null
        private set

    fun init(context: Context, databaseName: String) {
        mRoomDataBaseHelper = Room.databaseBuilder(context, AbstractRoomDataBase::class.java, databaseName)
            .allowMainThreadQueries().build()
    }
}
