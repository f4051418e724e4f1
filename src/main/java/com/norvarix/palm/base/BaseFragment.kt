/*
 * Gives fragments the same cached preferences helper as user, built from the host activity, plus a
 * silent login check and one that redirects to LoginActivity.
 */
package com.norvarix.palm.base

import android.text.TextUtils
import com.norvarix.palm.account.LoginActivity
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.commonlibrary.base.CommonFragment

/**
 * 所有Fragment的基类
 */
abstract class BaseFragment : CommonFragment() {

    private var utils: AppSharePreferenceUtils? = null

    /**
     * Created on first read and kept in utils, so later reads reuse the one instance.
     */
    val user: AppSharePreferenceUtils
        get() {
            if (utils == null) {
                utils = AppSharePreferenceUtils(activity)
            }
            return utils!!
        }

    /**
     * Only reports the state; unlike checkGoLogin it starts nothing.
     */
    fun checkLogin(): Boolean {
        return !TextUtils.isEmpty(user.userId)
    }

    fun checkGoLogin(): Boolean {
        if (TextUtils.isEmpty(user.userId)) {
            startActivity(LoginActivity::class.java).start()
            return false
        }
        return true
    }

}
