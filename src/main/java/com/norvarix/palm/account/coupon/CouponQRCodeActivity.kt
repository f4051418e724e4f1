/*
 * Shows one coupon as text and as scannable images. The code and name come from intent extras and
 * are set as text first. Only when the code is non-empty is it drawn twice: as a barcode spanning
 * the screen width, and as a QR code combined with a scaled logo.
 */
package com.norvarix.palm.account.coupon

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.utils.Code
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_coupon_code.*

class CouponQRCodeActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_coupon_code
    }

    override fun afterInstanceView() {
        StatusBarUtil.setTranslucentStatus(this)
        back.setOnClickListener { finish() }
        // The code may be null when the extra is missing; the text view is then empty and no
        // images are drawn.
        val code: String? = intent.getStringExtra("code")
        name.text = intent.getStringExtra("name")
        this.code.text = code
        // isEmpty is true for both null and "", so the non-null assertion on the next line only
        // runs on a real code.
        if (!TextUtils.isEmpty(code)) {
            initBarCode(code!!)
            initQrCode(code)
        }
    }

    fun initBarCode(code: String) {
        // The barcode is as wide as the screen in pixels and 90dp high.
        val width = CommonUtil.getScreenMetrics(this).widthPixels
        barCode.setImageBitmap(
            Code.creatBarcode(
                this,
                code,
                width,
                CommonUtil.dp2px(this, 90),
                false
            )
        )
    }

    fun initQrCode(code: String) {
        // The QR bitmap is requested at 200dp, and the logo is scaled to 50dp by 50dp, a quarter
        // of that size, before the two are combined.
        val bitmap = Code.Create2DCode2(code, CommonUtil.dp2px(this, 200))
        val logo = BitmapFactory.decodeResource(resources, R.drawable.ic_logo_coupon)
        qrCode.setImageBitmap(
            Code.createBitmap1(
                bitmap,
                Code.zoomBitmap(
                    logo, CommonUtil.dp2px(this, 50), CommonUtil.dp2px(
                        this, 50
                    )
                )
            )
        )
    }
}
