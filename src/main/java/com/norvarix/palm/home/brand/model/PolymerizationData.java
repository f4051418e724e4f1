/*
 * Groups three lists, promotion entries, work entries and store entries, into one object read and
 * written through plain getters and setters, and unlike the other models here it does not extend
 * BaseModel. Each setter keeps the list reference it is given, and any list stays null until it is
 * set.
 */
package com.norvarix.palm.home.brand.model;

import com.norvarix.palm.bean.BrandPromotionInformation;
import com.norvarix.palm.bean.FoundWorkInfo;
import com.norvarix.palm.bean.StoreInfor;

import java.util.List;

/**
 * Description：品牌聚合信息列表
 */
public class PolymerizationData {

    private List<BrandPromotionInformation> dynamic;
    private List<FoundWorkInfo> story;
    private List<StoreInfor> store;

    public List<BrandPromotionInformation> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<BrandPromotionInformation> dynamic) {
        this.dynamic = dynamic;
    }

    public List<FoundWorkInfo> getStory() {
        return story;
    }

    public void setStory(List<FoundWorkInfo> story) {
        this.story = story;
    }

    public List<StoreInfor> getStore() {
        return store;
    }

    public void setStore(List<StoreInfor> store) {
        this.store = store;
    }
}
