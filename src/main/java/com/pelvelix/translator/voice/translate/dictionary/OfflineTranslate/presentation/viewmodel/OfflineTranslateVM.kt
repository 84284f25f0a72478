/*
 * Tracks which ML Kit translation models are on the device and downloads missing ones, exposing
 * two StateFlows of language codes: one for installed models and one for downloads in progress.
 * The installed list is loaded on construction and reloaded after each download attempt, whether
 * it succeeds or fails. checkAndDownloadModel asks the model manager whether both languages are
 * installed, reports the answer through a callback, and starts downloads for whichever side is
 * missing. All results arrive through Task listeners, so the flows change after the calls have
 * returned.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.presentation.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class OfflineTranslateVM @Inject constructor() : ViewModel() {

    val modelManager: RemoteModelManager = RemoteModelManager.getInstance()
    private val _downloadedModels = MutableStateFlow<List<String>>(emptyList())
    val downloadedModels: StateFlow<List<String>> = _downloadedModels

    /**
     * This init block runs before _downloadingModels below is initialized, so nothing called from
     * here may touch that flow.
     */
    init {
        fetchDownloadedModels()
    }

    private val _downloadingModels = MutableStateFlow<List<String>>(emptyList())
    val downloadeingModels: StateFlow<List<String>> = _downloadingModels.asStateFlow()

    fun downloadModel(langg: String, context: Context? = null) {
        // The mapped tag, not the caller's, is what gets added to and removed from the downloading
        // list, so a request for "zh-CN" shows up there as "zh".
        val lang = if (langg == "zh-CN") "zh" else langg
        // An unsupported tag returns before anything is marked as downloading.
        val languageCode = TranslateLanguage.fromLanguageTag(lang) ?: return
        val model = TranslateRemoteModel.Builder(languageCode).build()
        val conditions = DownloadConditions.Builder().build()

        // Mark model as downloading
        _downloadingModels.update { it + lang }

        // Both outcomes remove the same tag. The list allows duplicates, and minus removes only
        // the first match, so two requests for "fr" give ["fr","fr"], and the first completion
        // leaves ["fr"].
        modelManager.download(model, conditions).addOnSuccessListener {
            // On success, remove from downloading list
            _downloadingModels.update { it - lang }
            fetchDownloadedModels()
        }.addOnFailureListener { exception ->
            Log.e("LANG_MODEL", "Failed to download model for $languageCode: ${exception.localizedMessage}")
            // On failure, remove from downloading list
            _downloadingModels.update { it - lang }
            fetchDownloadedModels()
        }
    }

    fun fetchDownloadedModels() {
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java).addOnSuccessListener { models ->
            val modelCodes = models.map { model ->
                TranslateLanguage.fromLanguageTag(model.language) ?: model.language
            }
            _downloadedModels.value = modelCodes

            Log.d("LANgMODEL", modelCodes.toString())
        }.addOnFailureListener { e ->
            Log.e("OfflineTranslateVM", "Error fetching downloaded models: ${e.localizedMessage}")
        }
    }

    /**
     * The callback reports false in three cases: invalid codes, a failed lookup, and when
     * downloads have just been started. A caller has to check again later to get true.
     */
    fun checkAndDownloadModel(sourceLang: String, targetLang: String, onResult: (Boolean) -> Unit) {
        val sourceLanguageCode = TranslateLanguage.fromLanguageTag(sourceLang)
        val targetLanguageCode = TranslateLanguage.fromLanguageTag(targetLang)

        // 1. Check for valid language codes
        if (sourceLanguageCode == null || targetLanguageCode == null) {
            Log.e("LANgMODEL", "Invalid language codes: $sourceLang, $targetLang")
            onResult(false)
            return
        }

        // 2. Get the list of *all* currently downloaded models
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                // 3. Check if *both* the source and target models are in that list
                val isSourceDownloaded = models.any { it.language == sourceLanguageCode }
                val isTargetDownloaded = models.any { it.language == targetLanguageCode }

                if (isSourceDownloaded && isTargetDownloaded) {
                    // Both models exist. We are ready to translate.
                    onResult(true)
                } else {
                    // One or both models are missing; request the missing ones.
                    Log.e("LANgMODEL", "Source or target model missing")
                    // The original tags are passed here, so downloadModel applies its own "zh-CN"
                    // mapping.
                    if (!isSourceDownloaded) downloadModel(sourceLang)
                    if (!isTargetDownloaded) downloadModel(targetLang)
                    // This runs right away and does not wait for the downloads started above to
                    // finish.
                    onResult(false) // Return failure
                }
            }
            .addOnFailureListener { e ->
                // Failed to get the list
                Log.e("LANgMODEL", "Failed to check models: ${e.localizedMessage}")
                onResult(false) // Return failure
            }
    }
}
