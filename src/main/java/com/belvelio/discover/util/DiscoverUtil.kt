/*
 * Holds static helpers for Discover screens: a login gate that opens the login route for a result
 * when the activity's user id is empty, and a setup that blocks emoji-range input on an EditText.
 */
package com.belvelio.discover.util

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText

import com.belvelio.discover.base.DiscoverBaseActivity
import com.hjq.toast.ToastUtils
import com.elvelio.commonlibrary.util.RouterActivityHelper

import java.util.regex.Pattern

class DiscoverUtil {
    companion object {

        /**
         * Request code sent with the login route; it can be read outside but set only here, so a
         * result handler can compare against it.
         */
        var REQUEST_LOGIN: Int = 17
            private set

        fun checkLogin(act: DiscoverBaseActivity): Boolean {
            return if (TextUtils.isEmpty(act.user.userId)) {
                RouterActivityHelper.newBuilder()
                        .startActivityForResult(act, "com.norvarix.palm.login", REQUEST_LOGIN)
                false
            } else true
        }

        /**
         * 禁止输入表情
         *
         * @param act
         * @param commentEditText
         */
        fun filterExpression(act: Context, commentEditText: EditText) {
            val emoji = InputFilter { source, start, end, dest, dstart, dend ->
                val pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]")
                val emoMatcher = pattern.matcher(source)
                // Any match anywhere in the inserted text drops the whole insertion, because
                // returning an empty string replaces it while null keeps it as typed.
                if (emoMatcher.find()) {
                    ToastUtils.show("内容不能含表情")
                    ""
                } else {
                    null
                }
            }
            // Replaces any filters already on the field, and the length filter caps the text at
            // 1000 characters.
            commentEditText.setFilters(arrayOf(emoji, InputFilter.LengthFilter(1000)))
        }

    }
}
