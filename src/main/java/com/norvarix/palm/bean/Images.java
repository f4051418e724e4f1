/*
 * Mutable Serializable bean that describes one image through five independent Strings, each with a
 * plain getter and setter and no checks.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class Images implements Serializable {
    private String name;
    private String dir;
    /**
     * The trailing underscore is part of the name and is mirrored in getMid_ and setMid_; renaming
     * one side alone breaks the pairing.
     */
    private String mid_;
    private String thumb;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getMid_() {
        return mid_;
    }

    public void setMid_(String mid_) {
        this.mid_ = mid_;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
