// Stand-in for com.limurse:iap's IapConnector (not served): lists prices from a fixed catalogue, restores nothing and completes no purchase; only a test's own call to completePurchase does.
package com.limurse.iap

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import java.util.Collections
import java.util.WeakHashMap

class IapConnector(
    context: Context,
    nonConsumableKeys: List<String> = emptyList(),
    consumableKeys: List<String> = emptyList(),
    private val subscriptionKeys: List<String> = emptyList(),
    key: String? = null,
    enableLogging: Boolean = false
) {
    private val listeners = mutableListOf<SubscriptionServiceListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        connectors.add(this)
        // Prices come once the store has answered, after the listeners are added.
        mainHandler.post {
            val prices = subscriptionKeys.associateWith { CATALOGUE[it].orEmpty() }
            listeners.forEach { it.onPricesUpdated(prices) }
        }
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        listeners.add(listener)
    }

    /** No store can take a payment here: the purchase fails as with billing unavailable. */
    fun subscribe(activity: Activity, productId: String) {
        mainHandler.post {
            val purchase = DataWrappers.PurchaseInfo(Purchase.PurchaseState.UNSPECIFIED_STATE, productId)
            listeners.forEach { it.onPurchaseFailed(purchase, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) }
        }
    }

    companion object {
        /** The store's catalogue: a free-trial phase, where a product has one, before its recurring price. */
        private val CATALOGUE = mapOf(
            "weekly_package_free_trial" to listOf(price("Free", 0.0), price("$2.99", 2.99)),
            "montly_package_free_trial" to listOf(price("Free", 0.0), price("$6.99", 6.99)),
            "one_month" to listOf(price("$6.99", 6.99)),
            "three_month" to listOf(price("$17.99", 17.99)),
            "six_month" to listOf(price("$29.99", 29.99)),
            "one_year" to listOf(price("$49.99", 49.99))
        )

        private val connectors: MutableSet<IapConnector> = Collections.newSetFromMap(WeakHashMap())

        private fun price(price: String, amount: Double) = DataWrappers.ProductDetails(price, amount)

        /** For tests only: the store reports [productId] as bought to every connector that lists it. */
        fun completePurchase(productId: String) {
            connectors.filter { productId in it.subscriptionKeys }.forEach { connector ->
                val purchase = DataWrappers.PurchaseInfo(Purchase.PurchaseState.PURCHASED, productId)
                connector.listeners.forEach { it.onSubscriptionPurchased(purchase) }
            }
        }
    }
}
