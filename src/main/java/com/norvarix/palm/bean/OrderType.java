package com.norvarix.palm.bean;

/**
 * Description:订单类型
 */
public class OrderType {
    /**
     * 服务订单
     */
    public static final int SERVER_ORDER = 1;
    /**
     * 商品订单
     */
    public static final int GOODS_ORDER = 2;
}
