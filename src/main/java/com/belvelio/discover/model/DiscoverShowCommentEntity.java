/*
 * Models one comments response. The data field holds the entries and a separate total count. Each
 * entry names its comment and its writer by int ids. CommentLongClickListener compares the writer
 * id as text with the current user and passes commentId to delComment.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * A page of a work's comments with the work's total comment count.
 */
public class DiscoverShowCommentEntity extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CommentListBean> commentList;
        /**
         * A boxed Integer, so an absent count stays null rather than 0. Unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer commentNum;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public Integer getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Integer commentNum) {
            this.commentNum = commentNum;
        }

        public static class CommentListBean {
            /**
             * Identifies the comment for deletion; CommentLongClickListener passes it to
             * delComment.
             */
            private int commentId;
            /**
             * An int, so matching it to the string user id requires turning it into text first; 42
             * becomes "42".
             */
            private int commentUserId;
            private String commentUserName;
            private String commentUserIcon;
            private String commentContent;
            /**
             * Kept as a string as received; nothing in these classes parses it.
             */
            private String commentDate;
            private String reply;

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public int getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(int commentUserId) {
                this.commentUserId = commentUserId;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public String getCommentUserIcon() {
                return commentUserIcon;
            }

            public void setCommentUserIcon(String commentUserIcon) {
                this.commentUserIcon = commentUserIcon;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentDate() {
                return commentDate;
            }

            public void setCommentDate(String commentDate) {
                this.commentDate = commentDate;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }
        }
    }
}
