/*
 * data.orderDetailList is a separate list from the order's own orderproduct field. The two are
 * filled independently, and either may be null while the other holds lines.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.account.order.model.NewOrder;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.ArrayList;

/**
 * Order detail answer: the order and its product lines.
 */
public class OrderDetail extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private NewOrder order;
        private ArrayList<AppOrderProduct> orderDetailList;

        public NewOrder getOrder() {
            return order;
        }

        public ArrayList<AppOrderProduct> getOrderDetailList() {
            return orderDetailList;
        }
    }
}
