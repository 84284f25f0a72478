// Stand-in for com.limurse:iap's DataWrappers: a product's price phases and a purchase's state.
package com.limurse.iap

class DataWrappers {
    data class ProductDetails(val price: String?, val priceAmount: Double?)

    data class PurchaseInfo(val purchaseState: Int, val sku: String)
}
