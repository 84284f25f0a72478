/*
 * Reads the text of a user-chosen document, addressed by a content Uri, for Word (docx), PDF,
 * PowerPoint (pptx) and plain-text files. Each method opens the Uri through the ContentResolver on
 * the IO dispatcher and extracts text with Apache POI, iText or a reader. It then caps the result
 * at 4800 characters and wraps it in a Result, turning exceptions into failures. The methods share
 * no state beyond the injected Context, so they can be called in any order.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.ReadTextFromFiles
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument

/**
 * The Context is used only to obtain its ContentResolver; no extracted text is kept between calls.
 */
class ReadTextFromFileRepo @Inject constructor(
    private val context: Context
) : ReadTextFromFiles {

    override suspend fun extractTextFromDocx(fileUri: Uri): Result<String> {
        return withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = context.contentResolver

            try {
                val inputStream: InputStream? = contentResolver.openInputStream(fileUri)
                // Nested use blocks close the document first and then the stream, even when
                // extraction throws.
                var extractedText = inputStream.use { stream ->
                    XWPFDocument(stream).use { document ->
                        val extractor = XWPFWordExtractor(document)
                        extractor.text
                    }
                }

                // Trim the text if it exceeds the character limit
                if (extractedText.length > 4800) {
                    // substring keeps indices 0 to 4799, so a 5000-character text loses its last
                    // 200 characters; length counts UTF-16 code units.
                    extractedText = extractedText.substring(0, 4800)
                }

                // Return success with the extracted text
                Result.success(extractedText)
            } catch (e: FileNotFoundException) {
                // Return failure if the file is not found
                Result.failure(Exception("File not found"))
            } catch (e: IOException) {
                // Return failure if there's an IO error
                Result.failure(Exception("Error reading the file"))
            } catch (e: Exception) {
                // Return failure for any other errors
                Result.failure(Exception("An unknown error occurred ${e.message}"))
            }
        }
    }

    /**
     * A null stream reaches the elvis branch and becomes a "File not found" failure, and every
     * exception is caught by one handler that keeps it as the cause.
     */
    override suspend fun extractTextFromPdf(fileUri: Uri): Result<String> {
        return withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = context.contentResolver
            try {
                val inputStream: InputStream? = contentResolver.openInputStream(fileUri)
                inputStream?.use { stream ->
                    var text = ""
                    val pdfReader = PdfReader(stream)
                    val numPages = pdfReader.numberOfPages

                    try {
                        // iText numbers pages from 1; a PDF reporting zero pages gives an empty
                        // range and a successful empty string.
                        for (pageNum in 1..numPages) {
                            val pageText = PdfTextExtractor.getTextFromPage(pdfReader, pageNum)
                            // The predicate strips spaces and control characters at both ends of
                            // each page, and a newline follows every page, so three pages yield at
                            // least three newlines.
                            text += pageText.trim { it <= ' ' } + "\n"
                        }
                    } finally {
                        // The finally block closes the reader even if a page fails; the exception
                        // then reaches the outer catch.
                        pdfReader.close()
                    }

                    // Trim the text if it exceeds the character limit
                    if (text.length > 4800) {
                        // The cap is applied after joining, so the per-page newlines count toward
                        // the 4800 characters.
                        text = text.substring(0, 4800)
                    }

                    Result.success(text)
                } ?: Result.failure(Exception("File not found"))

            } catch (e: Exception) {
                Result.failure(Exception("Error reading the PDF file", e))
            }
        }
    }

    /**
     * Only placeholder shapes are read, slide by slide in deck order, with each placeholder's text
     * followed by a newline.
     */
    override suspend fun extractTextFromPptx(fileUri: Uri): Result<String> {
        return withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = context.contentResolver
            try {
                val inputStream = contentResolver.openInputStream(fileUri)
                var text = ""
                inputStream.use { stream ->
                    XMLSlideShow(stream).use { ppt ->
                        for (slide in ppt.slides) {
                            for (shape in slide.placeholders) {
                                if (shape != null) {
                                    text += shape.text + "\n"
                                }
                            }
                        }
                    }
                }

                // Trim the text if it exceeds the character limit
                if (text.length > 4800) {
                    text = text.substring(0, 4800)
                }

                Result.success(text)
            } catch (e: FileNotFoundException) {
                Result.failure(Exception("File not found"))
            } catch (e: IOException) {
                Result.failure(Exception("Error reading the file"))
            } catch (e: Exception) {
                Result.failure(Exception("An unknown error occurred"))
            }
        }
    }

    /**
     * readText reads all remaining characters in the reader's default charset and one newline is
     * appended, so a file holding "abc" gives "abc\n". A null stream skips reading and returns a
     * success with an empty string.
     */
    override suspend fun extractTextFromTxt(fileUri: Uri): Result<String> {
        return withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = context.contentResolver
            try {
                val inputStream = contentResolver.openInputStream(fileUri)
                var extractedText = ""
                inputStream?.use { stream ->
                    BufferedReader(InputStreamReader(stream)).use { reader ->
                        extractedText += reader.readText() + "\n"
                    }
                }
                inputStream?.close()

                // Trim the text if it exceeds the character limit
                if (extractedText.length > 4800) {
                    extractedText = extractedText.substring(0, 4800)
                }

                Result.success(extractedText)
            } catch (e: FileNotFoundException) {
                Result.failure(Exception("File not found"))
            } catch (e: IOException) {
                Result.failure(Exception("Error reading the file"))
            } catch (e: Exception) {
                Result.failure(Exception("An unknown error occurred"))
            }
        }
    }
}
