/*
 * Wraps a network response whose data is a list of StoreInfor entries, exposed unchanged through a
 * getter and setter.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.bean.StoreInfor;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class StoreInfo extends BaseModel {
    private List<StoreInfor> data;

    public List<StoreInfor> getData() {
        return data;
    }

    public void setData(List<StoreInfor> data) {
        this.data = data;
    }
}
