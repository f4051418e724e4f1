/*
 * Runs fingerprint authentication in a bottom dialog and reports the outcome as a
 * FingerprintEventbus on the default EventBus: true on success, false when the device cannot
 * authenticate or the core reports an error. afterInstanceView registers mResultListener and
 * starts authentication after a delay, and the listener updates the tip text and ends the dialog
 * through close(). mIsDestroy is set by each close path and by onDestroy, and it stops the delayed
 * start once removal has begun.
 */
package com.norvarix.palm.paybill

import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.meltaro.core.FingerprintCore
import com.norvarix.palm.R
import com.norvarix.palm.bean.eventbus.FingerprintEventbus
import com.elvelio.commonlibrary.base.CommonDialogFragment
import org.greenrobot.eventbus.EventBus

class FingerDialogFragment : CommonDialogFragment() {

    private var mIsDestroy = false

    private lateinit var mFingerprintCore: FingerprintCore

    override fun getLayoutResID() = 2131427533

    override fun afterInstanceView() {
        // The close button removes the fragment directly instead of calling close(), so this path
        // posts no result event.
        view!!.findViewById<ImageView>(R.id.close).setOnClickListener {
            val transaction = fragmentManager!!.beginTransaction()
            val fragment = fragmentManager!!.findFragmentByTag(TAG)
            if (fragment != null) {
                transaction.remove(fragment).commitAllowingStateLoss()
                mIsDestroy = true
            }
        }

        mFingerprintCore = FingerprintCore(activity)
        // Returns before the listener is registered or the delayed start is scheduled, so the
        // caller gets only the false event.
        if (!mFingerprintCore.isSupport || !mFingerprintCore.isHasEnrolledFingerprints) {
            EventBus.getDefault().post(FingerprintEventbus(false))
            close()
            return
        }

        mFingerprintCore.setFingerprintManager(mResultListener)

        // Authentication begins 600 ms later, and only if no close path has set mIsDestroy in the
        // meantime.
        Handler().postDelayed({
            if (!mIsDestroy) {
                mFingerprintCore.startAuthenticate()
            }
        }, 600)
    }

    override fun close() {
        if (fragmentManager != null) {
            val transaction = fragmentManager!!.beginTransaction()
            val fragment = fragmentManager!!.findFragmentByTag(TAG)
            if (fragment != null) {
                // The flag is set only when a fragment with TAG is found, so nothing changes when
                // fragmentManager is null.
                mIsDestroy = true
                transaction.remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val p = dialog?.window?.attributes

        p?.dimAmount = 0.3f
        p?.gravity = Gravity.BOTTOM
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = 624

        dialog?.window?.attributes = p
        dialog?.window?.setWindowAnimations(2131690055)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.add(this, tag)
        return transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()

        mIsDestroy = true
        mFingerprintCore.onDestroy()
    }

    private var mResultListener = object : FingerprintCore.IFingerprintResultListener {

        override fun onAuthenticateSuccess() {
            // The dialog is removed before the success event is posted.
            close()
            EventBus.getDefault().post(FingerprintEventbus(true))
        }

        override fun onAuthenticateFailed(errorCode: Int, info: String) {
            view!!.findViewById<TextView>(R.id.tip).text = info
            // Every failure updates the tip text, but only codes other than 1001 also shake it.
            if (errorCode != 1001) {
                val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
                view!!.findViewById<TextView>(R.id.tip).startAnimation(animation)
            }
        }

        override fun onAuthenticateError(errorCode: Int) {
            view!!.findViewById<TextView>(R.id.tip).text = "错误次数过多，请使用密码支付"
            // The fixed message stays visible for 800 ms before the false event is posted and the
            // dialog closes.
            Handler().postDelayed({
                EventBus.getDefault().post(FingerprintEventbus(false))
                close()
            }, 800)
        }

        override fun onStartAuthenticateResult(isSuccess: Boolean) {
        }
    }

    companion object
}
