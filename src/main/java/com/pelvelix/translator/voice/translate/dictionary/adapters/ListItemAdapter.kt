/*
 * Serves as the base adapter of the old lists. It inflates the given layout for every row into a
 * plain holder, then passes the row's view, item and position to the subclass's bind. The list is
 * kept by reference, so changes to it appear after a notify call.
 */
package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The lists of the old screens: each item is shown in [layout] and filled by [bind].
 */
abstract class ListItemAdapter<T>(protected val context: Context, private val items: List<T>, private val layout: Int) :
    RecyclerView.Adapter<ListItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflates against the parent without attaching, so the row gets the parent's layout params
     * and RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(layout, parent, false))

    override fun getItemCount() = items.size

    /**
     * position is the adapter position at the time of this bind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, items[position], position)

    protected abstract fun bind(view: View, item: T, position: Int)
}
