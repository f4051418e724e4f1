/*
 * Shows a bottom dialog that hosts SelectTimeFragment and collects a service time through the
 * event bus. Each UpdateServiceTimeEvent overwrites the stored time. Submit posts that time as a
 * SelectTimeEvent and closes, or shows a toast if nothing was chosen. The dialog registers on the
 * bus in afterInstanceView and unregisters in onDestroy.
 */
package com.norvarix.palm.appointment

import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.norvarix.palm.R
import com.norvarix.palm.appointment.model.SelectTimeEvent
import com.norvarix.palm.appointment.model.UpdateServiceTimeEvent
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.base.CommonDialogFragment
import com.elvelio.commonlibrary.util.CommonUtil

import org.greenrobot.eventbus.Subscribe

class SelectTimeDialog : CommonDialogFragment() {
    /**
     * Stays empty until an UpdateServiceTimeEvent arrives; submit rejects the empty value.
     */
    private var mSelectTime = ""
    override fun getLayoutResID(): Int {
        return R.layout.dialog_select_time
    }

    override fun afterInstanceView() {
        dialog?.setCanceledOnTouchOutside(true)
        EventBusUtil.getDefault().register(this)
        val selectTimeFragment = SelectTimeFragment()
        // The fragment was just created, so it gets the dialog's own arguments and is added into
        // R.id.content.
        if (!selectTimeFragment.isAdded) {
            selectTimeFragment.arguments = arguments
            childFragmentManager.beginTransaction().add(R.id.content, selectTimeFragment).commit()
        }
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            if (!TextUtils.isEmpty(mSelectTime)) {
                EventBusUtil.getDefault().post(SelectTimeEvent(mSelectTime))
                close()
            } else {
                showToast(getString(R.string.please_select_service_time))
            }
        }
    }

    @Subscribe
    fun onEvent(updateServiceTimeEvent:UpdateServiceTimeEvent) {
        // The latest event wins; submit posts whatever time was received last.
        mSelectTime = updateServiceTimeEvent.time
    }

    override fun onResume() {
        super.onResume()
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 13/20 of the screen height, with the division done first in integers. For
        // example, 1920 / 20 = 96, and 96 * 13 = 1248 px.
        layoutParams?.height = CommonUtil.getScreenMetrics(activity).heightPixels/20*13
        dialog?.window?.attributes = layoutParams
        dialog?.window?.setWindowAnimations(R.style.dialog_anim_style)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterInstanceView so the destroyed dialog no longer
        // receives time updates.
        EventBusUtil.getDefault().unregister(this)
    }
}
