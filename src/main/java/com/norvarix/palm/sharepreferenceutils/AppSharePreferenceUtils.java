/*
 * Stores a user's login, profile, location, city and app flags in one private SharedPreferences
 * file, with a getter and a setter per key. One Editor, made in the constructor, is shared by
 * every setter, and each setter commits straight away. Getters return a fixed default when a key
 * is absent, mostly an empty string or 0. Some keys are linked: two setters write nickName, the
 * gesture password key depends on the stored user id, and the selected city falls back to the
 * plain city code. tokenOverdueout bundles several setters to clear the login state.
 */
package com.norvarix.palm.sharepreferenceutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AppSharePreferenceUtils {


    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    /**
     * Opens the named preferences file in MODE_PRIVATE, so only this app can read it. Every
     * instance built with the same context and name sees the same stored values.
     */
    public AppSharePreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("BELVELIO_USER", Context.MODE_PRIVATE);
        // The editor is fetched once and reused. Because every setter commits right after its put,
        // normally only that one change is pending at a time.
        editor = preferences.edit();


    }


    //true 是第一次运行程序
    public boolean isFirstUse() {
        // Defaults to true, so a fresh install reports first use until hasfirstUsedApp stores
        // false.
        return preferences.getBoolean("firstUseApp", true);
    }

    //标记程序已运行过
    public void hasfirstUsedApp() {
        editor.putBoolean("firstUseApp", false);
        // commit() writes synchronously and returns a success flag, which every setter here
        // discards.
        editor.commit();
    }

    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.commit();
    }

    public void setSpareMobile(String spareMobile) {
        editor.putString("spareMobile", spareMobile);
        editor.commit();
    }

    public void setUserCode(String code) {
        editor.putString("userCode", code);
        editor.commit();
    }

    public String getUserCode() {
        return preferences.getString("userCode", "");
    }

    public String getSpareMobile() {
        return preferences.getString("spareMobile", "");
    }


    public void setOption(int flag)
    {
        editor.putInt("option", flag);
        editor.commit();
    }


    public void setGesturePwd(String password) {
        // The key appends the current user id, so each user id gets its own entry. setUserid must
        // run before this call. If the user id changes later, getGesturePwd reads a different key,
        // and the earlier value stays stored but unread.
        editor.putString("gesture_pwd" + AppSharePreferenceUtils.this.getUserId(), password);
        editor.commit();
    }

    public String getGesturePwd() {
        return preferences.getString("gesture_pwd" + AppSharePreferenceUtils.this.getUserId(), "");
    }

    public int getOption() {
        return preferences.getInt("option", 0);
    }


    public void setPassWord(String password) {
        editor.putString("password", password);
        editor.commit();
    }

    public void setprevPage(String flag) {
        editor.putString("prevPage", flag);
        editor.commit();
    }

    public String getprevPage() {
        return preferences.getString("prevPage", "");
    }


    public void setLoginType(int i) {
        editor.putInt("loginType", i);
        editor.commit();
    }


    public String getUserName() {
        return preferences.getString("userName", "");
    }


    public void setUserid(String userid) {
        // The stored key is "setUserid", the same key getUserId reads.
        editor.putString("setUserid", userid);
        editor.commit();
    }

    public String getUserId() {
        return preferences.getString("setUserid", "");
    }

    /**
     * This setter writes the same "nickName" key as setNickname. Either setter overwrites the
     * other, and getTempNickName and getNickname return the same value.
     */
    public void setTempNickName(String str) {
        editor.putString("nickName", str);
        editor.commit();
    }


    public void setLoginName(String str) {
        editor.putString("loginName", str);
        editor.commit();
    }


    public void setCompanyRankName(String str) {
        editor.putString("companyRankName", str);
        editor.commit();
    }


    public String getLoginName() {
        return preferences.getString("loginName", "");
    }

    public void setCompanyId(int i) {
        editor.putInt("companyId", i);
        editor.commit();
    }

    public void setStoreId(int i) {
        editor.putInt("storeId", i);
        editor.commit();
    }

    public int getCompanyId() {
        return preferences.getInt("companyId", 0);
    }

    public int getStoreId() {
        return preferences.getInt("storeId", 0);
    }


    public String getTempNickName() {
        return preferences.getString("nickName", "");
    }


    public void setNickname(String nickName) {
        editor.putString("nickName", nickName);
        editor.commit();
    }


    public void setAuthorization(String token) {
        editor.putString("token", token);
        editor.commit();
    }


    public String getAuthorization() {
        return preferences.getString("token", "");
    }


    public void setOnlyToken(String token) {
        editor.putString("onlyToken", token);
        editor.commit();
    }


    public String getOnlyToken() {
        return preferences.getString("onlyToken", "");
    }


    public void setUserToken(String token) {
        editor.putString("userToken", token);
        editor.commit();
    }


    public String getUserToken() {
        return preferences.getString("userToken", "");
    }


    public String getNickname() {
        return preferences.getString("nickName", "");
    }


    public void setIsSet(int isSet) {
        editor.putInt("isSet", isSet);
        editor.commit();
    }


    public int getIsSet() {
        // The default here is 1, not 0, so a missing key reads as set.
        return preferences.getInt("isSet", 1);
    }


    public void setGender(String gender) {
        editor.putString("gender", gender);
        editor.commit();
    }


    public String getGender() {
        return preferences.getString("gender", "");
    }

    public String getHeadIcon() {
        return preferences.getString("headIcon", "");
    }


    public void setHeadIcon(String str) {
        editor.putString("headIcon", str);
        editor.commit();
    }

    public void setHairFriendBackground(String s) {
        editor.putString("hairFriendBackground", s);
        editor.commit();
    }

    public String getHairFriendBackground() {
        return preferences.getString("hairFriendBackground", "");
    }

    public String getUser_location_name() {
        return preferences.getString("location", "");
    }

    public void setUser_location_name(String location) {
        editor.putString("location", location);
        editor.commit();
    }


    public String getUserLng() {
        return preferences.getString("geoLng", "");
    }

    public void setUser_location_geoLng(String geoLng) {
        editor.putString("geoLng", geoLng);
        editor.commit();
    }


    public String getUserLat() {
        return preferences.getString("geoLat", "");
    }

    public void setUser_location_geoLat(String geoLat) {
        editor.putString("geoLat", geoLat);
        editor.commit();
    }

    /**
     * Joins each element's toString() with separator between items and none at the end. For
     * example, [3, 7, 9] with "," gives "3,7,9", [5] gives "5", and a null or empty list gives "".
     * A null element throws NullPointerException. The append("") calls add nothing.
     */
    public static <T> String arrayListToString(ArrayList<T> list, String separator) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list == null || list.size() == 0) {
            stringBuffer.append("");
        } else {
            stringBuffer.append("");
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append(list.get(i).toString());
                if (i < list.size() - 1) {
                    stringBuffer.append(separator);
                } else {
                    stringBuffer.append("");
                }
            }
        }

        return stringBuffer.toString();
    }


    public void setStaffNickName(String str) {
        editor.putString("staffNickName", str);
        editor.commit();
    }


    public void setIdcard(String idcard) {
        editor.putString("idcard", idcard);
        editor.commit();
    }


    public String getIdCard() {
        return preferences.getString("idcard", "");
    }


    public void setRoleId(int roleId) {
        editor.putInt("roleId", roleId);
        editor.commit();
    }


    public void setOrderId(int orderId) {
        editor.putInt("orderId", orderId);
        editor.commit();
    }


    public int getOrderId() {
        return preferences.getInt("orderId", 0);
    }


    public void setCardTypes(ArrayList<Integer> cardTypes) {
        // Card types are saved as one joined string, for example "1,4". getCardTypes returns that
        // string as it is, so the caller has to split it.
        editor.putString("cardTypes", arrayListToString(cardTypes, ","));
        editor.commit();
    }


    public String getCardTypes() {
        return preferences.getString("cardTypes", "");
    }


    public void setCityCode_HTTP(String CityCode) {
        editor.putString("CityCode_HTTP", CityCode);
        editor.commit();
    }


    public String getCityCode() {
        return preferences.getString("CityCode", "");
    }

    public void setCityCode(String CityCode) {
        editor.putString("CityCode", CityCode);
        editor.commit();
    }

    public void setSelectCityCode(String cityCode) {
        editor.putString("selectCityCode", cityCode);
        editor.commit();
    }

    public String getSelectCityCode() {
        // Falls back to the stored CityCode when no city has been selected, and to an empty string
        // when neither is set.
        return preferences.getString("selectCityCode", preferences.getString("CityCode", ""));
    }

    public void setIsOpenCity(boolean bool) {
        editor.putBoolean("isOpenCity", bool);
        editor.commit();
    }


    public void setBoundMobile(String bindMobile) {
        editor.putString("boundMobile", bindMobile);
        editor.commit();
    }


    public String getBoundMobile() {
        return preferences.getString("boundMobile", "");
    }

    //token过期
    public void tokenOverdueout(int loginType) {
        setLoginName("");
        setUserid("");
        setAuthorization("");
        setUserToken("");
        setLoginType(loginType);
        setHeadIcon("");
    }


}
