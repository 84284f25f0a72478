/*
 * Checks that UserLanguageDataStore starts from English to Spanish and that the language lists
 * hold those names at the positions the screens fall back to. It then writes new source, target
 * and IWT values and reads each back as the current value of its flow.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.datasource

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageStoreTest {

    @Test
    fun defaultPairIsEnglishToSpanishInTheStoreAndTheList() = runBlocking {
        val store = UserLanguageDataStore.getInstance(ApplicationProvider.getApplicationContext())
        // first() takes the current value of the flow and then stops collecting.
        assertEquals("English", store.sourceLanguage.first())
        assertEquals("Spanish", store.targetLanguage.first())
        // the screens fall back to these indexes for the stored names
        assertEquals("English", DataForCompose.allLanguagesData[26].name)
        assertEquals("Spanish", DataForCompose.allLanguagesData[108].name)
        // The offline list has its own order, so English sits at 12 there, not 26.
        assertEquals("en", DataForCompose.offLineTranslationLanguagesData[12].code)

        // Each store call is a suspending write, and the flows read afterwards reflect it.
        store.storeSL("French")
        store.storeTL("German")
        store.storeIWT(true)
        assertEquals("French", store.sourceLanguage.first())
        assertEquals("German", store.targetLanguage.first())
        assertEquals(true, store.iwt.first())
    }
}
