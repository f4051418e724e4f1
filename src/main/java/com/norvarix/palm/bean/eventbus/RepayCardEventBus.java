package com.norvarix.palm.bean.eventbus;

/**
 * 续充EventBus
 */

public class RepayCardEventBus {
}
