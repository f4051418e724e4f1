/*
 * Describes a group and its members. snUsers holds a list of GroupUsers entries, and the other
 * fields give the group's id, name, count, status, type, icon and memo, plus its admin's id, icon
 * and nickname. There is no logic beyond getters and setters. name is separate from sngroupName,
 * and nothing keeps the two in step.
 */
package com.norvarix.palm.bean;

import java.util.ArrayList;

/**
 * Unlike GroupUsers, this class does not implement Serializable, so writing a Group with
 * ObjectOutputStream throws NotSerializableException.
 */
public class Group {
	private String name;
	/**
	 * The getter returns this stored list itself, so adding or removing entries through it changes
	 * the group's membership directly. The field is null until setSnUsers is called.
	 */
	private ArrayList<GroupUsers> snUsers;
		
	/**
	 * sngroupNumber is stored on its own and is not computed from snUsers.size(), so the two can
	 * disagree.
	 */
	private int sngroupNumber;
	/**
	 * A String, the same type as GroupUsers.sngroupId, so a member can be matched to its group
	 * with equals.
	 */
	private String sngroupId;
	private String sngroupName;
	private int snAdminId;
	private int sngroupStatus;
	private String snAdminIco;
	private String snAdminNickname;
	private String sngroupIco;
	private String sngroupMemo;
	private int sngroupType;


	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<GroupUsers> getSnUsers() {
		return snUsers;
	}

	public void setSnUsers(ArrayList<GroupUsers> snUsers) {
		this.snUsers = snUsers;
	}
	public int getSngroupNumber() {
		return sngroupNumber;
	}
	public void setSngroupNumber(int sngroupNumber) {
		this.sngroupNumber = sngroupNumber;
	}
	public String getSngroupId() {
		return sngroupId;
	}
	public void setSngroupId(String sngroupId) {
		this.sngroupId = sngroupId;
	}
	public String getSngroupName() {
		return sngroupName;
	}
	public void setSngroupName(String sngroupName) {
		this.sngroupName = sngroupName;
	}
	public int getSnAdminId() {
		return snAdminId;
	}
	public void setSnAdminId(int snAdminId) {
		this.snAdminId = snAdminId;
	}
	public int getSngroupStatus() {
		return sngroupStatus;
	}
	public void setSngroupStatus(int sngroupStatus) {
		this.sngroupStatus = sngroupStatus;
	}
	public String getSnAdminIco() {
		return snAdminIco;
	}
	public void setSnAdminIco(String snAdminIco) {
		this.snAdminIco = snAdminIco;
	}
	public String getSnAdminNickname() {
		return snAdminNickname;
	}
	public void setSnAdminNickname(String snAdminNickname) {
		this.snAdminNickname = snAdminNickname;
	}
	public String getSngroupIco() {
		return sngroupIco;
	}
	public void setSngroupIco(String sngroupIco) {
		this.sngroupIco = sngroupIco;
	}
	public String getSngroupMemo() {
		return sngroupMemo;
	}
	public void setSngroupMemo(String sngroupMemo) {
		this.sngroupMemo = sngroupMemo;
	}
	public int getSngroupType() {
		return sngroupType;
	}
	public void setSngroupType(int sngroupType) {
		this.sngroupType = sngroupType;
	}
}
