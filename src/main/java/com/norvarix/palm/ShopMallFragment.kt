/*
 * Hosts a web page inside R.id.content as a child WebViewFragment, passes this fragment's own
 * arguments to that child, and reports page start and end to StatService under the "name"
 * argument. A margin pushes the container below the status bar or notch. Hiding the page removes
 * the child and ends the stat page. Showing it again builds a fresh child with the same arguments
 * and starts the stat page again. Back presses go through goBack to whichever child is current.
 */
package com.norvarix.palm

import android.widget.FrameLayout
import android.widget.LinearLayout

import com.baidu.mobstat.StatService
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.common.WebViewFragment
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.NotchPhoneUtil

class ShopMallFragment : BaseFragment() {
    /**
     * Replaced on each show and on restore, so it always refers to the child that goBack should
     * reach.
     */
    private lateinit var mWebViewFragment: WebViewFragment
    /**
     * Empty when no "name" argument is given; the same label is used for onPageStart and onPageEnd
     * so the two calls pair up.
     */
    private var mTitleName = ""
    override fun getLayoutResID(): Int {
        return R.layout.fragment_shop_mall
    }

    override fun afterInstanceView() {
        // fitNotch dereferences view!!, so this call relies on the root view already existing when
        // afterInstanceView runs.
        fitNotch()
        mWebViewFragment = WebViewFragment()
        mTitleName = arguments?.getString("name") ?: ""
        StatService.onPageStart(activity, mTitleName)
        mWebViewFragment.arguments = arguments
        // After recreation the restored child is reused; a page restored hidden gets its child from
        // onHiddenChanged when shown, so no second one is added on top.
        val restored = childFragmentManager.findFragmentById(R.id.content) as WebViewFragment?
        if (restored != null) mWebViewFragment = restored else if (!isHidden) add(mWebViewFragment, R.id.content)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            StatService.onPageEnd(activity, mTitleName)
            val transaction = childFragmentManager.beginTransaction()
            // Allowing state loss lets the removal commit even after state is saved; the removed
            // child is never reused, since showing the page again builds a new one.
            transaction.remove(mWebViewFragment).commitAllowingStateLoss()
        } else {
            mWebViewFragment = WebViewFragment()
            mWebViewFragment.arguments = arguments
            StatService.onPageStart(activity, mTitleName)
            add(mWebViewFragment, R.id.content)
        }
    }

    /**
     * 适配刘海屏
     */
    private fun fitNotch() {
        // Without a notch the margin is the status bar height plus 5dp, e.g. 72px + 15px at 3x
        // density = 87px; with a notch it becomes the notch height plus 15dp instead.
        var sicc = CommonUtil.getStatusHeight(activity) + CommonUtil.dp2px(activity, 5)
        if (NotchPhoneUtil.isNotchPhone(activity)) {
            sicc = NotchPhoneUtil.getNotchHigh(activity) + CommonUtil.dp2px(activity, 15)
        }
        // The cast requires the content FrameLayout to sit directly inside a LinearLayout.
        val layoutParams = view!!.findViewById<FrameLayout>(R.id.content).layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, sicc, 0, 0)
        view!!.findViewById<FrameLayout>(R.id.content).layoutParams = layoutParams
    }

    /**
     * 按返回键时，首先响应h5中的返回
     */
    fun goBack(onGoBackListener: WebViewFragment.OnGoBackListener) {
        // mWebViewFragment is lateinit, so calling goBack before afterInstanceView has run throws.
        mWebViewFragment.goBack(onGoBackListener)
    }
}
