package com.pelvelix.translator.voice.translate.dictionary.data.repo

import android.content.Context
import android.util.Log
import com.pelvelix.translator.voice.translate.dictionary.data.Models.TranslateDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports.copyData
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports.decodeToURLForm
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

@Singleton
class TranslateRepo @Inject constructor() {



    private val stringData = "68747470733a2f2f7472616e736c6174652e676f6f676c652e636f6d2f6d"


    // Function to replace all matched non-letter, non-number characters with empty string
    fun cleanAndEncodeString(input: String): String {
        Log.d("Sfasefae", "cleanAndEncodeString: "+input)
        // Symbols such as emoji or "&" are dropped before encoding, so they never reach the query.
        val regex = "[^\\p{L}\\p{N}.,|!?\\s]+".toRegex() // Matches characters that are not letters, digits, listed punctuation or whitespace
        val cleaned = input.replace(regex, "")

        // Encode the string and truncate if necessary
        val encoded = URLEncoder.encode(cleaned, "UTF-8")
        // This cuts the encoded form, so the limit applies to the URL text; the cut is moved back
        // so it never splits a %XX escape or a multi-byte character.
        if (encoded.length <= 4900) return encoded
        var end = 4900
        val pct = encoded.lastIndexOf('%', end - 1)
        if (pct > end - 3) end = pct
        while (end >= 3 && encoded[end] == '%' && encoded[end + 1] in "89AB") end -= 3
        return encoded.substring(0, end)
    }

    // Fetches the translated text for q and stores it in the history when allowed
    suspend fun fetchHtmlContent(sl: String, tl: String, q: String,type: Int, context: Context): String {
        // Empty input or a lone "+" (an encoded space) returns "" with no network call and no
        // history write.
        if (q.length <= 0 || q == "+") {
            return ""
        }

        // Any failure, network or database, yields "", the same as empty input.
        try {
            val urlString = System.getProperty("translator.translateBase", copyData(stringData))
            val parameters = "?sl=$sl&tl=$tl&q=${cleanAndEncodeString(decodeToURLForm(q).replace("+", " "))}"

            val doc: Document = Jsoup.connect(urlString + parameters)
                .userAgent("Mozilla/5.0 (Linux; Android 9; SM-G960F Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/74.0.3729.157 Mobile Safari/537.36")
                .referrer("http://www.google.com")
                .get()

            // This is the text of all "result-container" elements joined; with none found it is
            // "", which is still saved and returned.
            val result = doc.getElementsByClass("result-container").text()
            Log.d("dsvasdrfvraesfva", "fetchHtmlContent: "+result)
            Log.d("dsvasdrfvraesfva", "fetchHtmlContent: "+cleanAndEncodeString(decodeToURLForm(q).replace("+", " ")))
            var d = TranslateDB.getDataBase(context = context).SettingsDao().translateHistory()
            Log.d("csdcsdc", "fetchHtmlContent: "+d)
           d =  TranslateDB.getDataBase(context = context).SettingsDao().translateHistory()
            Log.d("csdcsdc", "fetchHtmlContent: "+d)
            var k = TranslateDB.getDataBase(context).SettingsDao().translateHistory()

                // History is written when the setting is true or was never stored (null); only an
                // explicit false skips it.
                if (k == true || TranslateDB.getDataBase(context).SettingsDao().translateHistory() == null) {
                    TranslateDB.getDataBase(context).translateDAO().addTranslateText(
                        TranslateDBClass(
                            sourceText = cleanAndEncodeString(decodeToURLForm(q).replace("+", " ")),
                            translatedText = result,
                            sl = sl,
                            tl = tl,
                            typeTranslate = type
                        )
                    )
                }


            Log.d("QQQ", result)
            return result
        } catch (e: Exception) {
            Log.d("QQQ", e.toString())
            return ""
        }
    }
}
