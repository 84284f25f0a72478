// Stand-in for the old anjlab library's TransactionDetails: what a completed purchase would report; none completes here.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final String productId;

    public TransactionDetails(String productId) {
        this.productId = productId;
    }
}
