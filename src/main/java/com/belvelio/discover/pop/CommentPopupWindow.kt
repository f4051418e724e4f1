/*
 * Builds a full-width popup around an input box. On confirm it trims the text, posts it only when
 * something is left, and closes in either case. The caller still has to show the popup.
 */
package com.belvelio.discover.pop

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import com.belvelio.discover.DiscoverShowDetailActivity
import com.belvelio.discover.R
import com.belvelio.discover.util.DiscoverUtil
import com.elvelio.commonlibrary.util.EventBusUtil

/**
 * The box for writing a comment on a work; the text is posted as a String on the event bus, which
 * the detail screen sends as the comment.
 */
class CommentPopupWindow(act: DiscoverShowDetailActivity) : PopupWindow() {
    init {
        val view = View.inflate(act, R.layout.discover_pop_comment_layout, null)
        val commentEditText = view.findViewById<EditText>(R.id.commentEditText)
        DiscoverUtil.filterExpression(act, commentEditText)
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            val text = commentEditText.text.toString().trim()
            if (!TextUtils.isEmpty(text)) {
                EventBusUtil.getDefault().post(text)
            }
            dismiss()
        }
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focus lets the EditText take keyboard input inside a PopupWindow, and together with the
        // next line lets outside touches dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // Sets a transparent background, which older Android versions need before outside touches
        // dismiss the window.
        setBackgroundDrawable(ColorDrawable())
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
}
