/*
 * Holds an app-wide cache path, built once from external storage when the class loads.
 */
package com.norvarix.palm.utils;

import android.os.Environment;

public class Constant {
    /**
     * Folder of the disk cache (DiskLruCacheUtil).
     */
    public static final String CACH_PAHT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/palm/cache";
}
