package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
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
        assertEquals("a".repeat(4800), repo.extractTextFromTxt(Uri.fromFile(txt)).getOrThrow())

        val pdf = File(context.cacheDir, "page.pdf")
        PDDocument().use { document ->
            val page = PDPage().also { document.addPage(it) }
            PDPageContentStream(document, page).use {
                it.beginText()
                it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
                it.newLineAtOffset(50f, 700f)
                it.showText("Hello from a PDF")
                it.endText()
            }
            document.save(pdf)
        }
        assertEquals("Hello from a PDF\n", repo.extractTextFromPdf(Uri.fromFile(pdf)).getOrThrow())

        val docx = File(context.cacheDir, "letter.docx")
        XWPFDocument().use { document ->
            document.createParagraph().createRun().setText("Hello from a document")
            docx.outputStream().use { document.write(it) }
        }
        assertEquals("Hello from a document\n", repo.extractTextFromDocx(Uri.fromFile(docx)).getOrThrow())
    }
}
