/*
 * Holds one order and its list of product lines. The getters return the stored references
 * unchanged, so either one is null if it was never set.
 */
package com.norvarix.palm.paybill;

import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.account.order.model.NewOrder;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.ArrayList;

public class OrderInfo extends BaseModel {

    private NewOrder order;
    private ArrayList<AppOrderProduct> orderDetailList;

    public NewOrder getOrder() {
        return order;
    }

    public ArrayList<AppOrderProduct> getOrderDetailList() {
        return orderDetailList;
    }
}
