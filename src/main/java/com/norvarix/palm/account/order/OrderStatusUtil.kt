/*
 * Maps an order's numeric status, together with its refund and comment sub-statuses, to three
 * outputs: a hint sentence, a numeric display code and a short label. All three functions branch
 * on the same orderStatus values (1, 2, 3, 5, 6, 7). Each splits status 2 by refundStatus (0, 1,
 * anything else) and status 5 by commentStatus in the same way, so a new status has to be added to
 * all three. Any status not listed falls through to a fallback value.
 */
package com.norvarix.palm.account.order

import com.elvelio.commonlibrary.util.TimeUtil

object OrderStatusUtil {
    fun getOrderStatusTip(orderStatus: Int, remainTime: Int, serviceTime: String, refundStatus: Int, commentStatus: Int): String {
        when (orderStatus) {
            // A remainTime of zero or less gives a plain pay-now hint; a positive value is
            // formatted by TimeUtil.getRemainTime into a deadline sentence.
            1 -> return if (remainTime <= 0) {
                "请核对订单信息后，及时付款"
            } else {
                "请在" + TimeUtil.getRemainTime(remainTime) + "之内支付，超时需要重新预约"
            }
            2 -> return when (refundStatus) {
                0 -> "您预约的时间是$serviceTime"
                1 -> "您已发起退款，请耐心等待门店处理"
                else -> "退款已完成"
            }
            3 -> return "服务已完成，请尽快确认"
            5 -> return when (commentStatus) {
                0 -> "服务已完成"
                else -> "服务已完成"
            }
            6 -> return "订单已取消"
            7 -> return "退款已完成"
        }
        return "未知的订单状态"
    }

    /**
     * Codes run from 1000 to 1007, and unmatched statuses return 0. Status 7 returns 1006, the
     * same code as a status 2 order whose refundStatus is neither 0 nor 1.
     */
    fun getOrderStatus(orderStatus: Int, refundStatus: Int, commentStatus: Int): Int {
        when (orderStatus) {
            1 -> return 1000
            2 -> return if (refundStatus == 0) {
                1001
            } else if (refundStatus == 1) {
                1005
            } else {
                1006
            }
            3 -> return 1002
            5 -> return if (commentStatus == 0) {
                1003
            } else {
                1004
            }
            6 -> return 1007
            7 -> return 1006
        }
        return 0
    }

    fun getOrderStatusLable(orderStatus: Int, refundStatus: Int, commentStatus: Int): String {
        when (orderStatus) {
            1 -> return "待付款"
            2 -> return if (refundStatus == 0) {
                "待服务"
            } else if (refundStatus == 1) {
                "退款处理中"
            } else {
                "已退款"
            }
            3 -> return "待确认"
            5 -> return if (commentStatus == 0) {
                "待评价"
            } else {
                "已完成"
            }
            6 -> return "已取消"
            7 -> return "已退款"
        }
        return "未知的订单状态"
    }
}
