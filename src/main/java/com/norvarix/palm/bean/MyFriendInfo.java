/*
 * Models one friend entry and turns a JSON array of friend objects into a list of such entries.
 * getFriendInfos reads seven string fields from each element by key. It then derives the two
 * spelling fields from the nickname through PinyinUtils, so that derivation must come after the
 * nickname is set. The instance the method is called on contributes nothing; every element becomes
 * a fresh object.
 */
package com.norvarix.palm.bean;

import com.norvarix.palm.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendInfo implements Serializable {
    /**
     * Defaults to false. The parser never sets it, so every parsed entry starts unchecked.
     */
    private boolean check;//是否选中
    private String friendGroupid;//分组
    private String friendIco;//头像
    private String friendId;//好友ID
    public String friendNickName;//好友昵称
    private String friendStatus;//好友状态
    private String snFriendid;//friendId
    private String snUserid;//userId
    public String PY;
    public String FisrtSpell_Py;
    public String FisrtSpell_icon;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public String getFriendIco() {
        return friendIco;
    }

    public void setFriendIco(String friendIco) {
        this.friendIco = friendIco;
    }

    public String getFriendGroupid() {
        return friendGroupid;
    }

    public void setFriendGroupid(String friendGroupid) {
        this.friendGroupid = friendGroupid;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getSnFriendid() {
        return snFriendid;
    }

    public void setSnFriendid(String snFriendid) {
        this.snFriendid = snFriendid;
    }

    public String getSnUserid() {
        return snUserid;
    }

    public void setSnUserid(String snUserid) {
        this.snUserid = snUserid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Walks the array by index and returns a new ArrayList in array order; an empty array gives an
     * empty list. optString yields an empty string for a missing key, so absent fields become ""
     * rather than null. A non-object element makes getJSONObject throw: the catch prints the trace
     * and returns only the friends parsed before that element. A null array throws a
     * NullPointerException, which is not caught.
     */
    public List<MyFriendInfo> getFriendInfos(JSONArray jsonArray) {
        List<MyFriendInfo> list = new ArrayList<MyFriendInfo>();
        MyFriendInfo friend;
        JSONObject jo;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                jo = jsonArray.getJSONObject(i);
                friend = new MyFriendInfo();
                friend.setFriendGroupid(jo.optString("friendGroupid"));
                friend.setFriendIco(jo.optString("friendIco"));
                friend.setFriendId(jo.optString("friendId"));
                friend.setFriendNickName(jo.optString("friendNickName"));
                friend.setFriendStatus(jo.optString("friendStatus"));
                friend.setSnUserid(jo.optString("snUserid"));
                friend.setSnFriendid(jo.optString("snFriendid"));
                // Both spelling fields are computed from the nickname just stored, which is ""
                // when the key was absent from the element.
                friend.PY = PinyinUtils.getPingYin(friend.getFriendNickName());
                friend.FisrtSpell_Py = PinyinUtils.getFirstSpell(friend.getFriendNickName());
                list.add(friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
