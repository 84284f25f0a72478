/*
 * Sets up subscription billing and keeps a single IAP row in TranslateDB in step with it. Building
 * the class resets row 1 to not purchased in a background coroutine. It then registers six
 * subscription product IDs with an IapConnector and attaches a listener. Price updates are pushed
 * into IAPViewModel, while purchase and restore callbacks mark row 1 as purchased and clear
 * TranslateApplication.willShowIAP. Each subScrible method starts the purchase flow for one
 * product and needs the stored context to be an Activity.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.Purchase
import com.limurse.iap.DataWrappers
import com.limurse.iap.IapConnector
import com.limurse.iap.SubscriptionServiceListener
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IAPInIT(
    var context: Context,
    iapVM: IAPViewModel
) {
    var iapConnector: IapConnector
    init {

        // Make sure the IAP row exists and starts out as not purchased
        CoroutineScope(Dispatchers.Default).launch {
            // Both branches write IAPClass(1, false) and set willShowIAP, so every construction
            // starts as not purchased; only a later purchase or restore callback sets it back to
            // true.
            if (TranslateDB.getDataBase(context).IAPDao().getIAPCount() <= 0) {
                TranslateDB.getDataBase(context).IAPDao().addAIP(IAPClass(1, false))
                TranslateApplication.willShowIAP = true
            } else {
                TranslateDB.getDataBase(context).IAPDao().updateIAP(IAPClass(1, false))
                TranslateApplication.willShowIAP = true
            }
        }

        iapConnector = IapConnector(
            context = this.context,
            subscriptionKeys = listOf("weekly_package_free_trial","montly_package_free_trial",

                "one_month","three_month","six_month","one_year"
                ),
            enableLogging = true
        )
        iapConnector.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                Log.d("sdfsevsevse", "onPricesUpdated: "+iapKeyPrices.get("one_month").toString())
                // Takes the formatted price of the first one_month entry and strips the amount, so
                // "$4.99" gives "$"; the "$" fallback applies only when the regex finds nothing.
                iapVM.setCurrencyCode(extractCurrencyCode(iapKeyPrices.get("one_month")?.get(0)?.price.toString())
                    ?: "$")

                // Passes the first entry's priceAmount for each plan; a missing key or an empty
                // list gives null for that plan.
                iapVM.setAllPricesPurChaseAble(iapKeyPrices.get("one_month")?.get(0)?.priceAmount,
                        iapKeyPrices.get("three_month")?.get(0)?.priceAmount,
                        iapKeyPrices.get("six_month")?.get(0)?.priceAmount,
                        iapKeyPrices.get("one_year")?.get(0)?.priceAmount
                    )
                // Uses each plan's second product detail entry when the list holds more than one,
                // otherwise 0.0; the first argument is always 0.0, so one_month never gets a value
                // here.
                iapVM.setAllPrices(
                        0.0,
                        if((iapKeyPrices.get("three_month")?.size ?: 0) >1)iapKeyPrices.get("three_month")?.get(1)?.priceAmount else 0.0,
                        if((iapKeyPrices.get("six_month")?.size ?: 0) >1)iapKeyPrices.get("six_month")?.get(1)?.priceAmount else 0.0,
                        if((iapKeyPrices.get("one_year")?.size ?: 0) >1)iapKeyPrices.get("one_year")?.get(1)?.priceAmount else 0.0
                    )
            }

            override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {
                Log.d("fsadvcfasrvsr", "2: "+purchaseInfo)
            }

            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.d("fsadvcfasrvsr", "3: "+purchaseInfo)
                // Only a purchase in the PURCHASED state unlocks; other states leave the row
                // unchanged.
                if (purchaseInfo.purchaseState == Purchase.PurchaseState.PURCHASED)
                    CoroutineScope(Dispatchers.Default).launch {
                        TranslateApplication.willShowIAP = false
                        val dao = TranslateDB.getDataBase(context).IAPDao()
                        dao.updateIAP(IAPClass(1, true))

                    }

            }

            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.d("fsadvcfasrvsr", "4: "+purchaseInfo)
                if (purchaseInfo.purchaseState == Purchase.PurchaseState.PURCHASED)
                    CoroutineScope(Dispatchers.Default).launch {
                        TranslateApplication.willShowIAP = false
                        Log.d("Sdfgvasdgfds", "onSubscriptionRestored: ")
                        val dao = TranslateDB.getDataBase(context).IAPDao()
                        dao.updateIAP(IAPClass(1, true))
                    }
            }
        })
    }

    fun subScribleOneMonth() {
        // Casts the context to Activity, so this throws ClassCastException if the class was built
        // with a non-Activity context.
        iapConnector.subscribe(this.context as Activity, "one_month")
    }

    fun subScriblethreeMonth() {
        iapConnector.subscribe(this.context as Activity, "three_month")
    }

    fun subScrible6Month() {
        iapConnector.subscribe(this.context as Activity, "six_month")
    }

    fun subScrible12Month() {
        iapConnector.subscribe(this.context as Activity, "one_year")
    }
    /**
     * Returns the first trimmed run of characters that are not digits, dots or commas, optionally
     * preceded by digits, or null when there is none.
     */
    fun extractCurrencyCode(price: String): String? {
        val regex = "[^\\d.,]+|\\d+[^\\d.,]+".toRegex()
        val matchResult = regex.find(price)

        return matchResult?.value?.trim()
    }
}
