// Stand-in for Gemini's generateContent (POST, JSON): no model can be had, so a user turn of the AI translation screen's
// form ("Translate into <language>: <text>") is answered with Apertium's translation, and any other last user turn is echoed back.
package stubs.servers

import com.google.gson.Gson
import com.google.gson.JsonParser

class GeminiServer : StandInServer("translator.geminiBase") {
    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        if (method != "POST" || !path.endsWith(":generateContent")) {
            return Reply(404, "application/json", "{\"error\":{\"code\":404,\"message\":\"Not found\"}}")
        }
        val userTurns = JsonParser.parseString(body).asJsonObject.getAsJsonArray("contents")
            ?.map { it.asJsonObject }?.filter { it.get("role")?.asString == "user" }.orEmpty()
        val text = userTurns.lastOrNull()?.getAsJsonArray("parts")?.joinToString("\n") { it.asJsonObject.get("text").asString }
            ?: return Reply(400, "application/json", "{\"error\":{\"code\":400,\"message\":\"No user turn in contents\"}}")
        val request = translationRequest.matchEntire(text)
        val answer = if (request == null) text else {
            val (language, source) = request.destructured
            // from the language of the installed pair into the named one, as the translation page does for "au"
            val mode = Apertium.codeOf(language)?.let { Apertium.mode(Apertium.sourceInto(it), it) }
                ?: return Reply(400, "application/json", Gson().toJson(mapOf("error" to mapOf("code" to 400,
                    "message" to "No translation into $language", "status" to "INVALID_ARGUMENT"))))
            Apertium.translate(mode, source)
        }
        val content = mapOf("parts" to listOf(mapOf("text" to answer)), "role" to "model")
        val reply = mapOf("candidates" to listOf(mapOf("content" to content, "finishReason" to "STOP")), "modelVersion" to "stand-in")
        return Reply(200, "application/json", Gson().toJson(reply))
    }

    /** The AI translation screen's request: the language's name, then the text. */
    private val translationRequest = Regex("Translate into ([^:]+): (.*)", RegexOption.DOT_MATCHES_ALL)
}
