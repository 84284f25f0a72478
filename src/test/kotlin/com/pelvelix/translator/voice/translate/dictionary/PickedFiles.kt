package com.pelvelix.translator.voice.translate.dictionary

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The type a document provider gives the picked files of content://picked.files/<name>: the one of its extension. */
class PickedFilesProvider : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

/** A file of the picker's folder; write it, then hand [pickedUri] of its name to the app. */
fun pickedFile(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, "picked").apply { mkdirs() }.resolve(name)

/** content://picked.files/[name]: its type from the provider, its bytes (the host's resolver reads no provider's files) from [pickedFile]. */
fun pickedUri(name: String): Uri {
    Robolectric.setupContentProvider(PickedFilesProvider::class.java, "picked.files")
    val uri = Uri.parse("content://picked.files/$name")
    shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { pickedFile(name).inputStream() }
    return uri
}

/** Answers the picker the activity started last with [uri], as the system's picker does. */
fun Activity.answerPicker(uri: Uri) {
    val started = shadowOf(this).nextStartedActivityForResult
    check(started.intent.action == Intent.ACTION_GET_CONTENT)
    shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
}

/** [text] in black on white, [fontSize] pixels high, its baseline at [baseline]. */
fun textImage(text: String, width: Int = 640, height: Int = 160, fontSize: Int = 64, baseline: Int = 110) =
    BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.BOLD, fontSize)
            drawString(text, 40, baseline)
            dispose()
        }
    }

/** A one-page PDF with [text] in Helvetica, saved to [file]. */
fun writePdf(text: String, file: File) = PDDocument().use { document ->
    val page = PDPage().also { document.addPage(it) }
    PDPageContentStream(document, page).use {
        it.beginText()
        it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
        it.newLineAtOffset(50f, 700f)
        it.showText(text)
        it.endText()
    }
    document.save(file)
}
