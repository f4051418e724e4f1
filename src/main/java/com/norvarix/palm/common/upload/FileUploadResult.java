/*
 * Response model that adds the list of uploaded file attributes, under the images field, to
 * BaseModel.
 */
package com.norvarix.palm.common.upload;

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
