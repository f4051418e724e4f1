package com.norvarix.palm.bean.eventbus;

/**
 * 退出成功
 */

public class ExitSuccess {
}
