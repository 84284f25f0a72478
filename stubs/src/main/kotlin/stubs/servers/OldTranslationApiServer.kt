// Stand-in for the old screens' translation API (GET translate?key=&text=&lang=en-es): Apertium's translation, as the API's JSON.
package stubs.servers

import com.google.gson.Gson

class OldTranslationApiServer : StandInServer("translator.oldApiBase") {
    /**
     * The key parameter is never checked here, while the real API refuses a missing or wrong key.
     */
    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        if (path != "/translate") return Reply(404, "application/json", """{"code":404,"message":"Not found"}""")
        val lang = query["lang"].orEmpty()
        val mode = Apertium.mode(lang.substringBefore('-'), lang.substringAfter('-'))
            ?: return Reply(400, "application/json", """{"code":501,"message":"The specified translation direction is not supported"}""")
        val translation = Apertium.translate(mode, query["text"].orEmpty())
        return Reply(200, "application/json", Gson().toJson(mapOf("code" to 200, "lang" to lang, "text" to listOf(translation))))
    }
}
