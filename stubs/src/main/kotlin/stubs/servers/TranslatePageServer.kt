// Stand-in for the web translation page (GET ?sl=&tl=&q=): the translation, made by Apertium, in a .result-container element.
package stubs.servers

class TranslatePageServer : StandInServer("translator.translateBase") {
    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        val mode = Apertium.mode(query["sl"].orEmpty(), query["tl"].orEmpty())
            ?: return Reply(400, "text/plain", "no translation from ${query["sl"]} to ${query["tl"]}")
        val translation = Apertium.translate(mode, query["q"].orEmpty())
        return Reply(200, "text/html", "<html><body><div class=\"result-container\">${escape(translation)}</div></body></html>")
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
