/*
 * Models a response whose data holds a param block of five boolean switches, nested as Config,
 * then DataBean, then ParamBean. Each level only keeps a reference to the next, with a getter and
 * setter. Config adds just the data field to what it inherits from BaseModel.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

public class Config extends BaseModel {

    private DataBean data;

    /**
     * Returns null until setData is called, so reading getData().getParam() needs a null check at
     * each level.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ParamBean param;

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Unset boolean fields read as false, so an absent switch cannot be told apart from one
         * explicitly turned off.
         */
        public static class ParamBean {

            private boolean isNeedPassWord;
            private boolean isShowActivity;
            private boolean isBuyCard;
            private boolean isCardUpgrade;
            private boolean updatePwdNeedOldPwd;

            /**
             * Four accessors repeat the field's own "is" prefix, so the getter for isNeedPassWord
             * is isIsNeedPassWord. updatePwdNeedOldPwd has no such prefix, so its getter is plain
             * isUpdatePwdNeedOldPwd.
             */
            public boolean isIsNeedPassWord() {
                return isNeedPassWord;
            }

            public void setIsNeedPassWord(boolean isNeedPassWord) {
                this.isNeedPassWord = isNeedPassWord;
            }

            public boolean isIsShowActivity() {
                return isShowActivity;
            }

            public void setIsShowActivity(boolean isShowActivity) {
                this.isShowActivity = isShowActivity;
            }

            public boolean isIsBuyCard() {
                return isBuyCard;
            }

            public void setIsBuyCard(boolean isBuyCard) {
                this.isBuyCard = isBuyCard;
            }

            public boolean isIsCardUpgrade() {
                return isCardUpgrade;
            }

            public void setIsCardUpgrade(boolean isCardUpgrade) {
                this.isCardUpgrade = isCardUpgrade;
            }

            public boolean isUpdatePwdNeedOldPwd() {
                return updatePwdNeedOldPwd;
            }

            public void setUpdatePwdNeedOldPwd(boolean updatePwdNeedOldPwd) {
                this.updatePwdNeedOldPwd = updatePwdNeedOldPwd;
            }
        }
    }


}
