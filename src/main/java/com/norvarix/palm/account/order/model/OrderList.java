/*
 * Keeps one answer's orders as a List of NewOrder in data; getData returns that stored list
 * itself, and setData replaces the reference.
 */
package com.norvarix.palm.account.order.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * One page of the user's orders (dtww/order/search).
 */
public class OrderList extends BaseModel {
    private List<NewOrder> data;

    public List<NewOrder> getData() {
        return data;
    }

    public void setData(List<NewOrder> data) {
        this.data = data;
    }
}
