/*
 * Carries a new comment: its content, the int showId of the work it belongs to and the writer's
 * userId string. Fields left unset stay null or 0.
 */
package com.belvelio.discover.model;

/**
 * The body of a new comment on a work.
 */
public class AddCommentEntity {
    private String content;
    private int showId;
    private String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
