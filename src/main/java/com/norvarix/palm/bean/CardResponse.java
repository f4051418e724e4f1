/*
 * Wraps a card list result: the class adds a single data field to what BaseModel carries, and its
 * DataBean holds an index and an ArrayList of CardListBean entries. Callers go from getData() to
 * getCardList() to each entry's getters. Every link in that chain is null until it is set, so each
 * step needs a null check. Each entry also carries a local check flag that is separate from the
 * card fields and is toggled through setCheck.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.ArrayList;

public class CardResponse extends BaseModel {


    /**
     * Null until setData is called; getData returns the stored DataBean itself, so changes made
     * through it show up on this response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int index;
        /**
         * getCardList hands back the stored list itself, not a copy, so adding or removing entries
         * through it changes this DataBean.
         */
        private ArrayList<CardListBean> cardList;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public ArrayList<CardListBean> getCardList() {
            return cardList;
        }

        public void setCardList(ArrayList<CardListBean> cardList) {
            this.cardList = cardList;
        }

        /**
         * Static nested, so entries can be created without an outer DataBean; numeric fields
         * default to 0 and Strings to null.
         */
        public static class CardListBean {

            private int cardId;
            /**
             * balance and cardBalance are two distinct double fields with their own accessors, and
             * nothing here links them.
             */
            private double balance;
            private String cardNum;
            private int cardType;
            /**
             * isBranch and isAuthor are ints, not booleans, so any test on them compares numbers;
             * an unset value reads as 0.
             */
            private int isBranch;
            private int isAuthor;
            private double cardBalance;
            private int cardTypeId;
            private String brandName;
            private String cardImage;
            private String cardName;
            private int cardStage;
            private int brandId;

            /**
             * isCheck and setCheck form a boolean property over the check field declared further
             * down. Java allows fields after methods, so this order has no effect.
             */
            public boolean isCheck() {
                return check;
            }

            /**
             * cardUsableStatus and disableReason are stored independently, so a reason can be set
             * or left null whatever the status is.
             */
            private int cardUsableStatus;
            private String disableReason;

            public int getCardUsableStatus() {
                return cardUsableStatus;
            }

            public void setCardUsableStatus(int cardUsableStatus) {
                this.cardUsableStatus = cardUsableStatus;
            }

            public String getDisableReason() {
                return disableReason;
            }

            public void setDisableReason(String disableReason) {
                this.disableReason = disableReason;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * Starts false for each new entry until setCheck(true) is called.
             */
            private boolean check;

            public int getIsBranch() {
                return isBranch;
            }

            public void setIsBranch(int isBranch) {
                this.isBranch = isBranch;
            }




            public String getCardImage() {
                return cardImage;
            }

            public void setCardImage(String cardImage) {
                this.cardImage = cardImage;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCardNum() {
                return cardNum;
            }

            public void setCardNum(String cardNum) {
                this.cardNum = cardNum;
            }

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public int getCardStage() {
                return cardStage;
            }

            public void setCardStage(int cardStage) {
                this.cardStage = cardStage;
            }

            public int getCardId() {
                return cardId;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }



            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public double getCardBalance() {
                return cardBalance;
            }

            public void setCardBalance(double cardBalance) {
                this.cardBalance = cardBalance;
            }

            public int getCardTypeId() {
                return cardTypeId;
            }

            public void setCardTypeId(int cardTypeId) {
                this.cardTypeId = cardTypeId;
            }

            public int getIsAuthor() {
                return isAuthor;
            }

            public void setIsAuthor(int isAuthor) {
                this.isAuthor = isAuthor;
            }
        }
    }
}
