/*
 * Groups a gallery directory's name, path and pictures with a selected flag. The folder popup
 * clears this flag on every folder and then sets it on the chosen one. The picture list starts
 * empty rather than null, so its size can be read before any picture is added.
 */
package com.norvarix.palm.common.photopicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the gallery with its pictures; the all-photos folder holds every picture.
 */
public class PhotoFolder {
    private String name;
    private String dirPath;
    private List<Photo> photoList = new ArrayList<>();
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
