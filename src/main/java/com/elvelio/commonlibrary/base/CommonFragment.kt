/*
 * Provides a fragment base that chains activity launches: startActivity(cls) resets the shared
 * Intent and sets its target, the put methods add extras, and start or startForResult launches it,
 * so calls must follow that order. It also adds child fragments tagged by class name, shows
 * toasts, and toggles a loading dialog kept under Transformer.LOAD_DIALOG_TAG.
 */
package com.elvelio.commonlibrary.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.toast.ToastUtils
import com.elvelio.baselibrary.BaseFragment
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.dialog.LoadDialog
import java.io.Serializable
import java.util.ArrayList

abstract class CommonFragment: BaseFragment() {

    /**
     * One Intent is reused by every builder call; startActivity(cls) clears extras left from an
     * earlier launch.
     */
    private val mIntent = Intent()

    /**
     * 启动其他Activity
     */
    fun startActivity(cls: Class<*>): CommonFragment {
        // Dropping the old extras here means any put call made before startActivity(cls) is lost,
        // so call it first in every chain.
        mIntent.replaceExtras(Bundle())
        mIntent.setClass(activity, cls)
        return this
    }

    /**
     * 携带信息跳转
     */
    fun putExtra(key: String, data: String?): CommonFragment {
        mIntent.putExtra(key, data)
        return this
    }

    /**
     * 携带信息跳转
     */
    fun putExtra(key: String, data: Boolean): CommonFragment {
        mIntent.putExtra(key, data)
        return this
    }

    /**
     * 携带信息跳转
     */
    fun putSerializableExtra(key: String, value: Serializable): CommonFragment {
        mIntent.putExtra(key, value)
        return this
    }

    /**
     * 携带信息跳转
     */
    fun putExtra(key: String, data: Int): CommonFragment {
        mIntent.putExtra(key, data)
        return this
    }

    /**
     * 携带数据跳转
     */
    fun putStringArrayListExtra(key: String, value: ArrayList<String>): CommonFragment {
        mIntent.putStringArrayListExtra(key, value)
        return this
    }

    /**
     * 携带信息跳转
     */
    fun start() {
        // Calls Fragment.startActivity(Intent), not the one-argument builder overload above, and
        // launches whatever the shared Intent holds now.
        startActivity(mIntent)
    }

    /**
     * 携带信息跳转
     */
    fun startForResult(requestCode: Int) {
        startActivityForResult(mIntent, requestCode)
    }

    /**
     * Fragment跳转切换
     */
    protected fun add(fragment: Fragment, containerViewId: Int) {
        // The tag is Class.toString(), e.g. "class com.app.HomeFragment", so two instances of one
        // class share a tag.
        val fragmentTag = fragment.javaClass.toString()
        childFragmentManager.beginTransaction().add(containerViewId, fragment, fragmentTag)
                .commitAllowingStateLoss()
    }

    /**
     * 显示加载对话框
     */
    fun showLoadingDialog() {
        showLoadingDialog("")
    }


    /**
     * 显示吐司
     */
    override fun showToast(message: String?) {
        ToastUtils.show(message)
    }

    /**
     * 显示加载对话框，已显示时则关闭
     */
    fun showLoadingDialog( msg:String) {
        // If mFragmentManager is null, both ft and fragment are null and the method does nothing.
        val ft = mFragmentManager?.beginTransaction()
        val fragment = mFragmentManager?.findFragmentByTag(Transformer.LOAD_DIALOG_TAG)
        // A second call while the dialog is showing removes it instead of stacking another, so one
        // method both opens and closes it.
        if (fragment != null) {
            ft?.remove(fragment)?.commit()
            return
        }
        val loadDialog = LoadDialog()
        // An empty message, as passed by showLoadingDialog(), leaves the dialog without arguments.
        if (msg.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("tip", msg)
            loadDialog.arguments = bundle
        }
        ft?.let { loadDialog.show(it, Transformer.LOAD_DIALOG_TAG) }
    }
}
