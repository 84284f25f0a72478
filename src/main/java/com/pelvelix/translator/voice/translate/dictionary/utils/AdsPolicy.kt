package com.pelvelix.translator.voice.translate.dictionary.utils

import android.content.Context
import com.anjlab.android.iab.v3.BillingProcessor
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * Whether the screens show ads: until the remove-ads product (the one MainActivity sells) is
 * bought.
 */
class AdsPolicy(private val context: Context) {
    fun shouldGiveAds(): Boolean =
        !BillingProcessor(context, context.getString(R.string.billing_key), null).isPurchased("remove_ads")
}
