/*
 * Fragment counterpart of the activity base. The preference helper is built lazily on first
 * access, and a non-empty userId counts as logged in.
 */
package com.belvelio.appointment.base

import android.text.TextUtils
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.commonlibrary.base.CommonFragment

abstract class BaseFragment : CommonFragment() {

    /**
     * 用户相关缓存
     */
    private var utils: AppSharePreferenceUtils? = null

    /**
     * 获取用户缓存
     */
    val user: AppSharePreferenceUtils
        get() {
            if (utils == null) {
                // Uses the host activity as context, as read at first access.
                utils = AppSharePreferenceUtils(activity)
            }
            return utils!!
        }

    /**
     * 判断用户是否登录
     * @return true 已登录 false 未登录
     */
    fun checkLogin(): Boolean {
        return !TextUtils.isEmpty(user.userId)
    }
}
