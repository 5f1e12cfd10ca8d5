// A stand-in for the Paytm payment SDK (not served): the order that a transaction is started with.
package com.paytm.pgsdk;

public class PaytmOrder {
    private final String orderId, mid, txnToken, amount, callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }

    public String getOrderId() { return orderId; }
    public String getAmount() { return amount; }
}
