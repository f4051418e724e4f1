/*
 * Shows a cancelable list dialog for picking one of several items.
 */
package com.norvarix.palm.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    /**
     * A list dialog of the items; the listener gets the index picked.
     */
    public static AlertDialog editAddressDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, listener).create();
        // A tap outside the list closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is already on screen when it is returned, so the caller holds it only to
        // dismiss it later.
        dialog.show();
        return dialog;
    }
}
