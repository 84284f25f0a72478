/*
 * Renders a language chip: a small rounded card on the theme's surface color holding a circular
 * flag image, the language name and, by default, a drop-down arrow. Everything it shows comes from
 * one AllLanguages value, through that value's img resource id and its name.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvelix.translator.voice.translate.dictionary.data.datasource.AllLanguages
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.TranslateTheme

/**
 * The modifier parameter reaches only the name Text, where start padding is added to it, while the
 * card and row keep their own fixed modifiers.
 */
@Composable
fun ChooseLanguageFlagsCard(
    modifier: Modifier = Modifier,
    data: AllLanguages ,
    isShowingArrow : Boolean = true
) {
    val context = LocalContext.current
    Card(
        shape = RoundedCornerShape(7.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // The row is at least 100dp wide but can grow with longer names, is always 50dp tall, and
        // keeps 5dp padding, which leaves 40dp of height for content.
        Row(
            modifier = Modifier
                .widthIn(min = 100.dp)
                .height(50.dp)
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Crop scaling fills the 40dp square and the circle clip trims it, so a non-square
            // flag image is cut into a round badge rather than stretched.
            Image(
                painter = painterResource(id = data.img),
                contentDescription = "Text",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .aspectRatio(1f)
                    .size(40.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // The name uses a fixed 15sp size instead of a typography style.
            Text(
                text = data.name,
                modifier = modifier.padding(start = 10.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 15.sp
            )
            // The arrow is drawn after the name only while isShowingArrow is true, which is its
            // default.
            if (isShowingArrow){
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "ArrowDropDownSource",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * Previews the card inside TranslateTheme for AllLanguages.German, with the arrow shown by
 * default.
 */
@Composable
@Preview
fun shoeME()
{
    TranslateTheme {
        ChooseLanguageFlagsCard(data = AllLanguages.German)
    }
}
