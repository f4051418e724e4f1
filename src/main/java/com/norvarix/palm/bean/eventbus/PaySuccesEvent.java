package com.norvarix.palm.bean.eventbus;

/**
 * 支付成功eventBus
 */

public class PaySuccesEvent {

}
