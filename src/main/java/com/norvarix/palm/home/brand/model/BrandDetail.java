/*
 * Extends BaseModel with one data field holding a single NewBrandInfo object, read and replaced
 * through its getter and setter.
 */
package com.norvarix.palm.home.brand.model;

import com.norvarix.palm.bean.NewBrandInfo;
import com.elvelio.networklibrary.model.BaseModel;

/**
 * Description：品牌详情
 */
public class BrandDetail extends BaseModel {
    private NewBrandInfo data;   //品牌基础信息

    public NewBrandInfo getData() {
        return data;
    }

    public void setData(NewBrandInfo data) {
        this.data = data;
    }
}
