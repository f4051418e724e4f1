/*
 * Cancels the wrapped JsResult when its dialog button is clicked, so the page's confirm() call
 * returns false.
 */
package com.norvarix.palm.common

import android.content.DialogInterface
import android.webkit.JsResult

internal class JsConfirmNegativeListener(private val result: JsResult) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.cancel()
    }
}
