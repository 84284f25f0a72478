/*
 * Shows each saved image file through Glide together with a name. paths and names are parallel
 * arrays: a row's name is taken from the same index as its path.
 */
package com.pelvelix.translator.voice.translate.dictionary.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelvelix.translator.voice.translate.dictionary.R
import java.io.File

/** The magnifier's saved images: each image with its file name. */
class SavedImagesAdapter(context: Context, paths: Array<String>, private val names: Array<String>) :
    ListItemAdapter<String>(context, paths.asList(), R.layout.item_saved_image) {

    override fun bind(view: View, item: String, position: Int) {
        // Glide reads and decodes the file off the main thread, then sets it into this row's image
        // view.
        Glide.with(context).load(File(item)).into(view.findViewById<ImageView>(R.id.ivImage))
        view.findViewById<TextView>(R.id.tvName).text = names[position]
    }
}
