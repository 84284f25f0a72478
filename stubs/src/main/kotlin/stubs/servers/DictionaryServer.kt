// Stand-in for the dictionary API (GET /api/v2/entries/en/{word}): entries built from Debian's WordNet (`wn`), phonetics from espeak-ng; 404 for an unknown word.
package stubs.servers

import com.google.gson.Gson

class DictionaryServer : StandInServer("translator.dictionaryBase") {
    private val prefix = "/api/v2/entries/en/"
    private val audioPrefix = "media/pronunciations/en/"

    private class Definition(val definition: String, val example: String?)

    private class Meaning(val partOfSpeech: String) {
        val definitions = mutableListOf<Definition>()
        val synonyms = linkedSetOf<String>()
        val antonyms = linkedSetOf<String>()
    }

    override fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply {
        // the word spoken by espeak-ng, at the address its phonetic gives
        if (path.startsWith("/$audioPrefix")) {
            val spoken = path.removePrefix("/$audioPrefix").removeSuffix(".wav")
            return Reply(200, "audio/wav", "", runCommandBytes(listOf("espeak-ng", "--stdout", "-v", "en-us", spoken)))
        }
        val word = path.removePrefix(prefix).trim().lowercase()
        val meanings = if (path.startsWith(prefix)) lookUp(word) else emptyList()
        // The 404 body carries only the title, while the public dictionary API also sends a
        // message and a resolution.
        if (meanings.isEmpty()) return Reply(404, "application/json", "{\"title\":\"No Definitions Found\"}")
        val phonetic = mapOf(
            "text" to "/" + runCommand(listOf("espeak-ng", "-q", "--ipa", "-v", "en-us", word)).trim() + "/",
            "audio" to address + audioPrefix + java.net.URLEncoder.encode(word, Charsets.UTF_8).replace("+", "%20") + ".wav"
        )
        // Entries here have no license or sourceUrls fields, which the public dictionary API's
        // entries carry.
        val entry = mapOf("word" to word, "phonetics" to listOf(phonetic), "meanings" to meanings)
        return Reply(200, "application/json", Gson().toJson(listOf(entry)))
    }

    /** One meaning per part of speech: the glosses of its senses with their first example, synonyms, antonyms. */
    private fun lookUp(word: String): List<Meaning> {
        val output = runCommand(listOf("wn", word.replace(" ", "_"), "-over", "-antsn", "-antsv", "-antsa", "-antsr"))
        val meanings = linkedMapOf<String, Meaning>()
        var section = ""
        var partOfSpeech = ""
        for (line in output.lines()) {
            val header = Regex("^(Overview|Antonyms) of (noun|verb|adj|adv) ").find(line)
            if (header != null) {
                section = header.groupValues[1]
                partOfSpeech = mapOf("adj" to "adjective", "adv" to "adverb")[header.groupValues[2]] ?: header.groupValues[2]
            } else if (section == "Overview") {
                val sense = Regex("^\\d+\\. (?:\\(\\d+\\) )?(.+?) -- \\((.*)\\)$").find(line) ?: continue
                val meaning = meanings.getOrPut(partOfSpeech) { Meaning(partOfSpeech) }
                val gloss = sense.groupValues[2].split("; \"")
                meaning.definitions.add(Definition(gloss[0], gloss.getOrNull(1)?.trimEnd('"')))
                meaning.synonyms.addAll(sense.groupValues[1].split(", ").filter { it != word })
            } else if (section == "Antonyms") {
                val antonyms = meanings[partOfSpeech]?.antonyms ?: continue
                // adjectives: "good (vs. bad)"; the others: "Antonym of evil (Sense 3)"
                Regex("\\(vs\\. ([^)]+)\\)|Antonym of (.+) \\(Sense").findAll(line)
                    .flatMap { (it.groupValues[1] + it.groupValues[2]).split(", ") }
                    .filter { it != word }.forEach { antonyms.add(it) }
            }
        }
        return meanings.values.toList()
    }
}
