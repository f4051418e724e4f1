/*
 * Describes one shared post in a friend-feed search result: its id, status, author user id, the
 * friend's nickname and icon, the message, a time value and an images value. Each String field has
 * a plain getter and setter, and no value is converted or checked.
 */
package com.norvarix.palm.bean;

import java.util.ArrayList;

public class SearchFriendShares {

    /**
     * All images for the share are held in one String; this class sets no limit on how many it
     * lists.
     */
    private String shareImages; // 图片范围０－９
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String snTime;
    private String shareId;
    private String shareStatus;
    private String shareUserid;
    private String snFriendNickName;
    private String snFriendico;
    private String shareMsg;

    public String getShareImages() {
        return shareImages;
    }

    public void setShareImages(String shareImages) {
        this.shareImages = shareImages;
    }

    private ArrayList<String> imageURL;


    public String getSnTime() {
        return snTime;
    }

    public void setSnTime(String snTime) {
        this.snTime = snTime;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareUserid() {
        return shareUserid;
    }

    public void setShareUserid(String shareUserid) {
        this.shareUserid = shareUserid;
    }

    public String getSnFriendNickName() {
        return snFriendNickName;
    }

    public void setSnFriendNickName(String snFriendNickName) {
        this.snFriendNickName = snFriendNickName;
    }

    public String getSnFriendico() {
        return snFriendico;
    }

    public void setSnFriendico(String snFriendico) {
        this.snFriendico = snFriendico;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }
}
