/*
 * Looks up an English word in a remote dictionary over HTTP and returns the raw response body as
 * text, or a fixed sentinel string when the status is not 200. Each call creates its own client
 * and closes it when the call ends.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DictRepo @Inject constructor() {

    suspend fun fetchStringContent(word: String): String{
        val client = HttpClient( engineFactory = CIO)

        val contents = try {
            client.request {
                // The system property "translator.dictionaryBase" can replace the base, and it
                // must end with "/" because the path is joined without a separator.
                url(System.getProperty("translator.dictionaryBase", "https://api.dictionaryapi.dev/") + "api/v2/entries/en/$word")
                method = HttpMethod.Get
            }.also {
                Log.d("csasdcvas", "${it.status} ===> ${it.bodyAsText()}")
            }
        } finally {
            // Runs whether the request succeeds or throws; a thrown exception still reaches the
            // caller.
            client.close()
        }

        // Any non-200 status is reported as the "4040404" sentinel instead of the body
        return if (contents.status.value != 200) "4040404" else contents.bodyAsText()

    }

}
