/*
 * Keeps a one-row subscription flag in TranslateDB in step with Play Billing through an
 * IapConnector, and sends trial price text to IAPViewModelForMain. Building it launches a
 * background write that sets row 1 to false, then registers the two trial keys and a listener.
 * Price updates use the remote value x to pick a key, and purchase or restore callbacks set row 1
 * to true. subScriableTrialMode starts the billing flow for the key that x picks.
 */
package com.pelvelix.translator.voice.translate.dictionary.IAPInITMain

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.Purchase
import com.limurse.iap.DataWrappers
import com.limurse.iap.IapConnector
import com.limurse.iap.SubscriptionServiceListener
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.IAPViewModelForMain
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.IAPClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IAPInITMain(
    context: Context, iapVM: IAPViewModelForMain,
    remoteConfigVM: RemoteConfigViewModel
) {

    /**
     * Assigned in init before the listener is added, so the callbacks and subScriableTrialMode
     * always see a built connector.
     */
    var iapConnector: IapConnector

    // 1 selects the weekly trial, anything else the monthly trial
    var x: Int? = remoteConfigVM.iAPWithTrialRemote012.value?.toInt()
    /**
     * Kept as a field so that coroutines and subscribe can reach it; subScriableTrialMode casts it
     * to Activity, so it must be one when that method is called.
     */
    var context: Context = context

    init {

        CoroutineScope(Dispatchers.Default).launch {
            // Updates row 1 when any row exists and otherwise inserts it, so the flag starts false
            // on each construction without a second insert.
            if (TranslateDB.getDataBase(this@IAPInITMain.context).IAPDao().getIAPCount() > 0) {
                TranslateDB.getDataBase(this@IAPInITMain.context).IAPDao()
                    .updateIAP(IAPClass(1, false))
            } else {
                TranslateDB.getDataBase(this@IAPInITMain.context).IAPDao()
                    .addAIP(IAPClass(1, false))
            }
        }

        // The order matters: onPricesUpdated reads index 0 as the weekly key and index 1 as the
        // monthly key.
        val subsIDList = listOf(
            "weekly_package_free_trial"
            ,
            "montly_package_free_trial"
        )


        iapConnector = IapConnector(
            context = this.context,
            subscriptionKeys = subsIDList,
            enableLogging = true
        )


        iapConnector.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                try {
                    // List of subscription prices
                    if (x == 1) {
                        Log.d(
                            "IAPTag",
                            "onPricesUpdated: " + iapKeyPrices[subsIDList[0]].toString()
                        )
                        // With two product details the second price is shown, otherwise the first;
                        // for example a two-entry list passes get(1).price. A missing key makes !!
                        // throw, and the catch below leaves the view model unchanged.
                        if (iapKeyPrices[subsIDList[0]]!!.size == 2) {
                            iapVM.setAllInfo(
                                "3",
                                iapKeyPrices[subsIDList[0]]?.get(1)?.price.toString(),
                                "week"
                            )
                        } else {
                            iapVM.setAllInfo(
                                "3",
                                iapKeyPrices[subsIDList[0]]?.get(0)?.price.toString(),
                                "week"
                            )
                        }

                    } else {
                        // The same choice is made for the monthly key, paired with "7" and
                        // "month".
                        if (iapKeyPrices[subsIDList[1]]!!.size == 2) {
                            iapVM.setAllInfo(
                                "7",
                                iapKeyPrices[subsIDList[1]]?.get(1)?.price.toString(),
                                "month"
                            )
                        } else {
                            iapVM.setAllInfo(
                                "7",
                                iapKeyPrices[subsIDList[1]]?.get(0)?.price.toString(),
                                "month"
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.d("IAPTag", "4: " + purchaseInfo)
                //Subscription Restored
                if (purchaseInfo.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only a PURCHASED state marks row 1 true; any other state leaves the stored
                    // flag as it is.
                    CoroutineScope(Dispatchers.Default).launch {
                        TranslateDB.getDataBase(this@IAPInITMain.context).IAPDao()
                            .updateIAP(IAPClass(1, true))
                    }
                }

            }

            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.d("IAPTag", "3: " + purchaseInfo)
                //Subscription Purchased
                if (purchaseInfo.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // The same rule as for a restore: only a PURCHASED state writes true to row 1,
                    // off the main thread.
                    CoroutineScope(Dispatchers.Default).launch {
                        TranslateDB.getDataBase(this@IAPInITMain.context).IAPDao()
                            .updateIAP(IAPClass(1, true))
                    }
                }

            }

            // A failure is only logged, so row 1 keeps its current value.
            override fun onPurchaseFailed(
                purchaseInfo: DataWrappers.PurchaseInfo?,
                billingResponseCode: Int?
            ) {
                //Failure Purchasing Subscription
                Log.d("IAPTag", "2: " + purchaseInfo)
            }


        })


    }


    fun subScriableTrialMode() {
        // Only 1 and 2 start a flow; any other value, including null when the remote value is
        // missing, starts nothing.
        if (x == 1) {
            iapConnector.subscribe(
                context as Activity,
                "weekly_package_free_trial"
            )
        } else if (x == 2) {
            iapConnector.subscribe(
                context as Activity,
                productId = "montly_package_free_trial"
            )
        }
    }
}
