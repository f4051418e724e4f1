/*
 * Holds one review submission: the order and user it belongs to, an anonymity flag, optional text
 * and image URL, and a list of per-target ratings held in the nested BookCommentListBean. Callers
 * fill it through the setters and read it back through the getters, and no method checks or
 * converts a value.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;
import java.util.List;

public class PostCommentEntity implements Serializable{
    /**
     orderId	 	是	交易流水ID	 	
     userId		是	用户编号	 	
     isAnonymous		是	是否匿名（0=否，1=是）	 	
     commentContent		否	评论内容	 	
     commentContentUrl		否	图片URL	 	
     [		{“commentTargetId”:”25391”,”commentTargetType”:” 商品ID/课程ID/商家ID”, ”stars”：”5”}	 	
     ]
     */
    private int orderId;
    private int userId;
    /**
     * As an int this reads 0 until setIsAnonymous is called, so an entity built without it carries
     * the non-anonymous value.
     */
    private int isAnonymous; // 是否匿名 1 是 0 否
    private String commentContent;
    private String commentContentUrl;// 图片URL

    /**
     * Null until setBookCommentList is called; the setter stores the caller's list reference as
     * given, so later changes to that list show through getBookCommentList.
     */
    private List<BookCommentListBean> bookCommentList;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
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

    public List<BookCommentListBean> getBookCommentList() {
        return bookCommentList;
    }

    public void setBookCommentList(List<BookCommentListBean> bookCommentList) {
        this.bookCommentList = bookCommentList;
    }

    /**
     * One rating row: the rated target's id kept as a String, the kind of target as an int code,
     * and the star value; nothing here limits the star range.
     */
    public static class BookCommentListBean {
        private String commentTargetId;// 商品ID
        private int commentTargetType;// 商品ID/课程ID/商家ID
        private int stars;// 评论值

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

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }
    }

}
