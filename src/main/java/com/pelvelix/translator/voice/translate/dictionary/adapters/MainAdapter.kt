/*
 * Fills item_main with each home grid item's icon and title. A tap reports the row's position
 * rather than the item.
 */
package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.MainItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.MainItem

/** The features of the home grid; a tap reports the item's position. */
class MainAdapter(list: ArrayList<MainItem>, context: Context, private val listener: MainItemClickListener) :
    ListItemAdapter<MainItem>(context, list, R.layout.item_main) {

    override fun bind(view: View, item: MainItem, position: Int) {
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Reports the position captured at this bind, so the listener has to map it back to an
        // item itself.
        view.setOnClickListener { listener.itemClicked(position) }
    }
}
