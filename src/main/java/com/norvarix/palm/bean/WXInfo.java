/*
 * Holds prepay_id, nonce_str and sign as Strings, the same three fields as RepaymentResult's
 * DataBean, but as a standalone Serializable class with no BaseModel wrapper; none of them are
 * validated here.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class WXInfo implements Serializable {
    private String prepay_id;
    private String nonce_str;
    private String sign;

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
