/*
 * A Hilt module installed in the singleton component that builds the app-wide objects other
 * classes get injected. Dagger wires the providers together by their parameters. The application
 * context feeds the clipboard, text-reading and DataStore providers. The shared Retrofit instance
 * produces the Gemini API service. The text recognizer and clipboard manager are passed into the
 * image-to-text repository that is bound as TextToImage. Every provider except the Jsoup
 * connection is scoped @Singleton.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.data.repositry.TranslatorRepository
import com.pelvelix.translator.voice.translate.dictionary.data.Gemini.GeminiApiService
import com.pelvelix.translator.voice.translate.dictionary.data.repo.ImageToTextRepo
import com.pelvelix.translator.voice.translate.dictionary.data.repo.ReadTextFromFileRepo
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.ReadTextFromFiles
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.TextToImage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.jsoup.Connection
import org.jsoup.Jsoup
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MyModule {



    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit {
        // The base URL comes from the translator.geminiBase system property, falling back to the
        // built-in default when it is unset. Retrofit rejects a base URL whose path does not end
        // in a slash, so any override must keep the trailing slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("translator.geminiBase", "https://generativelanguage.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideGeminiApiService(retrofit: Retrofit): GeminiApiService {
        return retrofit.create(GeminiApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideTranslatorRepository(): TranslatorRepository {
        return TranslatorRepository()
    }

    /**
     * This provider has no scope, so each injection point gets a fresh Jsoup session rather than a
     * shared one.
     */
    @Provides
    fun provideJsoupConnection(): Connection {
        return Jsoup.newSession()
    }

    @Provides
    @Singleton
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig
    }

    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        return application.applicationContext
    }

    @Provides
    @Singleton
    fun provideTextRecognizer(application: Application): TextRecognizer {
        // Uses the default options of the Latin-script recognizer, so this one client recognizes
        // Latin-script text only.
        return TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }

    @Provides
    @Singleton
    fun ProvidesMainRepo(
        context: Context,
        recognizer: TextRecognizer,
        clipboardManager: ClipboardManager
    ): TextToImage {
        // ImageToTextRepo is the binding for TextToImage and receives the singleton recognizer and
        // clipboard manager, so every consumer shares the same instances.
        return ImageToTextRepo(context, recognizer, clipboardManager)
    }
    @Provides
    @Singleton
    fun provideClipnoard(context: Context): ClipboardManager{
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    @Provides
    @Singleton
    fun provideTextFromFiles(context: Context): ReadTextFromFiles {
        return ReadTextFromFileRepo(context)
    }

    @Provides
    @Singleton
    fun provideDataStore(context: Context): DataStore<Preferences> {
        // This exposes the dataStore property defined on Context as the single Preferences store
        // for the app.
        return context.dataStore
    }
}
