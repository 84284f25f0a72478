package com.pelvelix.translator.voice.translate.dictionary.data.datasource

import androidx.annotation.DrawableRes

/**
 * A cell of the Home grid. imageName is the feature's label that the Loader route carries;
 * a title row (isTitleOny) spans the grid and has no image.
 */
data class ButtonsData(
    val name: String,
    @DrawableRes val image: Int = 0,
    val imageName: String = "",
    val isTitleOny: Boolean = false,
    val isColumn: Boolean = false
)
