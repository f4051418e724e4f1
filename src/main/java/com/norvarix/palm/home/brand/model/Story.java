/*
 * Response model extending BaseModel whose data field holds a list of FoundWorkInfo entries, kept
 * and returned by reference through its getter and setter.
 */
package com.norvarix.palm.home.brand.model;

import com.norvarix.palm.bean.FoundWorkInfo;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Description：品牌故事信息
 */
public class Story extends BaseModel {
    private List<FoundWorkInfo> data;    //品牌故事

    public List<FoundWorkInfo> getData() {
        return data;
    }

    public void setData(List<FoundWorkInfo> data) {
        this.data = data;
    }
}
