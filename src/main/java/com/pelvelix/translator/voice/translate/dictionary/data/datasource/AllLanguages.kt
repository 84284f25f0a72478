package com.pelvelix.translator.voice.translate.dictionary.data.datasource

import androidx.annotation.DrawableRes
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * A language of the lists: its English name, its translation code and its flag.
 */
data class AllLanguages(val name: String, val code: String, @DrawableRes val img: Int) {
    companion object {
        val German = AllLanguages("German", "de", R.drawable.language_de_svg)
    }
}
