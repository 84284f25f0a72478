/*
 * A contract for extracting text from DOCX, PDF, PPTX and plain-text files identified by Uri, each
 * suspending and wrapping the nullable text in a Result.
 */
package com.pelvelix.translator.voice.translate.dictionary.domain.repo

import android.net.Uri

interface ReadTextFromFiles {
    suspend fun extractTextFromDocx(fileUri: Uri):  Result<String?>
    suspend fun extractTextFromPdf(fileUri: Uri):  Result<String?>
    suspend fun extractTextFromPptx(fileUri: Uri):  Result<String?>
    suspend fun extractTextFromTxt(fileUri: Uri): Result<String?>

}
