/*
 * Turns a numeric payment type into its display name. Only type 1 uses payDes, which is appended
 * in parentheses when it is non-empty; 99 names mixed payment, and unmatched codes get a fallback
 * name.
 */
package com.norvarix.palm.account.order

import android.text.TextUtils

object PayTypeUtil {
    fun getPayTypeName(payType: Int, payDes: String?): String {
        when (payType) {
            1 -> return if (TextUtils.isEmpty(payDes)) "会员卡" else "会员卡($payDes)"
            2 -> return "支付宝"
            3 -> return "微信"
            4 -> return "银联"
            5 -> return "现金"
            6 -> return "疗程"
            7 -> return "点评团购"
            8 -> return "经理签单"
            9 -> return "抵用券支付"
            10 -> return "百度收银"
            11 -> return "银行转账"
            12 -> return "积分支付"
            13 -> return "口碑支付"
            99 -> return "多种支付方式"
        }
        return "未知"
    }
}
