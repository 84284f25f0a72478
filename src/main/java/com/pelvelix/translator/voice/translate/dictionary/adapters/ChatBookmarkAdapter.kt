package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.interfaces.ChatBookmarkClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel

/** The saved conversations, each shown by its first turn. */
class ChatBookmarkAdapter(context: Context, list: ArrayList<ChatBookmarkModel>, listener: ChatBookmarkClickListener) :
    TranslationListAdapter<ChatBookmarkModel>(context, list, listener::onBookmarkItemClicked, { it.list.first().sourceText to it.list.first().translatedText })
