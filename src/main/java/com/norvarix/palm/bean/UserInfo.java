/*
 * Holds a user's id and idcard as two nullable Strings, with plain accessors and no checks on
 * their format.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String userId;
    private String idcard;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

}
