/*
 * Paged comment response. DataBean pairs a totalItems count with one page of entries of the same
 * Comment.BookCommentListBean type that Comment uses, so entries from either source can be handled
 * by the same code.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 分页评论列表
 */
public class CommentList extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored separately from list and not computed from it.
         */
        private int totalItems;
        private List<Comment.BookCommentListBean> list;

        public int getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        public List<Comment.BookCommentListBean> getList() {
            return list;
        }

        public void setList(List<Comment.BookCommentListBean> list) {
            this.list = list;
        }
    }
}
