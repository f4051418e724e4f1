package com.norvarix.palm.bean.eventbus;

/**
 * 登陆成功
 */

public class LoginSuccess {
}
