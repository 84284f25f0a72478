/*
 * Shows one page of a how-to-use walkthrough from an IntroData: an image, a title, a description,
 * an optional progress indicator and a button. Horizontal drags across the whole page add up in a
 * remembered offset. When the drag ends, that offset picks which swipe callback runs, so the
 * caller decides which page comes next. DottedProgressBar marks progress from introData.num, and
 * the button label depends on page.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.HowtoUseApp.Template

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.GradientButton

@Composable
fun HowToUseApp(
    introData: IntroData, innerPadding: PaddingValues, hideProgress: Boolean = false,page:Int,
    onSwipeLeft: () -> Unit = {},
    onSwipeRight: () -> Unit = {},  clicked: () -> Unit
) {

    // Running total of horizontal drag in pixels for the current gesture. It is reset to 0 on drag
    // end and on cancel, so each gesture is measured from zero.
    var offsetX = remember { mutableStateOf(0f) }

    Column(
        modifier = Modifier
            .padding(innerPadding)
            .background(MaterialTheme.colorScheme.primary)
            .fillMaxSize()
            .pointerInput(Unit) {
                // The detector covers the whole column, so a swipe that starts on the image, the
                // texts or the empty space between them all count.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        // Determine swipe direction based on accumulated offsetX
                        if (offsetX.value < -100) { // Left swipe threshold
                            onSwipeLeft()
                        } else if (offsetX.value > 100) { // Right swipe threshold
                            onSwipeRight()
                        }
                        offsetX.value = 0f // Reset offset after swipe
                    },
                    onDragCancel = {
                        offsetX.value = 0f
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        offsetX.value += dragAmount
                        change.consume()
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth().height(352.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(painter = painterResource(introData.img), "Hello",
                modifier = Modifier
                    .fillMaxSize().padding(20.dp), alignment = Alignment.Center)
        }

        // Text gives its own fontSize parameter priority over the style's size, so the title
        // renders at 40.sp rather than 32.sp.
        Text(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            text = introData.title,
            style = MaterialTheme.typography.titleSmall.copy(
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center,
            fontSize = 40.sp,
        )
        Text(
            text = introData.des,
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            style = MaterialTheme.typography.titleSmall.copy(
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        // This spacer and the one below split the leftover height equally around the progress
        // dots. When the dots are hidden, the spacers still push the button to the bottom.
        Spacer(Modifier.weight(1f))
        if (!hideProgress) {
            DottedProgressBar(
                count = 3,
                current = introData.num,
            )
        }
        Spacer(Modifier.weight(1f))
        // The label reads "Let's Start" only when page equals 2 and "Next" otherwise. The same
        // clicked callback runs in both cases.
        GradientButton(
            Modifier.padding(horizontal = 80.dp),
            { clicked() },
            "${if (page == 2) "Let's Start" else "Next"}"
        )
        Spacer(Modifier.height(10.dp))
    }
}
/**
 * Draws count pill-shaped bars spread evenly across the width. A bar is highlighted when its index
 * is at most current. For example, current = 1 with count = 3 lights the first two bars. A
 * negative current lights none, any current of count - 1 or more lights all, and count = 0 draws
 * an empty row.
 */
@Composable
fun DottedProgressBar(
    count: Int = 3,
    current: Int = 0
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        repeat(count) { index ->
            Box(
                modifier = Modifier
                    .size(width = 30.dp, height = 8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(
                        color = if (index <= current) Color(0xFF00BDED) else Color.LightGray
                    )
            )
        }
    }
}
