/*
 * Fills the shared item_flag row with each FlagModel's flag drawable and name. A tap anywhere on
 * the row sends that item to the listener.
 */
package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.FlagSelectedListener
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel

/** A list of languages, each with its flag; a tap reports the language. */
class FlagAdapter(context: Context, list: ArrayList<FlagModel>, private val listener: FlagSelectedListener) :
    ListItemAdapter<FlagModel>(context, list, R.layout.item_flag) {

    override fun bind(view: View, item: FlagModel, position: Int) {
        view.findViewById<ImageView>(R.id.ivFlag).setImageResource(item.flagImage)
        view.findViewById<TextView>(R.id.tvName).text = item.flagName
        // The listener is set again on every bind, so a reused row reports the item it shows now.
        view.setOnClickListener { listener.onFlagSelected(item) }
    }
}
