// Stand-in for ML Kit's on-device Translator: Translation.getClient gives one that hands the text on to Apertium.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.DownloadConditions
import java.io.Closeable

interface Translator : Closeable {
    fun translate(text: String): Task<String>

    fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void>

    override fun close()
}
