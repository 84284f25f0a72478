/*
 * A titled alert: Buy calls the listener's purchaseThisProduct, and Later has an empty handler, so
 * it only closes the dialog. The dialog starts no billing itself, and all purchase work sits with
 * the listener.
 */
package com.pelvelix.translator.voice.translate.dictionary.dialogs

import android.app.Activity
import android.app.AlertDialog
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.PurchaseListener

/**
 * Offers the remove-ads product; the listener starts the purchase.
 */
class PurchaseDialog(activity: Activity, listener: PurchaseListener) : AlertDialog(activity) {
    init {
        setTitle(activity.getString(R.string.remove_ads))
        setMessage(activity.getString(R.string.remove_ads_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.buy)) { _, _ -> listener.purchaseThisProduct() }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later)) { _, _ -> }
    }
}
