/*
 * Reply listing the targets an order can be rated on, held in data. CommentOrderActivity shows
 * each target's name in a row, lets the RatingBar set stars, then sends back the id, type and
 * stars of each target unchanged.
 */
package com.norvarix.palm.account.order.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * What an order can be rated on (order/getBookCommentItemByOrderId): one entry per target, whose
 * id and type go back unchanged in PostCommentEntity.BookCommentListBean with the chosen stars.
 */
public class CommentItem extends BaseModel {
    /**
     * Null when the reply has no data; the caller checks for that before using it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Mutable: the rating listener changes stars on the same object that is later copied into the
     * request.
     */
    public static class DataBean {
        // 评价对象ID
        private String commentTargetId;
        // 评价对象类型（商品/课程/商家）
        private int commentTargetType;
        // 评价对象名称
        private String commentTargetName;
        // 评分
        private int stars;

        public String getCommentTargetId() {
            return commentTargetId;
        }

        public void setCommentTargetId(String commentTargetId) {
            this.commentTargetId = commentTargetId;
        }

        public int getCommentTargetType() {
            return commentTargetType;
        }

        public void setCommentTargetType(int commentTargetType) {
            this.commentTargetType = commentTargetType;
        }

        public String getCommentTargetName() {
            return commentTargetName;
        }

        public void setCommentTargetName(String commentTargetName) {
            this.commentTargetName = commentTargetName;
        }

        public int getStars() {
            return stars;
        }

        /**
         * No range check is made; the value is the truncated RatingBar rating.
         */
        public void setStars(int stars) {
            this.stars = stars;
        }
    }
}
