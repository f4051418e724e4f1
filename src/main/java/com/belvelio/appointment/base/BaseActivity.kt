/*
 * Base activity that lazily builds one user preference helper per instance, treats a non-empty
 * userId from it as logged in, and switches the visible fragment within a single transaction.
 */
package com.belvelio.appointment.base

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.commonlibrary.base.CommonActivity

/**
 * @Description: APP基类
 */
abstract class BaseActivity : CommonActivity() {

    /**
     * 用户相关缓存
     */
    private var utils: AppSharePreferenceUtils? = null

    /**
     * 获取用户缓存
     */
    val user: AppSharePreferenceUtils
        get() {
            // Created on first access and then reused.
            if (utils == null) {
                utils = AppSharePreferenceUtils(this)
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


    /**
     * Every fragment in the manager is hidden before the target is shown, including the target
     * itself. Both steps are in one committed transaction, so the target ends up shown.
     */
    fun showFragment(fragment: Fragment) {
        val manager = mFragmentManager
        val transaction = manager.beginTransaction()
        if (manager.fragments != null && manager.fragments.size > 0) {
            for (fragment1 in manager.fragments) {
                if (fragment1 != null) {
                    // 先隐藏所有的fragment
                    transaction.hide(fragment1)
                }
            }
        }
        // 显示fragment
        transaction.show(fragment).commit()
    }
}
