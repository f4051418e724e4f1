/*
 * Holds a card voucher's id, name and amount. amount is a String, so a caller must parse it before
 * any arithmetic, and cardId reads as 0 when unset.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class Voucher implements Serializable {
    private int cardId;
    private String cardName;
    private String amount;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
