// Stand-in for com.limurse:iap's SubscriptionServiceListener.
package com.limurse.iap

interface SubscriptionServiceListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>)

    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?)

    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo)

    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo)
}
