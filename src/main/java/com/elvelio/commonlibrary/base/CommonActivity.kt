/*
 * Base activity that sets dark status bar icons, offers a chained builder for starting activities,
 * adds fragments, and shows or removes a tagged loading dialog through mFragmentManager. A launch
 * chain starts with startActivity(cls), which resets the shared intent, then adds extras, and ends
 * with start or startForResult.
 */
package com.elvelio.commonlibrary.base

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.hjq.toast.ToastUtils
import com.elvelio.baselibrary.BaseActivity
import com.elvelio.commonlibrary.util.StatusBarColorUtil
import com.elvelio.commonlibrary.util.StatusBarUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.dialog.LoadDialog

import java.io.Serializable
import java.util.ArrayList

abstract class CommonActivity : BaseActivity() {

    /**
     * One Intent and Bundle are reused by every builder call; startActivity(cls) clears the
     * extras left from an earlier launch.
     */
    private val mIntent: Intent = Intent()
    private val mBundle: Bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        // 状态栏使用深色图标
        StatusBarColorUtil.setStatusBarDarkIcon(this,true)
        StatusBarUtil.setStatusBarDarkMode(true,this)

        super.onCreate(savedInstanceState)
    }
    fun startActivity(cls: Class<*>): CommonActivity {
        mIntent.replaceExtras(Bundle())
        // mBundle must be emptied too, or the next putParcelable would copy parcelables from the
        // last launch back into the intent.
        mBundle.clear()
        mIntent.setClass(this, cls)
        return this
    }

    fun putExtra(key: String, value: String?): CommonActivity {
        mIntent.putExtra(key, value)
        return this
    }

    fun putParcelable(key: String, value: Parcelable?): CommonActivity {
        mBundle.putParcelable(key,value)
        // putExtras copies every entry of mBundle into the intent, so each call adds again all
        // parcelables put since startActivity.
        mIntent.putExtras(mBundle)
        return this
    }

    fun putExtra(key: String, value: Boolean): CommonActivity {
        mIntent.putExtra(key, value)
        return this
    }

    fun putExtra(key: String, value: Int): CommonActivity {
        mIntent.putExtra(key, value)
        return this
    }

    fun putStringArrayListExtra(key: String, value: ArrayList<String>): CommonActivity {
        mIntent.putStringArrayListExtra(key, value)
        return this
    }

    fun putSerializableExtra(key: String, value: Serializable): CommonActivity {
        mIntent.putExtra(key, value)
        return this;
    }

    fun start(): CommonActivity {
        // Calling start again launches with the same intent and the same extras.
        startActivity(mIntent)
        return this
    }

    fun startForResult(requestCode: Int) {
        startActivityForResult(mIntent, requestCode)
    }

    fun add(fragment: Fragment, id: Int) {
        // The tag is the class's toString, such as "class a.b.HomeFragment", so two fragments of
        // one class get the same tag.
        val tag = fragment.javaClass.toString()
        val fragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.add(id, fragment, tag)
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
    override fun showToast(message: String?) {
        ToastUtils.show(message)
    }

    /**
     * Works as a toggle: if a dialog is already registered under LOAD_DIALOG_TAG, it is removed
     * and no new one is shown; otherwise a LoadDialog is shown, with msg passed as "tip" only when
     * it is non-empty.
     */
    fun showLoadingDialog(msg: String) {
        val tag = Transformer.LOAD_DIALOG_TAG
        val fragmentTransaction = mFragmentManager.beginTransaction()
        val preDialog = mFragmentManager.findFragmentByTag(tag)
        if (preDialog != null) {
            // This removal uses plain commit, which throws if it is called after the state has
            // been saved.
            fragmentTransaction.remove(preDialog)
                    .commit()
        } else {
            val loadDialog = LoadDialog()
            if (msg.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("tip", msg)
                loadDialog.arguments = bundle
            }
            loadDialog.show(fragmentTransaction, tag)
        }
    }

    fun dismissLoadingDialog() {
        val tag = Transformer.LOAD_DIALOG_TAG
        val fragmentTransaction = mFragmentManager.beginTransaction()
        val preDialog = mFragmentManager.findFragmentByTag(tag)
        if (preDialog != null) {
            // Nothing happens when no dialog is registered under the tag.
            fragmentTransaction.remove(preDialog)
                .commitAllowingStateLoss()
        }
    }
}
