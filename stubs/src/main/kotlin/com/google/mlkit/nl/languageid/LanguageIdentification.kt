// Stand-in for ML Kit's language identification (its native model can't run on the host): hands the text on to the Optimaize language detector, a pure-Java library.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories
import java.io.Closeable
import java.util.concurrent.Executors

interface LanguageIdentifier : Closeable {
    fun identifyLanguage(text: String): Task<String>

    override fun close()
}

object LanguageIdentification {
    /** ML Kit's answer when no language is likely enough. */
    private const val UNDETERMINED = "und"
    private const val MIN_PROBABILITY = 0.5

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "language-id").apply { isDaemon = true } }
    private val detector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard()).withProfiles(LanguageProfileReader().readAllBuiltIn()).build()
    }
    private val textObjects by lazy { CommonTextObjectFactories.forDetectingShortCleanText() }

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        override fun identifyLanguage(text: String): Task<String> = Tasks.call(executor) {
            detector.getProbabilities(textObjects.forText(text)).firstOrNull { it.probability >= MIN_PROBABILITY }
                ?.locale?.language ?: UNDETERMINED
        }

        override fun close() {}
    }
}
