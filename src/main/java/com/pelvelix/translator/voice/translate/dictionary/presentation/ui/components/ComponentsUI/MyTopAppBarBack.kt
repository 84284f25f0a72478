/*
 * Shows a bare top app bar with no title and only a back arrow, whose click is forwarded to
 * onNavigationIconClick.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pelvelix.translator.voice.translate.dictionary.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTopAppBarBack(onNavigationIconClick:()->Unit) {

    // The white color resource is applied through Modifier.background instead of TopAppBarDefaults
    // colors. The icon keeps the default content tint because none is set.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(
                onClick =onNavigationIconClick,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_left),
                        contentDescription = "",
                        modifier = Modifier.size(25.dp)
                    )
                }
            )
        },
        modifier = Modifier.background(colorResource(id = R.color.white)),
    )
}
