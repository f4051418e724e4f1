/*
 * Reuses CardResponse.DataBean.CardListBean as the row type under data.list. With only getters,
 * both data and list stay null until parsing fills them.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.bean.CardResponse;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * The user's cards checked against the products of one order; each card tells whether it can pay.
 */
public class CardResponse2 extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CardResponse.DataBean.CardListBean> list;

        public List<CardResponse.DataBean.CardListBean> getList() {
            return list;
        }
    }
}
