/*
 * Extends the common answer model with one string, data, holding the city code the server returns.
 */
package com.norvarix.palm.home.model;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Answer of the city-code check; data is the code the server uses for an open city.
 */
public class CityCodeResult extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
