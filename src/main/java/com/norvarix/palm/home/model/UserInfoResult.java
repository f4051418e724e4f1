package com.norvarix.palm.home.model;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Answer of the user-info call; nothing reads more than its status.
 */
public class UserInfoResult extends BaseModel {
}
