package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * The answer to a new comment; the screen reloads the comments after it.
 */
public class AddCommentResultEntity extends BaseModel {
}
