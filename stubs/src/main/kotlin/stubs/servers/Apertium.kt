// Translation by Debian's Apertium (the `apertium` command and its installed language pairs), for the stand-ins.
package stubs.servers

object Apertium {
    /** The app's two-letter codes for the languages of the installed pairs. */
    private val codes = mapOf("en" to "eng", "es" to "spa", "ca" to "cat")

    /** The names the app gives those languages (as the AI translation screen sends them), with their codes. */
    private val names = mapOf("English" to "en", "Spanish" to "es", "Catalan" to "ca")

    private val modes: Set<String> by lazy { runCommand(listOf("apertium", "-l")).lines().map { it.trim() }.toSet() }

    /** The Apertium mode for a pair of app language codes, or null when no installed pair covers it. */
    fun mode(sl: String, tl: String): String? {
        val mode = "${codes[sl.lowercase()]}-${codes[tl.lowercase()]}"
        return if (mode in modes) mode else null
    }

    /** The app code of a language the app names, or null when it is none of the installed pairs' languages. */
    fun codeOf(name: String): String? = names[name]

    /** The app code of the source language of an installed pair into [tl], or "" when none is. */
    fun sourceInto(tl: String): String = languages.firstOrNull { mode(it, tl) != null }.orEmpty()

    /** The app codes of the languages that an installed pair covers. */
    val languages: Set<String> by lazy { codes.filterValues { code -> modes.any { code in it.split('-') } }.keys }

    /** Translates text in the given mode; unknown words come through unmarked. */
    fun translate(mode: String, text: String): String = runCommand(listOf("apertium", "-u", mode), text).trim()
}
