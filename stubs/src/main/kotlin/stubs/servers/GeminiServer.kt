// Stand-in for Gemini's generateContent (POST, JSON): no model can be had, so the reply is the text of the last user turn, echoed back.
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
        val content = mapOf("parts" to listOf(mapOf("text" to text)), "role" to "model")
        val reply = mapOf("candidates" to listOf(mapOf("content" to content, "finishReason" to "STOP")), "modelVersion" to "stand-in")
        return Reply(200, "application/json", Gson().toJson(reply))
    }
}
