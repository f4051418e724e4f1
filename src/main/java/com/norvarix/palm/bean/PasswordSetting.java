/*
 * Bundles four boolean switches into one Serializable object: two are supplied at construction and
 * two through setters. Nothing here reads one flag to decide another.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * Description:支付密码设置
 */
public class PasswordSetting implements Serializable {
    /**
     * 是否需要密码
     */
    private boolean isNeedPassWord;
    /**
     * 是否需要旧密码
     */
    private boolean updatePwdNeedOldPwd;


    /**
     *购券
     */
    private boolean isBuyCard;

    /**
     * 卡升级
     */
    private boolean isCardUpgrade;

    /**
     * Sets only the two password flags; isBuyCard and isCardUpgrade start false. With no
     * no-argument constructor, every instance must state the first two.
     */
    public PasswordSetting(boolean isNeedPassWord, boolean updatePwdNeedOldPwd) {
        this.isNeedPassWord = isNeedPassWord;
        this.updatePwdNeedOldPwd = updatePwdNeedOldPwd;
    }

    public boolean isBuyCard() {
        return isBuyCard;
    }

    public void setBuyCard(boolean buyCard) {
        isBuyCard = buyCard;
    }

    public boolean isCardUpgrade() {
        return isCardUpgrade;
    }

    public void setCardUpgrade(boolean cardUpgrade) {
        isCardUpgrade = cardUpgrade;
    }

    public boolean isNeedPassWord() {
        return isNeedPassWord;
    }

    public void setNeedPassWord(boolean needPassWord) {
        isNeedPassWord = needPassWord;
    }

    public boolean isUpdatePwdNeedOldPwd() {
        return updatePwdNeedOldPwd;
    }

    public void setUpdatePwdNeedOldPwd(boolean updatePwdNeedOldPwd) {
        this.updatePwdNeedOldPwd = updatePwdNeedOldPwd;
    }
}
