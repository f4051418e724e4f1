/*
 * Wraps data as a list of entries, each with an id, a name and a screen-side isCheck flag; setData
 * swaps the whole list reference.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Dictionary entries (e.g. the refund reasons); isCheck marks the one picked on screen.
 */
public class DefaultReason extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private boolean isCheck;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Changes only this entry, so a single pick means clearing the others; e.g. picking the
         * second reason also calls setCheck(false) on the first.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
