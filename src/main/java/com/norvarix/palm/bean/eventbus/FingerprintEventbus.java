/*
 * Immutable event carrying one boolean, fixed at construction with no setter, so receivers act on
 * isSuccess alone.
 */
package com.norvarix.palm.bean.eventbus;

/**
 * Outcome of the fingerprint check for a payment.
 */
public class FingerprintEventbus {
    private boolean isSuccess;

    public FingerprintEventbus(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
