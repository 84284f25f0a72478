// Stand-in for ML Kit's Translation: its translators hand the text on to Debian's Apertium, once both languages' models are downloaded.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.common.model.DownloadConditions
import stubs.servers.Apertium
import java.util.concurrent.Executors

object Translation {
    private val executor = Executors.newCachedThreadPool { Thread(it, "translate").apply { isDaemon = true } }

    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        private val source = options.sourceLanguage
        private val target = options.targetLanguage

        override fun translate(text: String): Task<String> {
            if (!TranslateModels.isDownloaded(source) || !TranslateModels.isDownloaded(target)) {
                return Tasks.forException(MlKitException("Translation model for $source or $target is not downloaded", MlKitException.NOT_FOUND))
            }
            if (source == target) return Tasks.forResult(text)
            val mode = Apertium.mode(source, target)
                ?: return Tasks.forException(MlKitException("No translation from $source to $target", MlKitException.UNAVAILABLE))
            return Tasks.call(executor) { Apertium.translate(mode, text) }
        }

        // This stub ignores the download conditions and only records both languages as downloaded,
        // while ML Kit waits for conditions such as Wi-Fi before it fetches models.
        override fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void> = Tasks.whenAll(
            TranslateModels.download(TranslateRemoteModel.Builder(source).build(), conditions),
            TranslateModels.download(TranslateRemoteModel.Builder(target).build(), conditions)
        )

        override fun close() {}
    }
}
