/*
 * Each constructor sets type and at most one payload and leaves the other null, so receivers read
 * getVoucher or getCode according to getType.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.bean.Voucher;

/**
 * Answer of the ticket dialog: type 10002 carries a card voucher, type 13 a Koubei code. A null
 * voucher or an empty code removes the binding.
 */
public class SubmitVoucherEvent {

    private int type;
    private Voucher voucher;
    private String code;

    /**
     * Leaves both voucher and code null, so a receiver sees the removal case whichever getter it
     * reads.
     */
    public SubmitVoucherEvent(int type) {
        this.type = type;
    }

    public SubmitVoucherEvent(int type, Voucher voucher) {
        this.type = type;
        this.voucher = voucher;
    }

    public SubmitVoucherEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public String getCode() {
        return code;
    }
}
