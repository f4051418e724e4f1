/*
 * Shows a bottom dialog where the user either picks a voucher from an embedded coupon list or
 * types or scans a koubei code, then posts the choice as a SubmitVoucherEvent on the event bus and
 * closes. initData reads the arguments and hands a CouponByProjectJson to a CouponListFragment
 * placed in content. mIndex records which tab is showing and decides the submit path. A typed code
 * is checked with the server before it is posted. The dialog joins the bus in afterInstanceView
 * and leaves it in onDestroy.
 */
package com.norvarix.palm.appointment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.norvarix.palm.R
import com.norvarix.palm.account.coupon.CouponByProjectJson
import com.norvarix.palm.account.coupon.CouponListFragment
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.appointment.model.SelectVoucherEvent
import com.norvarix.palm.appointment.model.SubmitVoucherEvent
import com.norvarix.palm.bean.Voucher
import com.norvarix.palm.common.MyCaptureActivity
import com.norvarix.palm.utils.EventBusUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.base.CommonDialogFragment
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.PermissionUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import kotlinx.android.synthetic.main.dialog_confirm_ticket.*
import org.greenrobot.eventbus.Subscribe

class ConfirmOrderTicketDialog : CommonDialogFragment(){
    /**
     * Parallel to mProductNum: the entry at index i of each list belongs to the same product.
     */
    private lateinit var mProductIds: ArrayList<Int>
    private lateinit var mProductNum: ArrayList<Int>

    /**
     * 0 while the voucher tab shows, 1 while the koubei tab shows; it starts at 0, so submitting
     * without switching tabs takes the voucher path.
     */
    private var mIndex = 0

    private lateinit var mStoreId: String

    private val REQUEST = 0x0001

    /**
     * The latest voucher choice: seeded from the arguments in initData and replaced by every
     * SelectVoucherEvent received in onEvent.
     */
    private var mSelectVoucherEvent: SelectVoucherEvent? = null

    override fun getLayoutResID(): Int {
        return R.layout.dialog_confirm_ticket
    }

    override fun afterInstanceView() {
        // Registered before initData builds the coupon list, so any SelectVoucherEvent posted
        // after this point is received.
        EventBusUtil.getDefault().register(this)
        initData()
        closeView.setOnClickListener {
            close()
        }
        voucherLayout.setOnClickListener {
            mIndex = 0
            voucher.setTextColor(resources.getColor(R.color.loginhint))
            voucherIndicator.visibility = View.VISIBLE
            koubei.setTextColor(resources.getColor(R.color.hint_text_color))
            koubeiIndicator.visibility = View.GONE
            koubeiEdit.visibility = View.GONE
            scanCode.visibility = View.GONE
            line.visibility = View.GONE
            content.visibility = View.VISIBLE
        }

        koubeiLayout.setOnClickListener {
            mIndex = 1
            voucher.setTextColor(resources.getColor(R.color.hint_text_color))
            voucherIndicator.visibility = View.GONE
            content.visibility = View.GONE
            koubei.setTextColor(resources.getColor(R.color.loginhint))
            koubeiIndicator.visibility = View.VISIBLE
            koubeiEdit.visibility = View.VISIBLE
            scanCode.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
        submit.setOnClickListener {
            if(mIndex == 0){
                if(mSelectVoucherEvent != null && mSelectVoucherEvent?.voucher != null)
                    // When no voucher is held, the event is posted without one.
                    EventBusUtil.getDefault().post(SubmitVoucherEvent(10002, mSelectVoucherEvent?.voucher))
                else{
                    EventBusUtil.getDefault().post(SubmitVoucherEvent(10002))
                }
                close()
            }else{

                // An empty code is posted as an empty string and skips the server check.
                if(koubeiEdit.text.toString().trim().isEmpty()){
                    EventBusUtil.getDefault().post(SubmitVoucherEvent(13,""))
                    close()
                }else{
                    //校验口碑券
                    checkCode(koubeiEdit.text.toString().trim())
                }
            }
        }

        scanCode.setOnClickListener {
            val needRequestPermissionList = PermissionUtil.findNeedRequestPermissions(activity, arrayOf(Manifest.permission.CAMERA))
            // If the camera permission is missing, the scanner opens only after
            // onRequestPermissionsResult reports it was granted.
            if(needRequestPermissionList.size != 0){
                PermissionUtil.requestPermission(this, arrayOf(Manifest.permission.CAMERA), REQUEST)
            }else{
                val intent = Intent(activity, MyCaptureActivity::class.java)
                intent.putExtra("operation", 1058)
                startActivityForResult(intent, 1058)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST) {
            // A denied or cancelled request leaves the dialog as it is, and the scanner does not
            // open.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(activity, MyCaptureActivity::class.java)
                intent.putExtra("operation", 1058)
                startActivityForResult(intent, 1058)
            }
        }
    }

    private fun initData(){
        mProductIds = arguments!!.getSerializable("productIds") as ArrayList<Int>
        mProductNum = arguments!!.getSerializable("productNum") as ArrayList<Int>
        val kouBeiNumber = arguments?.getString("kouBeiNumber")
        // A code passed in the arguments fills the edit box, so reopening the dialog shows the
        // earlier code.
        if(!TextUtils.isEmpty(kouBeiNumber))
            koubeiEdit.setText(kouBeiNumber)

        if(mProductIds.size == 0 || mProductNum.size == 0)
            close()
        // A missing storeId throws here, because of the non-null assertion.
        mStoreId = arguments!!.getString("storeId")!!
        val voucherId = arguments!!.getInt("voucherId", 0)
        // A non-zero voucherId rebuilds the earlier choice, so submitting without touching the
        // list posts that same voucher again.
        if(voucherId != 0){
            val voucher = Voucher()
            voucher.cardId = voucherId
            voucher.cardName = arguments!!.getString("voucherName")
            mSelectVoucherEvent = SelectVoucherEvent(voucher)
        }
        val userId = arguments!!.getString("userId")
        val couponFragment = CouponListFragment()
        val json = CouponByProjectJson()
        val list = ArrayList<CouponByProjectJson.Product>()
        // Pairs ids and counts by position, e.g. ids [5,7] and counts [1,3] give products (5,1)
        // and (7,3); mProductNum must be at least as long as mProductIds.
        for((index, it) in mProductIds.withIndex()){
            val product = CouponByProjectJson.Product()
            product.productId = it
            product.productNumber = mProductNum[index]
            list.add(product)
        }
        json.storeId = mStoreId
        json.products = list
        json.couponType = 2
        json.userId = userId
        val bundle = Bundle()
        bundle.putBoolean("isSelect", true)
        // The same voucherId goes to the list so it can show the earlier choice.
        bundle.putInt("voucherId", voucherId)
        bundle.putParcelable("project", json)
        bundle.putBoolean("close", false)
        couponFragment.arguments = bundle
        childFragmentManager.beginTransaction()
                .add(R.id.content, couponFragment)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled scans are ignored; a scanned code only fills the edit box and is not checked
        // until submit is tapped.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1058 //扫码
                -> {
                    val barcode = data?.getStringExtra("result")
                    koubeiEdit.setText(barcode)
                }

            }
        }
    }

    private fun checkCode(code: String){
        val service = RetrofitManageHelp.getAPI(ServiceAPI::class.java)
        // Only the first product's id and count are sent with the code and store id. The event is
        // posted and the dialog closed only in onCall.
        service.checkCode("https://app.shop.example/venus/web/order/validateKouBeiCode", code, mStoreId,
                mProductIds[0].toString(), mProductNum[0])
                .compose(Transformer().iOMainHasProgress(this, childFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(activity, childFragmentManager){
                    override fun onCall(result: BaseModel) {
                        EventBusUtil.getDefault().post(SubmitVoucherEvent(13, code))
                        close()
                    }
                })
    }

    @Subscribe
    fun onEvent(select:SelectVoucherEvent){
        mSelectVoucherEvent = select
    }


    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 13/20 of the screen with integer division first, e.g. 1930 px gives
        // 1930/20=96, then 96*13=1248.
        params?.height = CommonUtil.getScreenMetrics(activity).heightPixels / 20 * 13
        dialog?.window?.attributes = params
        dialog?.window?.setWindowAnimations(R.style.bottom2dialog)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus no longer delivers events to the destroyed dialog.
        EventBusUtil.getDefault().unregister(this)
    }
}
