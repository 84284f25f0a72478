/*
 * Draws two blue-gradient Compose elements that share one five-color palette: a full-width
 * clickable button with a label and an optional trailing icon or loading spinner, and a thin
 * horizontal gradient strip. The two share no state and can be used on their own.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvelix.translator.voice.translate.dictionary.R

@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = stringResource(id = R.string.translate),
    iconRes: Int = R.drawable.arrow_ic_ic,
    showIcon: Boolean = true,
    enabled: Boolean  = true,
    isLoading: Boolean = false
) {
    // The 10dp horizontal padding comes before the background and the click handler, so both the
    // gradient and the touch area are inset 10dp on each side. Ending the gradient at
    // Offset.Infinite runs it diagonally from the top-left to the bottom-right of the box. The
    // enabled flag only turns clicks on or off; the colors stay the same.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .height(50.dp)
            .background(
                brush = Brush.linearGradient(
                    colors =listOf(
                        Color(0xFF2EB5F0),
                        Color(0xFF2CAFEF),
                        Color(0xFF279CEB),
                        Color(0xFF1F7FE5),
                        Color(0xFF155CDE),
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite
                ),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = text,
                color = Color.White,
                style = MaterialTheme.typography.titleSmall.copy(
                    color = Color.White,
                    fontSize = 18.sp
                )
            )
            // The spacer is always added, even when showIcon is false. Because the row is
            // centered, this pushes the label 10dp left of center when there is no icon.
            Spacer(modifier = Modifier.width(20.dp))
            // isLoading only matters when showIcon is true; without the icon slot, no spinner is
            // shown either. Loading does not turn off clicks.
            if (showIcon) {
                if (isLoading) {
                    // At 30dp with 4dp padding, the ring is drawn in a 22dp area, a little larger
                    // than the 25dp icon it replaces.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(30.dp)
                            .padding(4.dp),
                        color = Color.White,
                        strokeWidth = 3.dp
                    )
                } else {
                    // The white circle is drawn at the full 25dp before the 8dp padding, so the
                    // icon is painted in the inner 9dp (25 minus 2×8).
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = "TranslateIcon",
                        modifier = Modifier
                            .size(25.dp)
                            .background(
                                color = Color.White,
                                shape = CircleShape
                            )
                            .padding(8.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun GradientLine() {
    Canvas(modifier = Modifier.fillMaxWidth().height(4.dp)) {
        // The gradient runs straight across the width, not diagonally as on the button, and the
        // rectangle fills the whole 4dp-high canvas.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color(0xFF2EB5F0),
                    Color(0xFF2CAFEF),
                    Color(0xFF279CEB),
                    Color(0xFF1F7FE5),
                    Color(0xFF155CDE),
                ),
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f) // Stretches across full width
            ),
            size = Size(size.width, size.height)
        )
    }
}
