/*
 * Looks up a word through DictRepo, parses the returned JSON with Gson into HelloData entries, and
 * checks the word, an adjective definition and an antonym. It then checks the fixed string
 * returned for an unknown word.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import com.google.gson.Gson
import com.pelvelix.translator.voice.translate.dictionary.data.Models.HelloData
import com.pelvelix.translator.voice.translate.dictionary.StandInServersRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictRepoTest {
    @get:Rule
    val standIns = StandInServersRule()

    @Test
    fun looksUpAWordAndReportsAnUnknownOne() = runBlocking {
        val entries = Gson().fromJson(DictRepo().fetchStringContent("happy"), Array<HelloData>::class.java)
        // single fails unless there is exactly one adjective meaning.
        val adjective = entries[0].meanings.single { it.partOfSpeech == "adjective" }
        assertEquals("happy", entries[0].word)
        assertTrue(adjective.definitions.any { it.definition.contains("joy") })
        assertTrue("unhappy" in adjective.antonyms)
        // For an unknown word the method returns this fixed string instead of JSON, so callers
        // need to compare against it before parsing.
        assertEquals("4040404", DictRepo().fetchStringContent("qzxvbnword"))
    }
}
