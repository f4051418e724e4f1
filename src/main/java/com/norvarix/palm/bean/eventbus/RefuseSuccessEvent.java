package com.norvarix.palm.bean.eventbus;

/**
 * 退款eventBus
 */

public class RefuseSuccessEvent {

}
