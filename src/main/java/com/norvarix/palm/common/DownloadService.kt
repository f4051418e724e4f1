/*
 * Downloads a file from an HTTP URL to a local path when the service is started with url and
 * savePath extras. onStartCommand checks both extras and passes them to download, which starts a
 * new thread for each request, so several downloads can run at once. Each thread streams the
 * response to the file in 1024-byte chunks and replaces any existing file first. On an IOException
 * it deletes the partial file and logs the error.
 */
package com.norvarix.palm.common

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 文件下载Service
 */

class DownloadService : Service() {

    private val TAG = "DownloadService"

    override fun onCreate() {
        super.onCreate()
    }

    private fun download(url: String, savePath: String) {
        val thread = Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()
                val file = File(savePath)
                // An old file at savePath is removed so the download starts from an empty file.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val inputStream = connection.inputStream
                val outputStream = FileOutputStream(file)
                try {
                    val bytes = ByteArray(1024)
                    var len = inputStream.read(bytes)
                    // read returns -1 at end of stream. Only len bytes are written each time,
                    // because the last read may fill less than 1024.
                    while (len != -1) {
                        outputStream.write(bytes, 0, len)
                        len = inputStream.read(bytes)
                    }
                    outputStream.flush()
                } catch (e: IOException) {
                    throw e
                } finally {
                    inputStream.close()
                    outputStream.close()
                }
            } catch (e: IOException) {
                File(savePath).delete()
                Log.e(TAG, "download failed: $url", e)
            }
        }
        thread.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        val url = intent.getStringExtra("url")
        val savePath = intent.getStringExtra("savePath")
        // A request missing either extra is ignored.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            download(url, savePath)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means clients cannot bind; the service works only when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
