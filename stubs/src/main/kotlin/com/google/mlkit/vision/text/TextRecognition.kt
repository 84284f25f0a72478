// Stand-in for ML Kit's text recognition (its native model can't run on the host): hands the image on to Debian's Tesseract and builds the blocks and lines from its word boxes.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import stubs.vision.toPngFile
import stubs.vision.uprightBitmap
import stubs.servers.runCommand
import java.io.Closeable
import java.io.File
import java.util.concurrent.Executors

interface TextRecognizerOptionsInterface

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>

    override fun close()
}

object TextRecognition {
    private val executor = Executors.newCachedThreadPool { Thread(it, "text-recognition").apply { isDaemon = true } }

    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> {
            val png = image.uprightBitmap().toPngFile()
            return Tasks.call(executor) {
                try { recognize(png) } finally { png.delete() }
            }
        }

        override fun close() {}
    }

    /** Runs `tesseract <png> stdout tsv`: one row per word, with its block, paragraph and line numbers and box. */
    private fun recognize(png: File): Text {
        val rows = runCommand(listOf("tesseract", png.path, "stdout", "tsv")).lines()
        val words = rows.drop(1).map { it.split('\t') }.filter { it.size == 12 && it[0] == "5" && it[11].isNotBlank() }
        val blocks = words.groupBy { it[2] }.values.map { blockWords ->
            val lines = blockWords.groupBy { it[3] to it[4] }.values.map { lineWords ->
                Text.Line(lineWords.joinToString(" ") { it[11] }, union(lineWords.map(::box)))
            }
            Text.TextBlock(lines.joinToString("\n") { it.text }, union(lines.mapNotNull { it.boundingBox }), lines)
        }
        return Text(blocks.joinToString("\n") { it.text }, blocks)
    }

    private fun box(word: List<String>): Rect {
        val (left, top, width, height) = word.subList(6, 10).map { it.toInt() }
        return Rect(left, top, left + width, top + height)
    }

    private fun union(boxes: List<Rect>) = Rect(boxes[0]).apply { boxes.forEach { union(it) } }
}
