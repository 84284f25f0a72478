/*
 * Writes a text file, a PDF and a Word document to the cache directory, then reads each back
 * through ReadTextFromFileRepo using file URIs. Each extractor returns a Result, and getOrThrow
 * makes any failure surface as the thrown error.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.writePdf
import java.io.File
import kotlinx.coroutines.runBlocking
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadTextFromFileRepoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repo = ReadTextFromFileRepo(context)

    @Test
    fun readsTxtPdfAndDocxCutAtTheLimit() = runBlocking {
        val txt = File(context.cacheDir, "long.txt").apply { writeText("a".repeat(5000)) }
        // 5,000 characters go in and 4,800 come out, so the text reader cuts at 4,800.
        assertEquals("a".repeat(4800), repo.extractTextFromTxt(Uri.fromFile(txt)).getOrThrow())

        val pdf = File(context.cacheDir, "page.pdf")
        writePdf("Hello from a PDF", pdf)
        // The extracted PDF text ends with a newline after the single line written.
        assertEquals("Hello from a PDF\n", repo.extractTextFromPdf(Uri.fromFile(pdf)).getOrThrow())

        val docx = File(context.cacheDir, "letter.docx")
        // The outer use closes the XWPFDocument, and the inner use closes the output stream, so
        // the file is complete before it is read.
        XWPFDocument().use { document ->
            document.createParagraph().createRun().setText("Hello from a document")
            docx.outputStream().use { document.write(it) }
        }
        // As with the PDF, the single paragraph comes back followed by a newline.
        assertEquals("Hello from a document\n", repo.extractTextFromDocx(Uri.fromFile(docx)).getOrThrow())
    }
}
