/*
 * Shows an AppCompatDialog that sits at the bottom of the screen, spans the full width and takes
 * about thirteen twentieths of the screen height.
 */
package com.belvelio.appointment.util

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.elvelio.commonlibrary.util.CommonUtil

class MyAppCompatDialog: AppCompatDialog {

    constructor(context: Context, themeResId: Int) : super(context,themeResId){

    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        val attribute = dialogWindow!!.attributes
        attribute.gravity = Gravity.BOTTOM
        attribute.width = ViewGroup.LayoutParams.MATCH_PARENT
        val screenMetrics = CommonUtil.getScreenMetrics(context)
        // Divides before multiplying, so a 1920 px screen gives 96 * 13 = 1248 px, and missing
        // metrics give 1080 / 20 * 13 = 702 px.
        attribute.height = (screenMetrics?.heightPixels?:1080) / 20*13
        dialogWindow.attributes = attribute
    }
}
