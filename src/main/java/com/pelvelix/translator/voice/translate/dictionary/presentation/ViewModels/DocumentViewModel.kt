/*
 * Loads the text of a picked document into documentText, choosing a repository extractor from the
 * extension that the content's MIME type maps to. isDialogVisible goes true when a load starts and
 * is set false again on the unsupported-type, success, exception and cancel paths. cancelOperation
 * sets the cancel flag, cancels the held loadJob and writes the cancellation message itself. The
 * remaining methods replace or trim the stored text.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvelix.translator.voice.translate.dictionary.Ads.monetization.TranslateApplication
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.ReadTextFromFiles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DocumentViewModel @Inject constructor(private val context: Context, private val docxRepository: ReadTextFromFiles) : ViewModel() {

    /**
     * Reset to false at the start of each load and set true only by cancelOperation.
     */
    private val _isCancelled = MutableStateFlow(false)
    val isCancelled: StateFlow<Boolean> = _isCancelled.asStateFlow()

    /**
     * Messages for cancelled, unsupported or failing documents are stored as success results, so
     * observers read them like extracted text.
     */
    val documentText = MutableLiveData<Result<String?>>()

    val uri = MutableLiveData<String>()

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible.asStateFlow()

    /**
     * Each load overwrites this reference, so only the most recent job can be cancelled.
     */
    private var loadJob: Job? = null

    /**
     * A null Uri does nothing: no dialog is shown and the text is left unchanged.
     */
    fun loadDocumentText(fileUri: Uri?) {
        if (fileUri != null) {
            _isDialogVisible.value = true
            loadJob = viewModelScope.launch {
                _isCancelled.value = false
                TranslateApplication.isInterAdShowing = false
                uri.value = fileUri.toString()
                val contentResolver: ContentResolver = context.contentResolver
                val mimeType = contentResolver.getType(fileUri)
                // For example, application/pdf maps to "pdf", giving ".pdf". An unknown type
                // yields null, so the string becomes ".null" and the else branch is taken.
                val fileExtension = "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                try {
                    if (_isCancelled.value) { // Check if the process is cancelled
                        documentText.value = Result.success("Operation cancelled.")
                        delay(1000)
                        _isDialogVisible.value = false
                        return@launch
                    }
                    when {
                        (fileExtension == ".pdf") -> {
                            Log.d("dfsgvd", "$fileUri: .pdf")
                            documentText.value = docxRepository.extractTextFromPdf(fileUri)
                            delay(100)
                        }
                        (fileExtension == ".txt") -> {
                            Log.d("dfsgvd", "$fileUri: .txt")
                            documentText.value = docxRepository.extractTextFromTxt(fileUri)
                            delay(1000)
                        }
                        (fileExtension == ".ppt" || fileExtension == ".pptx") -> {
                            // Both ".ppt" and ".pptx" go to the same extractor, as ".doc" and
                            // ".docx" do below.
                            Log.d("dfsgvd", "$fileUri: .ppt")
                            documentText.value = docxRepository.extractTextFromPptx(fileUri)
                            delay(100)
                        }
                        (fileExtension == ".doc" || fileExtension == ".docx") -> {
                            Log.d("dfsgvd", "$fileUri: .doc ")
                            documentText.value = docxRepository.extractTextFromDocx(fileUri)
                            delay(100)
                        }
                        else -> {
                            documentText.value = Result.success("Please Pick a correct .docx , .pptx , .txt or .pdf file")
                            delay(100)
                        }
                    }
                    // The dialog is hidden only after the branch's delay has run.
                    _isDialogVisible.value = false
                } catch (e: CancellationException) {
                    // Rethrowing keeps the cancellation from cancelOperation from being turned
                    // into the error message by the general catch.
                    throw e
                } catch (e: Exception) {
                    Log.e("DocumentViewModel Exception", "Exception Occure ${e.message}: ")
                    // Only exceptions thrown inside the try reach this branch; the MIME lookup
                    // above runs outside it.
                    documentText.value = Result.success("Not able to handle this type of document. Please try with some other file extension.")
                    _isDialogVisible.value = false
                }
            }
        }
    }

    fun clearText(){
        // Stores an empty success rather than null, so observers still receive a string.
        documentText.value = Result.success("")
    }

    fun cancelOperation() {
        _isCancelled.value = true
        // The load has passed its check already, so its job is cancelled.
        loadJob?.cancel()
        // The cancelled coroutine skips its own cleanup, so the message and dialog state are set
        // here.
        documentText.value = Result.success("Operation cancelled.")
        _isDialogVisible.value = false
    }

    fun makeDocumentTextUpto5000 (){
        documentText.apply {
            // A failure becomes "" and a success gives its string. For example, 6000 characters
            // are cut to the first 4800.
            val string = this.value?.let { if (it.isFailure) "" else it.getOrNull() }.toString()
            val result = string.substring(0, 4800)
            this.value = Result.success(result)
        }
    }

}
