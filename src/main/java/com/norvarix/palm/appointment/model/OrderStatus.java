/*
 * getData returns null until data is filled, so callers check it before reading isEvaluate.
 */
package com.norvarix.palm.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Pay status answer of a paid order; isEvaluate tells whether the order can be commented on.
 */
public class OrderStatus extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isEvaluate;

        public boolean isEvaluate() {
            return isEvaluate;
        }
    }
}
