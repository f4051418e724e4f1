package com.belvelio.appointment.model

/**
 * 评论变动事件（删除评论后发出）
 */
class CommentEvent(var commentId: Int)
