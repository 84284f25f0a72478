// Stand-in for the web translation page (GET ?sl=&tl=&q=): the translation, made by Apertium, in a .result-container element.
package stubs.servers

class TranslatePageServer : StandInServer("translator.translateBase") {
    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        // "au" is the app's automatic source: the language of the installed pair into the target
        val sl = query["sl"].orEmpty().let { if (it == "au") Apertium.sourceInto(query["tl"].orEmpty()) else it }
        val mode = Apertium.mode(sl, query["tl"].orEmpty())
            ?: return Reply(400, "text/plain", "no translation from ${query["sl"]} to ${query["tl"]}")
        val translation = Apertium.translate(mode, query["q"].orEmpty())
        return Reply(200, "text/html", "<html><body><div class=\"result-container\">${escape(translation)}</div></body></html>")
    }

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
