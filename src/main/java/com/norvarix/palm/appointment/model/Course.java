/*
 * Holds a network response whose data carries a list of card sub entries. Each entry has ids, a
 * name, an image, a remaining count and a selection flag. The nested classes follow the response
 * shape: response, then DataBean, then cardSubList, then CardSubListBean. Their getters and
 * setters perform no checks, so a field the response leaves out keeps its default of null, 0 or
 * false.
 */
package com.norvarix.palm.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class Course extends BaseModel {

    /**
     * Null until setData is called or the field is filled in; callers reaching the list must allow
     * for both data and cardSubList being null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CardSubListBean> cardSubList;

        public List<CardSubListBean> getCardSubList() {
            return cardSubList;
        }

        public void setCardSubList(List<CardSubListBean> cardSubList) {
            this.cardSubList = cardSubList;
        }

        public static class CardSubListBean {

            private int cardSubId;
            private String cardSubName;
            private String cardImage;
            private int remainNumber;
            private int productId;
            /**
             * Selection flag, false until setCheck(true) is called; nothing else in this class
             * reads or changes it.
             */
            private boolean isCheck;


            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getCardSubId() {
                return cardSubId;
            }

            public void setCardSubId(int cardSubId) {
                this.cardSubId = cardSubId;
            }

            public String getCardSubName() {
                return cardSubName;
            }

            public void setCardSubName(String cardSubName) {
                this.cardSubName = cardSubName;
            }

            public String getCardImage() {
                return cardImage;
            }

            public void setCardImage(String cardImage) {
                this.cardImage = cardImage;
            }

            /**
             * Stored as an int, so a missing value reads as 0 rather than null.
             */
            public int getRemainNumber() {
                return remainNumber;
            }

            public void setRemainNumber(int remainNumber) {
                this.remainNumber = remainNumber;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }
    }
}
