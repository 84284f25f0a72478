/*
 * Builds one font family from three bundled font resources and a Material Typography that uses it
 * for three text styles. TranslateTheme passes this Typography to MaterialTheme, and every other
 * style keeps the Material3 default.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * Compose picks a font by weight and style, so normal-weight italic text uses ur_italic and W600
 * normal text uses urbold.
 */
val ff: FontFamily = FontFamily(
    listOf(
        Font(R.font.urbanist, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.ur_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.urbold, FontWeight.W600, FontStyle.Normal)
    )
)

/**
 * Only titleSmall carries a fixed color. Text drawn with it keeps that color in both schemes
 * unless a color is passed directly.
 */
val Typography: Typography = Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.2.sp,
        fontFamily = ff
    ),
    titleSmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        color = Color(0xFF0E272A),
        fontFamily = ff
    ),
    labelLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = ff
    )
)
