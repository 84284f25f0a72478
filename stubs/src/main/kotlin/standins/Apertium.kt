// Bridge to Debian's Apertium (`apertium` and its language-pair packages): the translation stand-ins hand their text on to it.
package standins

import java.io.IOException
import java.util.Locale
import java.util.MissingResourceException

object Apertium {
    /** The installed modes, as `apertium -l` lists them, e.g. "eng-spa". */
    private val modes: List<String> by lazy {
        run(listOf("apertium", "-l"), "")?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
    }

    /** Two-letter codes of the languages on either side of an installed mode. */
    val languages: Set<String> by lazy {
        modes.flatMap { mode -> mode.split('-').map { it.substringBefore('_') } }.mapNotNull(::twoLetterCode).toSet()
    }

    /** [text] from [source] into [target] (two-letter codes), or null when no installed mode has the pair. */
    fun translate(text: String, source: String, target: String): String? {
        if (source == target) return text
        val mode = "${threeLetterCode(source)}-${threeLetterCode(target)}"
        if (mode !in modes) return null
        return run(listOf("apertium", "-u", mode), text)?.trimEnd('\n')
    }

    private fun threeLetterCode(code: String): String? =
        try { Locale(code).isO3Language } catch (e: MissingResourceException) { null }

    private fun twoLetterCode(code: String): String? =
        Locale.getISOLanguages().firstOrNull { threeLetterCode(it) == code }

    private fun run(command: List<String>, input: String): String? = try {
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        process.outputStream.use { it.write(input.toByteArray()) }
        val output = process.inputStream.bufferedReader().use { it.readText() }
        if (process.waitFor() == 0) output else null
    } catch (e: IOException) {
        null
    }
}
