/*
 * Holds a logging flag taken from BuildConfig and an external-storage cache path.
 */
package com.belvelio.constant;

import android.os.Environment;

public class BaseUrlConstant {
    public static final boolean LOG = BuildConfig.LOG;
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory()+"/dtww";
}
