/*
 * Mutable Serializable bean for one showcased item; until set, showId reads 0 and the Strings read
 * null.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class FoundWorkInfo implements Serializable {
    private int showId;
    private String showName;
    /**
     * The thumbnail address and createDate are kept as received Strings; nothing here checks or
     * parses them.
     */
    private String showThumburl;
    private String createDate;

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowThumburl() {
        return showThumburl;
    }

    public void setShowThumburl(String showThumburl) {
        this.showThumburl = showThumburl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}
