package com.norvarix.palm.bean;

/**
 * Description:交易失败事件
 */
public class PayFailEvent {
}
