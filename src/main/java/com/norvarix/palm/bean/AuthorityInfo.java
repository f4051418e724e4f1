/*
 * One authorisation row that AuthorityVipCardListActivity parses with ToJson; each field has a
 * plain getter and setter.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class AuthorityInfo implements Serializable {
    private String userMobile;
    private String userName;
    /**
     * A double, so adding amounts can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double authorizeAmount;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getAuthorizeAmount() {
        return authorizeAmount;
    }

    public void setAuthorizeAmount(double authorizeAmount) {
        this.authorizeAmount = authorizeAmount;
    }

}
