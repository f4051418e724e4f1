/*
 * Extends BaseModel with one data field holding a nested DataBean of three Strings. getData
 * returns null when the answer had no data, so callers check it before reading sign or prepay_id.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Answer of a card repayment: the signed order for Alipay (sign) or the WeChat prepay order
 * (prepay_id, nonce_str).
 */
public class RepaymentResult extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be built on its own without an enclosing RepaymentResult.
     */
    public static class DataBean {
        private String sign;
        /**
         * prepay_id and nonce_str keep their underscores, so their accessors are getPrepay_id and
         * getNonce_str, the same names WXInfo uses.
         */
        private String prepay_id;
        private String nonce_str;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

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
    }
}
