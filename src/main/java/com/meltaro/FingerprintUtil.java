/*
 * Opens the system's general Settings screen from any Context.
 */
package com.meltaro;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 指纹工具
 */

public class FingerprintUtil {

    /**
     * 打开系统指纹配置界面
     * @param context
     */
    public static void openFingerPrintSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK is needed so that a non-Activity context can start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any launch failure is swallowed, so the call just returns.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
