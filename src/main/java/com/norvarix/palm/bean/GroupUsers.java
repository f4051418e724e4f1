/*
 * Holds one member row of a group: the row id, group id and user id, the user's icon, nickname,
 * sex, birth text and memo, three tag strings, an admin flag and an add status. It implements
 * Serializable with a fixed serialVersionUID, and every field is an int or a String, so a whole
 * instance can be serialized. The fields are declared after the accessors, which Java allows
 * because member order does not affect method access.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class GroupUsers implements Serializable {

	/**
	 * With the id fixed, a field added later still lets older serialized instances load, and the
	 * new field takes its default. Retyping a field breaks them, and changing this 1L breaks them
	 * all.
	 */
	private static final long serialVersionUID = 1L;
	private int snAddStatus;
	/**
	 * snAddStatus and snIsadmin are plain ints with no range checks; their setters store whatever
	 * value they are given.
	 */
	public int getSnAddStatus() {
		return snAddStatus;
	}
	public void setSnAddStatus(int snAddStatus) {
		this.snAddStatus = snAddStatus;
	}
	public int getSngroupUsersId() {
		return sngroupUsersId;
	}
	public void setSngroupUsersId(int sngroupUsersId) {
		this.sngroupUsersId = sngroupUsersId;
	}
	public String getSngroupId() {
		return sngroupId;
	}
	public void setSngroupId(String sngroupId) {
		this.sngroupId = sngroupId;
	}
	public int getSnuserId() {
		return snuserId;
	}
	public void setSnuserId(int snuserId) {
		this.snuserId = snuserId;
	}
	public String getSnuserIco() {
		return snuserIco;
	}
	public void setSnuserIco(String snuserIco) {
		this.snuserIco = snuserIco;
	}
	public String getSnuserNickname() {
		return snuserNickname;
	}
	public void setSnuserNickname(String snuserNickname) {
		this.snuserNickname = snuserNickname;
	}
	public String getSnuserSex() {
		return snuserSex;
	}
	public void setSnuserSex(String snuserSex) {
		this.snuserSex = snuserSex;
	}
	/**
	 * The birth value is free text rather than a date type, so no format is enforced or parsed
	 * here.
	 */
	public String getSnuserBirth() {
		return snuserBirth;
	}
	public void setSnuserBirth(String snuserBirth) {
		this.snuserBirth = snuserBirth;
	}
	public String getSnUserMemo() {
		return snUserMemo;
	}
	public void setSnUserMemo(String snUserMemo) {
		this.snUserMemo = snUserMemo;
	}
	public String getSnuserTaga() {
		return snuserTaga;
	}
	public void setSnuserTaga(String snuserTaga) {
		this.snuserTaga = snuserTaga;
	}
	public String getSnuserTagb() {
		return snuserTagb;
	}
	public void setSnuserTagb(String snuserTagb) {
		this.snuserTagb = snuserTagb;
	}
	public String getSnuserTagc() {
		return snuserTagc;
	}
	public void setSnuserTagc(String snuserTagc) {
		this.snuserTagc = snuserTagc;
	}
	public int getSnIsadmin() {
		return snIsadmin;
	}
	public void setSnIsadmin(int snIsadmin) {
		this.snIsadmin = snIsadmin;
	}
	private int snIsadmin;
	private int sngroupUsersId;
	private String sngroupId;
	private int snuserId;
	private String snuserIco;
	private String snuserNickname;
	private String snuserSex;
	private String snuserBirth;
	private String snUserMemo;	
	private String snuserTaga;
	private String snuserTagb;
	private String snuserTagc;

	
	
}
