package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.interfaces.HistoryItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel

/** The translation history. */
class HistoryAdapter(context: Context, list: ArrayList<HistoryModel>, listener: HistoryItemClickListener) :
    TranslationListAdapter<HistoryModel>(context, list, listener::onHistoryItemClicked, { it.originText to it.destinationText })
