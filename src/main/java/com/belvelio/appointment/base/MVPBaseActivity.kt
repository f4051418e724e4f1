/*
 * Base for MVP activities, typed by a view and a presenter bound to that view. It adds the same
 * lazily created user preference helper as the plain base activity.
 */
package com.belvelio.appointment.base

import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils
import com.elvelio.baselibrary.BasePresenter
import com.elvelio.baselibrary.BaseView
import com.elvelio.commonlibrary.base.CommonMVPActivity

abstract class MVPBaseActivity<V : BaseView, P : BasePresenter<V>>: CommonMVPActivity<V, P>() {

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
                utils = AppSharePreferenceUtils(this)
            }
            return utils!!
        }
}
