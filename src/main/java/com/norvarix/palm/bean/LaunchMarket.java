/*
 * Wraps a BaseModel response whose data is a list of MarketingEntity items; getData returns null
 * until setData is called.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class LaunchMarket extends BaseModel{

    private List<MarketingEntity> data;

    public List<MarketingEntity> getData() {
        return data;
    }

    public void setData(List<MarketingEntity> data) {
        this.data = data;
    }
}
