/*
 * Binds each coupon row and wires its clicks in one of two modes, chosen by the fragment's
 * mIsSelect flag at bind time. In select mode a usable coupon (couponStatus 1) shows a check icon,
 * and a click moves the single selection through the fragment's mSelectPosition, returns the
 * choice to the host activity as a result and posts a SelectVoucherEvent. An unusable coupon shows
 * its disable reason and takes no click. In browse mode a usable coupon gets a code button that
 * opens CouponQRCodeActivity, and a row click starts an appointment screen. Every row gets toggles
 * that show or hide the detail text, with the open state kept on the bean.
 */
package com.norvarix.palm.account.coupon

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norvarix.palm.R
import com.norvarix.palm.appointment.VVIPAppointmentActivity
import com.norvarix.palm.appointment.model.SelectVoucherEvent
import com.norvarix.palm.bean.Voucher
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.RouterActivityHelper

/**
 * Reads and writes the fragment's mIsSelect, mClose and mSelectPosition, and indexes mDataList
 * with that position, so it must get the same list the fragment tracks positions in.
 */
class CouponListAdapter internal constructor(private val fragment: CouponListFragment, list: List<Coupon.DataBean.CouponListBean>, layoutId: Int) : RecyclerViewAdapter<Coupon.DataBean.CouponListBean>(list, layoutId) {

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val bean = mDataList[i]
        holder.setText(R.id.amount, "¥" + bean.couponAmount)
        holder.setText(R.id.condition, bean.userCondition)
        holder.setText(R.id.store_name, bean.couponName)
        // A null userScope becomes an empty string, so the label never ends in "null".
        holder.setText(R.id.user_scope, fragment.getString(2131625098) + (bean.userScope ?: ""))
        // A null or empty endTime shows a fixed string resource in place of a date.
        val expire = if (TextUtils.isEmpty(bean.endTime))fragment.getString(2131624649) else bean.endTime
        holder.setText(R.id.time, fragment.getString(2131624944) + expire)

        holder.setText(R.id.brand,fragment.getString(2131624399)+":"+bean.brandName)
        // Only types 1 and 2 set a background; any other type leaves the view's current background
        // as it is.
        when (bean.couponType) {
            1 ->
                holder.findViewById<View>(R.id.bg)?.setBackgroundResource(2131165583)
            2 ->
                holder.findViewById<View>(R.id.bg)?.setBackgroundResource(R.drawable.bg_coupon_coupon)
        }
        val conpon = holder.findViewById<View>(R.id.code)
        val textView  =holder.findViewById<TextView>(R.id.coupon_info)
        textView?.text=bean.couponDetail
        // Each branch sets the listener and the check box visibility again, because holders are
        // recycled and would otherwise keep a previous bean's click handler.
        if (fragment.mIsSelect){
            conpon.visibility=View.GONE
           // Any status other than 1 counts as unusable: no row click, no check box, and the
           // disable reason is shown.
           if (bean.couponStatus!=1){
               holder.itemView.setOnClickListener(null)
               holder.findViewById<View>(R.id.check_box)?.visibility=View.GONE
               holder.findViewById<TextView>(R.id.disable_reason)?.text=bean.disableReason
               holder.findViewById<View>(R.id.disable_reason)?.visibility=View.VISIBLE
               expand(holder.findViewById<View>(R.id.expand),holder,bean)
               expand(holder.findViewById<View>(R.id.condition_expand),holder,bean)
            }else{
            holder.findViewById<View>(R.id.check_box)?.visibility=View.VISIBLE
            holder.findViewById<View>(R.id.disable_reason)?.visibility=View.GONE
               // isCheck comes either from the fragment's preselection of mCouponId or from the
               // clicks below.
               if (bean.isCheck)holder.findViewById<ImageView>(R.id.check_box)?.setImageDrawable(fragment.resources.getDrawable(R.mipmap.mine_order_select))
                else holder.findViewById<ImageView>(R.id.check_box)?.setImageDrawable(fragment.resources.getDrawable(R.mipmap.mine_order_no_select))
               holder.itemView.setOnClickListener {
                   // Clicking the checked row sends extra "option" as -1 and posts an event with a
                   // null voucher, so both the activity result and event listeners learn that
                   // nothing is chosen.
                   if (bean.isCheck) {
                       // Clicking the selected voucher clears the selection
                       mDataList[i].isCheck=false
                       notifyItemChanged(i)
                       val intent= Intent()
                       intent.putExtra("option",-1)
                       fragment.activity!!.setResult(Activity.RESULT_OK,intent)
                       if (fragment.mClose){
                           fragment.activity!!.finish()
                       }
                       EventBusUtil.getDefault().post(SelectVoucherEvent(null))
                   } else {
                       // The old row is unchecked before mSelectPosition moves. For example, with
                       // row 2 checked, a click on row 5 redraws row 2 unchecked, sets the
                       // position to 5 and redraws row 5 checked. With no preselection the
                       // position starts at 0.
                       mDataList[fragment.mSelectPosition].isCheck=false
                       notifyItemChanged(fragment.mSelectPosition)
                       fragment.mSelectPosition=i
                       mDataList[fragment.mSelectPosition].isCheck=true
                       notifyItemChanged(fragment.mSelectPosition)
                       // The voucher carries the coupon amount as text, its name and its id, and
                       // it is sent both as the "data" extra and in the event.
                       val voucher= Voucher()
                       voucher.amount=bean.couponAmount.toString()
                       voucher.cardName=bean.couponName
                       voucher.cardId=bean.couponId
                       val intent= Intent()
                       intent.putExtra("data",voucher)
                       fragment.activity!!.setResult(Activity.RESULT_OK,intent)
                       // mClose comes from the "close" argument (default true) and decides whether
                       // a pick also ends the activity.
                       if (fragment.mClose){
                           fragment.activity!!.finish()
                       }
                       EventBusUtil.getDefault().post(SelectVoucherEvent(voucher))
                   }
               }
               expand(holder.findViewById<View>(R.id.expand),holder,bean)
               expand(holder.findViewById<View>(R.id.condition_expand),holder,bean)
           }
        }else{
            holder.findViewById<View>(R.id.check_box)?.visibility=View.GONE
            conpon.visibility=View.GONE
            holder.itemView.setOnClickListener(null)
            // In browse mode only usable coupons get the code button and a row click; others keep
            // the null listener set above.
            if (bean.couponStatus == 1) {
                conpon?.visibility=View.VISIBLE
                conpon?.setOnClickListener {
                    // Passes couponNo as "code" and couponName as "name".
                    fragment.startActivity(CouponQRCodeActivity::class.java)
                        .putExtra("code", bean.couponNo)
                        .putExtra("name",bean.couponName)
                    fragment.start()
                }
                holder.itemView.setOnClickListener{
                    // Type 1 opens the store appointment screen by class name through
                    // RouterActivityHelper. Every other type opens VVIPAppointmentActivity with
                    // couponId as both cardTypeId and cardSubId.
                    if (bean.couponType==1){
                        RouterActivityHelper.newBuilder()
                            .startActivity(fragment.activity, "com.norvarix.palm.appointment.module.AppointmentByStoreActivity")
                    }else{
                        fragment.startActivity(VVIPAppointmentActivity::class.java)
                            .putExtra("appType",1036)
                            .putExtra("cardTypeName",bean.couponName)
                            .putExtra("productId",bean.productId)
                            .putExtra("productName",bean.productName)
                            .putExtra("cardTypeId",bean.couponId)
                            .putExtra("cardSubId",bean.couponId)
                            .start()
                    }
                }
            }
            expand(holder.findViewById<View>(R.id.expand),holder,bean)
            expand(holder.findViewById<View>(R.id.condition_expand),holder,bean)
        }
    }

    /**
     * Both the expand and condition_expand views call this, so either one toggles the same
     * coupon_info text. The icon it swaps is always the one on R.id.expand.
     */
    private fun expand(view: View?,holder: MyViewHolder?,bean: Coupon.DataBean.CouponListBean) {
        view?.setOnClickListener{
            if (bean.isShow){
                holder?.findViewById<TextView>(R.id.coupon_info)?.visibility=View.GONE
                holder?.findViewById<ImageView>(R.id.expand)?.setImageDrawable(fragment.resources.getDrawable(2131165374))
            }else{
                holder?.findViewById<TextView>(R.id.coupon_info)?.visibility=View.VISIBLE
                holder?.findViewById<ImageView>(R.id.expand)?.setImageDrawable(fragment.resources.getDrawable(2131165570))
            }
            // The flag flips after the views change, so the next click does the opposite.
            bean.isShow=!bean.isShow
        }
    }
}
