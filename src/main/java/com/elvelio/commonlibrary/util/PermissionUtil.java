/*
 * Checks and requests Android runtime permissions. findNeedRequestPermissions narrows a list to
 * the permissions ContextCompat reports as not granted. The two requestPermission overloads then
 * ask for those permissions from an Activity or a Fragment with a request code. The answer comes
 * back to that same host's onRequestPermissionsResult with the same code.
 */
package com.elvelio.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * The permissions of the list that are not granted yet.
     */
    public static String[] findNeedRequestPermissions(Context context, String[] permissions) {
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                need.add(permission);
            }
        }
        // Input order is kept. When everything is already granted the array has length 0, so a
        // caller can skip the request.
        return need.toArray(new String[0]);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asking through the Fragment sends the result to the Fragment's own
     * onRequestPermissionsResult, not to its Activity's.
     */
    public static void requestPermission(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
