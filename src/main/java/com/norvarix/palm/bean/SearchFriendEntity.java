/*
 * Holds one user found by a friend search: two separate ids, an icon, a nickname and a phone, all
 * as nullable Strings with plain accessors.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class SearchFriendEntity implements Serializable {
    /**
     * id and userId are distinct fields and nothing here links them, so code must not treat them
     * as the same value.
     */
    private String id;
    private String userId;
    private String userIcon;
    private String userNickname;
    private String userPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}
