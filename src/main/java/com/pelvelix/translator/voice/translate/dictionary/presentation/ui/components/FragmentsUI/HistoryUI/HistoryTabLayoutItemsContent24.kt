/*
 * Renders one row of a lazy list of ProunceClass entries: invoke takes the entry at the given
 * index, may place a big native ad above it, then passes its text and code to OutputContainer. The
 * ad flag is a flow from RemoteConfigViewModel collected as Compose state, so changing it
 * recomposes the row.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource

import com.pelvelix.translator.voice.translate.dictionary.Ads.nativeAds.CheckAndShowBigNative
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedVM.RemoteConfigViewModel
import com.pelvelix.translator.voice.translate.dictionary.data.Models.ProunceClass
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.OutputContainer

class HistoryTabLayoutItemsContent24(
    private val items: List<ProunceClass>,
    private val configVM: RemoteConfigViewModel,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A native ad goes before every fifth entry, but never before the first one
        val shouldShowAd =
            (index % 5 == 0) && configVM.hostory_Native_Ad.collectAsState().value && index != 0
        if (shouldShowAd) CheckAndShowBigNative(
            stringResource(R.string.medium_native_ad_id)
        )
        OutputContainer(item.text, item.code)
    }
}
