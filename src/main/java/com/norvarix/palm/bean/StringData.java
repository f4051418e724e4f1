/*
 * Extends BaseModel with a single String data field, which is null when the answer carried none.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * An answer whose data is one string (e.g. a dynamic card code).
 */
public class StringData extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
