/*
 * Parses the raw Alipay result string, pieces of the form key={value} joined by ";", into
 * resultStatus, result and memo. The static helpers map a status code to a success flag or a tip
 * message. For example, "resultStatus={9000};memo={};result={ok}" gives status "9000", memo "" and
 * result "ok".
 */
package com.norvarix.palm.alipay;

import android.text.TextUtils;

public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {

		// Null or empty input leaves all three fields null.
		if (TextUtils.isEmpty(rawResult))
			return;

		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			}
			// A "resultStatus" piece also starts with "result", so this branch runs for it as
			// well. result ends up holding whatever the last matching piece yields.
			if (resultParam.startsWith("result")) {
				result = gatValue(resultParam, "result");
			}
			if (resultParam.startsWith("memo")) {
				memo = gatValue(resultParam, "memo");
			}
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}

	/**
	 * Takes the text between the first "key={" and the last "}". For "memo={ok}", the start is 0 +
	 * 6 and the end is 8, giving "ok".
	 */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}
	public String getResultStatus(){
		return resultStatus;
	}
	public String getResult(){
		return result;
	}

	/**
	 * @return true 成功 ，false失败
	 */
	public static boolean isSuccess(String resultStatus) {
		// The literal is on the left, so a null status returns false instead of throwing.
		if ("9000".equals(resultStatus)) {
			return true;
		}
		return false;
	}
	public static String getPayResultTip(String resultStatus){
		// Codes not listed below, and "4000", keep this default failure text.
		String tipResult = "支付失败";
		if ("9000".equals(resultStatus)) {
			tipResult = "支付成功";
		} else if ("8000".equals(resultStatus)) {
			tipResult = "正在处理中";
		} else if ("4000".equals(resultStatus)) {
			tipResult = "支付失败";
		} else if ("5000".equals(resultStatus)) {
			tipResult = "重复请求";
		} else if ("6001".equals(resultStatus)) {
			tipResult = "支付取消";
		} else if ("6002".equals(resultStatus)) {
			tipResult = "网络异常";
		}
		return tipResult;
	}

}
