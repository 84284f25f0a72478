/*
 * Holds one intro page's title, description, optional number and image resource.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.HowtoUseApp.Template

data class IntroData(
    val title: String,
    val des: String,
    val num: Int = 0,
    val img: Int,
)
