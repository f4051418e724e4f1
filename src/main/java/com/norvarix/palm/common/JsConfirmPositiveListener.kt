/*
 * Confirms the wrapped JsResult when its dialog button is clicked, so the page's confirm() call
 * returns true.
 */
package com.norvarix.palm.common

import android.content.DialogInterface
import android.webkit.JsResult

internal class JsConfirmPositiveListener(private val result: JsResult) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.confirm()
    }
}
