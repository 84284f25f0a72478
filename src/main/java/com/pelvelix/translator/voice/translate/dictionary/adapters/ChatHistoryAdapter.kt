package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.interfaces.ChatHistoryItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel

/** The conversation history, each conversation shown by its first turn. */
class ChatHistoryAdapter(context: Context, list: ArrayList<ChatHistoryModel>, listener: ChatHistoryItemClickListener) :
    TranslationListAdapter<ChatHistoryModel>(context, list, listener::onHistoryItemClicked, { it.list.first().sourceText to it.list.first().translatedText })
