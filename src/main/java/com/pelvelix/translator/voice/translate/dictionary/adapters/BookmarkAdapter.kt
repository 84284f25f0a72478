package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.interfaces.BookmarkClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel

/** The saved translations. */
class BookmarkAdapter(context: Context, list: ArrayList<BookmarkModel>, listener: BookmarkClickListener) :
    TranslationListAdapter<BookmarkModel>(context, list, listener::onBookmarkItemClicked, { it.originText to it.destinationText })
