/*
 * Holds one contact record and turns a JSON array string into a list of such records, each with
 * pinyin forms of its nickname filled in. getFriendInfo parses each array element through
 * CommonInPacket.analysisListTwo, then derives PY and FisrtSpell_Py from friendNickName with
 * PinyinUtils before adding the record.
 */
package com.norvarix.palm.message.attr;

import com.norvarix.palm.message.CommonInPacket;
import com.norvarix.palm.utils.PinyinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAttr extends DatabaseAttr {					//DatabaseAttr为空类，为了实现序列化
	private String snFriendid;
	private String snUserid;
	private String friendId;
	private String friendGroupid;
	public String friendNickName;
	private String friendIco;
	private String friendStatus;
	/**
	 * PY and FisrtSpell_Py are set by getFriendInfo after each record is parsed, both derived from
	 * friendNickName.
	 */
	public String PY;
	public String FisrtSpell_Py;

	public String getFriendNickName() {
		return friendNickName;
	}
	public String getFriendIco() {
		return friendIco;
	}
	public String getFriendStatus() {
		return friendStatus;
	}

	public void setPY(String py) {
		PY = py;
	}
	public void setFisrtSpell_Py(String fisrtSpell_Py) {
		FisrtSpell_Py = fisrtSpell_Py;
	}

	public String getSnFriendid() {
		return snFriendid;
	}

	/**
	 * Works only on the given string, not on this instance's fields. A JSONException at any
	 * element stops the loop, prints the trace and returns the records parsed so far, so an
	 * unparseable string yields an empty list.
	 */
	public ArrayList<ContactsAttr> getFriendInfo(String value) {
		ArrayList<ContactsAttr> arrayList = new ArrayList<ContactsAttr>();
		try {
			JSONArray jsonArray = new JSONArray(value);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				ContactsAttr follow = (ContactsAttr)CommonInPacket.analysisListTwo(jsonObj.toString(), ContactsAttr.class);
				follow.setPY(PinyinUtils.getPingYin(follow.getFriendNickName()));
				follow.setFisrtSpell_Py(PinyinUtils.getFirstSpell(follow.getFriendNickName()));
				arrayList.add(follow);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
