/*
 * Upload response model that adds the list of file attributes to the base response fields.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class FileUploadResult extends BaseModel {

    private List<UploadFileAttr> images;

    public List<UploadFileAttr> getImages() {
        return images;
    }

    public void setImages(List<UploadFileAttr> images) {
        this.images = images;
    }
}
