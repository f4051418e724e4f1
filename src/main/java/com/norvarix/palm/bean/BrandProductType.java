/*
 * Serializable holder for a single String, which is read and written only through its getter and
 * setter.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class BrandProductType implements Serializable {

	private String PTYPENAME;  //类型
	public String getPTYPENAME() {
		return PTYPENAME;
	}
	public void setPTYPENAME(String pTYPENAME) {
		PTYPENAME = pTYPENAME;
	}


}
