/*
 * Shows a WebViewFragment inside a dialog sized to the full real screen, passing on the dialog's
 * own arguments with the progress bar turned off.
 */
package com.norvarix.palm.home.market

import com.norvarix.palm.R
import com.norvarix.palm.common.WebViewFragment
import com.elvelio.commonlibrary.base.CommonDialogFragment
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.StatusBarColorUtil

/**
 * 在全屏对话框中展示 WebViewFragment
 */
class MarketWebDialog : CommonDialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_content
    }

    override fun afterInstanceView() {
        if (arguments == null) {
            close()
        }

        dialog?.setCanceledOnTouchOutside(true)

        var frg = WebViewFragment()

        // The dialog's Bundle itself is modified and handed to the child, so both share the same
        // arguments.
        arguments?.putBoolean("showProgressBar", false)
        frg.arguments = arguments

        add(frg, R.id.fragmentContent)
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        val lp = window?.attributes

        // The window is resized only when both real width and height are known, and this is
        // repeated on every resume.
        CommonUtil.getRealScreenMetrics(activity)?.widthPixels?.let { width ->
            CommonUtil.getRealScreenMetrics(activity)?.heightPixels?.let { height ->
                window?.setLayout(width, height)
            }
        }

        StatusBarColorUtil.setStatusBarDarkIcon(window, true)

        // Changing lp alone has no effect until it is assigned back to the window.
        lp?.windowAnimations = R.style.dialog_anim_right_to_left
        lp?.dimAmount = 0.4f
        window?.attributes = lp

    }

}
