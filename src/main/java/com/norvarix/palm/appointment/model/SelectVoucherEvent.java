/*
 * The voucher is fixed at construction with no setter, so receivers must null-check getVoucher
 * before reading it.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.bean.Voucher;

/**
 * Posted by the coupon list when a card voucher is picked; null means the choice was cleared.
 */
public class SelectVoucherEvent {

    private Voucher voucher;

    public SelectVoucherEvent(Voucher voucher) {
        this.voucher = voucher;
    }

    public Voucher getVoucher() {
        return voucher;
    }
}
