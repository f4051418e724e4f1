/*
 * Gives MVP activities a shared start: status-bar dark mode and dark icons are applied before the
 * base onCreate runs, and fragments can be added to a container under a class-name tag.
 */
package com.elvelio.commonlibrary.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elvelio.baselibrary.BasePresenter
import com.elvelio.baselibrary.BaseView
import com.elvelio.baselibrary.MVPBaseActivity
import com.elvelio.commonlibrary.util.StatusBarColorUtil
import com.elvelio.commonlibrary.util.StatusBarUtil

/**
 * desc   : 带MVP的Activity基类
 */
abstract class CommonMVPActivity<V:BaseView,P: BasePresenter<V>> : MVPBaseActivity<V,P>(){

    private val mIntent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusBarDarkMode(true, this)
        StatusBarColorUtil.setStatusBarDarkIcon(this, true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Fragment跳转切换
     */
    protected fun add(fragment: Fragment, containerViewId: Int) {
        val fragmentTag = fragment.javaClass.toString()
        // commitAllowingStateLoss lets the add go through after state is saved, though it may be
        // lost if the activity is restored.
        mFragmentManager.beginTransaction().add(containerViewId, fragment, fragmentTag)
                .commitAllowingStateLoss()
    }
}
