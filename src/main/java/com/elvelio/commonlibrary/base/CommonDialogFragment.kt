/*
 * Base dialog fragment that shows itself with a commit that allows state loss, adds child
 * fragments, and starts activities through a small intent builder. It also shows or removes the
 * tagged loading dialog in the fragment manager that holds this fragment.
 */
package com.elvelio.commonlibrary.base

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.hjq.toast.ToastUtils
import com.elvelio.baselibrary.BaseDialogFragment
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.dialog.LoadDialog

abstract class CommonDialogFragment : BaseDialogFragment() {

    private val mIntent: Intent = Intent()

    /**
     * Child fragments go into childFragmentManager, and each one is tagged with its class's
     * toString.
     */
    protected fun add(fragment: Fragment, id: Int) {
        val tag = fragment.javaClass.toString()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(id, fragment, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 关闭Fragment弹窗
     */
    open fun close() {
        // Looks up TAG in the manager that holds this fragment and removes that fragment; nothing
        // happens if the manager is null or no fragment has that tag.
        val transactionManager = fragmentManager?.beginTransaction()
        val removeFragment = fragmentManager?.findFragmentByTag(TAG)
        if (removeFragment != null && transactionManager != null) {
            transactionManager.remove(removeFragment)?.commitAllowingStateLoss()
        }
    }

    override fun showToast(message: String?) {
        ToastUtils.show(message)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Adds the fragment without a container and returns the commit's id; allowing state loss
        // lets it show after the state has been saved.
        transaction.add(this, tag)
        return transaction.commitAllowingStateLoss()
    }

    fun startActivity(cls: Class<*>): CommonDialogFragment {
        // Only the target class is set here; extras put by earlier builder calls stay on the
        // intent.
        mIntent.setClass(activity, cls)
        return this
    }

    fun putExtra(key: String, value: Int): CommonDialogFragment {
        mIntent.putExtra(key, value)
        return this
    }


    fun start() {
        startActivity(mIntent)
    }

    /**
     * Same toggle as in the activity, but through the parent fragment manager, so nothing happens
     * when that manager is null; Java callers also get a no-argument form that passes an empty
     * msg, so no tip is set.
     */
    @JvmOverloads
    fun showLoadingDialog(msg: String = "") {
        val tag = Transformer.LOAD_DIALOG_TAG
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val preDialog = fragmentManager?.findFragmentByTag(tag)
        if (preDialog != null) {
            fragmentTransaction?.remove(preDialog)
                ?.commit()
        } else {
            val loadDialog = LoadDialog()
            if (msg.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("tip", msg)
                loadDialog.arguments = bundle
            }
            if (fragmentTransaction != null) {
                loadDialog.show(fragmentTransaction, tag)
            }
        }
    }

    fun dismissLoadingDialog() {
        val tag = Transformer.LOAD_DIALOG_TAG
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val preDialog = fragmentManager?.findFragmentByTag(tag)
        if (preDialog != null) {
            // commitNow removes the dialog synchronously, before this method returns.
            fragmentTransaction?.remove(preDialog)
                ?.commitNow()
        }
    }
}
