/*
 * Builds a File named by the current epoch milliseconds plus ".jpg", placed in the external
 * storage root when it is mounted, otherwise in the app cache dir; nothing is created on disk.
 */
package com.belvelio.discover.util

import android.content.Context
import android.os.Environment

import java.io.File
import java.util.Date

class DiscoverFileUtil {
    companion object {
        fun createFile(context: Context): File {
            return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                File(
                    Environment.getExternalStorageDirectory()
                        .toString() + File.separator + java.util.Date().time.toString() + ".jpg"
                )
            } else {
                File(context.cacheDir, java.util.Date().time.toString() + ".jpg")
            }

        }
    }
}
