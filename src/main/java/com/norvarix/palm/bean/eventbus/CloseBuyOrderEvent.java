/*
 * Immutable event: isClose is fixed by the constructor and has no setter, so every receiver sees
 * the same value.
 */
package com.norvarix.palm.bean.eventbus;

/**
 * Tells the order screens to close after a payment.
 */
public class CloseBuyOrderEvent {
    private boolean isClose;

    public CloseBuyOrderEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
