/*
 * Response model extending BaseModel whose data field carries a list of promotion entries; the
 * setter stores the given list reference and the getter returns it unchanged.
 */
package com.norvarix.palm.home.brand.model;

import com.norvarix.palm.bean.BrandPromotionInformation;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Description：品牌动态信息model
 */
public class Dynamic extends BaseModel {
    private List<BrandPromotionInformation> data;  //品牌动态

    public List<BrandPromotionInformation> getData() {
        return data;
    }

    public void setData(List<BrandPromotionInformation> data) {
        this.data = data;
    }
}
