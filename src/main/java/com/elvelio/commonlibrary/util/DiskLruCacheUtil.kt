/*
 * Keeps one process-wide DiskLruCache of string values: init opens it in a directory, then save,
 * getData and clear use it, each passing the key through CommonUtil.getStringByMD5 first. Until
 * init succeeds the cache field is null, so getData returns an empty string and save and clear do
 * nothing.
 */
package com.elvelio.commonlibrary.util

import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException

/**
 * desc   : 数据缓存工具类(磁盘缓存)
 */
object DiskLruCacheUtil{

    private var mDiskLruCache: DiskLruCache? = null
    // 最大缓存大小 (目前20MB大小)
    private var MAX_SIZE = 20 * 1024 * 1024L

    /**
     * 初始化 （磁盘缓存）
     * @param version 版本号
     * @param cachePath 缓存路径
     */
    fun init(version:Int, cachePath:String) {
        try {
            val cacheDir = File(cachePath)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // One value per entry, read and written at index 0; opening with a different version
            // discards existing entries.
            mDiskLruCache = DiskLruCache.open(cacheDir, version, 1, MAX_SIZE)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据数据key值,获取对应存储数据
     * @param key 存储的数据对应key值
     * @return  string 数据字符串
     */
    fun getData(key: String): String {
        var data: DiskLruCache.Snapshot? = null
        var string = ""
        try {
            data = mDiskLruCache?.get(CommonUtil.getStringByMD5(key))
            if (data != null) {
                string = data.getString(0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A miss and a stored empty string both return "".
        return string
    }

    /**
     * 存储数据
     * @param key 存储的数据对应key值
     * @param string 数据字符串
     */
    fun save(key: String, string: String) {
        var editor: DiskLruCache.Editor? = null
        try {
            editor = mDiskLruCache?.edit(CommonUtil.getStringByMD5(key))
            // edit returns null while another edit of the same entry is open, and the value is
            // then not saved.
            if (editor != null) {
                editor.set(0, string)
                editor.commit()
                mDiskLruCache?.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据key值，清除数据缓存文件
     * @param key 存储的数据对应key值
     */
    fun clear(key: String) {
        try {
            mDiskLruCache?.remove(CommonUtil.getStringByMD5(key))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
