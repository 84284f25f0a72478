/*
 * Fixed opaque ARGB colors for dark and light backgrounds, cards and bottom areas; Theme.kt builds
 * both color schemes from them.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme

import androidx.compose.ui.graphics.Color

val bgDArk = Color(0xFF212121)
val bgWhite = Color(0xFFFFFFFF)
val CardDark = Color(0xFF313131)
val CardLight = Color(0xFFF2F2F2)
val bottomDark = Color(0xFF313131)
val bottomLight = Color(0xFFFFFFFF)
val lightGray = Color(0xFFF5F5F5)
