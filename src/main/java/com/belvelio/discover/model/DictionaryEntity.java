/*
 * Wraps a list of id and name pairs. The data field starts as an empty ArrayList, so it is
 * non-null unless setData is given null.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Dictionary entries (the works' tags); also the search history and the picked search, where id -1
 * marks free text.
 */
public class DictionaryEntity extends BaseModel {
    private ArrayList<DataBean> data = new ArrayList<>();

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so that an ArrayList of these can travel in Intent extras, as the publish
     * screen does when it sends and receives tags.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;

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
    }
}
