/*
 * Wraps one ML Kit on-device translator that all methods share: initializeTranslator builds a
 * client for a language pair, downloadModel fetches its model, translateText translates and
 * disposeTranslator closes it. Initialization must come first, and download success is published
 * through isModelDownloaded.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.data.repositry

import android.util.Log
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await

@Singleton
class TranslatorRepository @Inject constructor() {
    private var translator: Translator? = null
    private val _isModelDownloaded = MutableStateFlow(false)
    val isModelDownloaded: StateFlow<Boolean> = _isModelDownloaded

    fun initializeTranslator(sourceLang: String, targetLang: String) {
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(sourceLang)
            .setTargetLanguage(targetLang)
            .build()

        translator = Translation.getClient(options)
    }

    suspend fun downloadModel(): Boolean {
        val conditions = DownloadConditions.Builder()
            .requireWifi()
            .build()

        return try {
            Log.d("TranslatorRepository", "Downloading model...")
            // await suspends until the ML Kit task finishes and rethrows its failure, which the
            // catch turns into false.
            translator?.downloadModelIfNeeded(conditions)?.await()
            Log.d("TranslatorRepository", "Model downloaded ✅")
            _isModelDownloaded.value = true
            true
        } catch (e: Exception) {
            Log.e("TranslatorRepository", "Model download failed ❌: ${e.message}")
            false
        }
    }

    suspend fun translateText(text: String): String {
        return try {
            // Failures return as text rather than exceptions, so callers can show the result
            // directly but can only tell errors apart by the string.
            translator?.translate(text)?.await() ?: "Error: Translator not initialized"
        } catch (e: Exception) {
            Log.e("TranslatorRepository", "Translation failed ❌: ${e.message}")
            "Translation failed"
        }
    }

    fun disposeTranslator() {
        // Nulling after close makes translateText return its not-initialized message until
        // initializeTranslator runs again.
        translator?.close()
        translator = null
    }
}
