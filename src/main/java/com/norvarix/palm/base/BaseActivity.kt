/*
 * Gives every activity a lazily built AppSharePreferenceUtils, exposed as user, and a login gate
 * that reads its userId, so the helper is created on first use and reused afterwards.
 */
package com.norvarix.palm.base

import android.text.TextUtils
import com.norvarix.palm.account.LoginActivity
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.commonlibrary.base.CommonActivity

/**
 * 所有Activity的基类
 */

abstract class BaseActivity : CommonActivity() {

    private var utils: AppSharePreferenceUtils? = null

    /**
     * Returns true when a userId is stored; when it is null or empty, it launches LoginActivity
     * and returns false so the caller can stop.
     */
    fun checkGoLogin(): Boolean {
        if (TextUtils.isEmpty(user.userId)) {
            startActivity(LoginActivity::class.java).start()
            return false
        }
        return true
    }

    // Context.getUser() (API 33) takes the JVM name getUser, so the getter is named apart.
    val user: AppSharePreferenceUtils
        @JvmName("getUserPreferences") get() {
            if (utils == null) {
                utils = AppSharePreferenceUtils(this)
            }
            return utils!!
        }

}
