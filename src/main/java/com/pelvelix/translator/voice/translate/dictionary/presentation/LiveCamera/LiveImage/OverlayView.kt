/*
 * A custom view that draws recognized text over a camera preview. The caller passes text and
 * rectangle pairs measured in image pixels, along with the PreviewView and the image size. onDraw
 * scales each rectangle into preview coordinates, outlines it and draws its text centered inside.
 * updateTextBlocks and onDraw share state only through the fields, and nothing is drawn until
 * updateTextBlocks has supplied a PreviewView.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.LiveImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.camera.view.PreviewView

class OverlayView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var textBlocks: List<Pair<String, Rect>> = listOf()
    private var previewView: PreviewView? = null
    private var imageWidth: Int = 1
    private var imageHeight: Int = 1

    private val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Replaces the previous blocks as a whole rather than merging with them. postInvalidate allows
     * this call from a non-UI thread.
     */
    fun updateTextBlocks(blocks: List<Pair<String, Rect>>, previewView: PreviewView, imgWidth: Int, imgHeight: Int) {
        this.textBlocks = blocks
        this.previewView = previewView
        this.imageWidth = imgWidth
        this.imageHeight = imgHeight
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val previewView = previewView ?: return

        val viewWidth = previewView.width.toFloat()
        val viewHeight = previewView.height.toFloat()

        // Scale the image to fill the preview, centering any overflow
        val scaleFactor = maxOf(viewWidth / imageWidth, viewHeight / imageHeight)
        // Worked example: a 480x640 image in a 1080x1920 preview gives a scale of max(2.25, 3) =
        // 3. The scaled width is 1440, so dx = (1080 - 1440) / 2 = -180 and dy = 0.
        val dx = (viewWidth - imageWidth * scaleFactor) / 2f
        val dy = (viewHeight - imageHeight * scaleFactor) / 2f

        for ((text, box) in textBlocks) {
            val mappedBox = mapToPreviewCoordinates(box, scaleFactor, dx, dy)

            // Draw bounding box outline
            paint.apply {
                // One Paint serves both the outline and the text, so its style has to be set again
                // on every pass.
                style = Paint.Style.STROKE
                strokeWidth = 4f
            }
            canvas.drawRect(mappedBox, paint)


            // Center text
            val centerX = mappedBox.centerX().toFloat()
            val centerY = mappedBox.centerY().toFloat()

            // Text size follows the box height, clamped to a readable range
            val textHeight = mappedBox.height().toFloat()
            // A box 50 px tall gives 30. A 10 px box gives 6, raised to 20, and a 200 px box gives
            // 120, capped at 60.
            val desiredTextSize = (textHeight * 0.6f).coerceIn(20f, 60f)

            paint.apply {
                style = Paint.Style.FILL
                textSize = desiredTextSize
            }

            // Center text vertically and horizontally
            val textYOffset = centerY - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, centerX, textYOffset, paint)
        }
    }

    /**
     * toInt truncates toward zero, so mapped edges can move by up to one pixel.
     */
    private fun mapToPreviewCoordinates(box: Rect, scaleFactor: Float, dx: Float, dy: Float): Rect {
        return Rect(
            (box.left * scaleFactor + dx).toInt(),
            (box.top * scaleFactor + dy).toInt(),
            (box.right * scaleFactor + dx).toInt(),
            (box.bottom * scaleFactor + dy).toInt()
        )
    }
}
