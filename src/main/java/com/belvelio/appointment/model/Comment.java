/*
 * Holds a comment count together with a list of comment entries, each with author, star rating,
 * text, a content URL, date and reply. The count is a separate field and is not derived from the
 * list, so it can differ from the list size. CommentList and ProjectDetail reuse these types, so a
 * field added here also appears in their data.
 */
package com.belvelio.appointment.model;

import java.util.List;

/**
 * 评论摘要：评论总数和评论列表（门店、员工、项目详情共用）
 */
public class Comment {

    /**
     * Kept as given; setBookCommentList does not update it, and neither does any other method
     * here.
     */
    private int commentNumber;
    private List<BookCommentListBean> bookCommentList;

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public List<BookCommentListBean> getBookCommentList() {
        return bookCommentList;
    }

    public void setBookCommentList(List<BookCommentListBean> bookCommentList) {
        this.bookCommentList = bookCommentList;
    }

    public static class BookCommentListBean {

        private int commentId;
        private int userId;
        private String userName;
        private String userIcon;
        /**
         * A whole int with no bound check; nothing in this class limits it to a star scale.
         */
        private int stars;
        private String commentContent;
        private String commentContentUrl;
        private String commentDate;
        /**
         * Null when the data carries none, so any code reading it must test for null before use.
         */
        private String reply;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentContentUrl() {
            return commentContentUrl;
        }

        public void setCommentContentUrl(String commentContentUrl) {
            this.commentContentUrl = commentContentUrl;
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
