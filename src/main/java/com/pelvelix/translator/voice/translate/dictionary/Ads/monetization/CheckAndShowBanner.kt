/*
 * Shows a banner ad only when the stored purchase record says nothing was bought. Purchase state
 * starts as true, so only a spacer appears until a one-shot database check finishes; with no
 * records it becomes false, otherwise the first record's flag decides.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB

import unnamed.AdmobBanner

@Composable
fun CheckAndShowBanner(adId: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val iapState = remember { mutableStateOf(true) }
    // A constant key runs this once while the composable stays in the composition.
    LaunchedEffect(key1 = true,) {
        if (TranslateDB.getDataBase(context).IAPDao().getIAPCount() <= 0) {
            iapState.value = false
        }else{
            // Only the first record is read, even if several exist.
            iapState.value = TranslateDB.getDataBase(context).IAPDao().getIAP()[0].isPurchased
        }
    }
        if (iapState.value) {
            Spacer(modifier = modifier.height(10.dp))
        }else{
            // Fixed 60dp height reserves room for the banner.
            Box(
                modifier = modifier.height(60.dp)
            ) {
                AdmobBanner(adId)
            }
        }
}
