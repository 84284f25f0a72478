// Stand-in for ML Kit's recognised Text: blocks of lines, each with its box in the image.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val boundingBox: Rect?, val lines: List<Line>)

    class Line(val text: String, val boundingBox: Rect?)
}
