package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * The saved and history lists: each item shows a text and its translation ([texts]); a tap
 * reports the item ([open]).
 */
abstract class TranslationListAdapter<T>(
    context: Context,
    list: List<T>,
    private val open: (T) -> Unit,
    private val texts: (T) -> Pair<String?, String?>
) : ListItemAdapter<T>(context, list, R.layout.item_translation) {

    override fun bind(view: View, item: T, position: Int) {
        val (text, translation) = texts(item)
        view.findViewById<TextView>(R.id.tvSourceText).text = text
        view.findViewById<TextView>(R.id.tvDestinationText).text = translation
        view.setOnClickListener { open(item) }
    }
}
