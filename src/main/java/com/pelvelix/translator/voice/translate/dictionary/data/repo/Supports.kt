/*
 * Collects string helpers for title case, hex decoding, URL form coding, short IDs and truncation.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.repo

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID

object Supports {
    const val perecetAds = 3
    fun String.toTitleCase(): String {
        // Splitting on single spaces keeps runs of spaces, and only each word's first character
        // changes.
        return split(" ").joinToString(" ") { word ->
            word.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
        }
    }

    fun copyData(data: String): String {
        // Each two-digit hex pair becomes one byte, and the bytes are decoded as UTF-8; e.g.
        // "4869" gives "Hi".
        return data.chunked(2).map { it.toInt(16).toByte() }.toByteArray().toString(Charsets.UTF_8)
    }
    fun encodeToURLForm(text: String): String {
        return URLEncoder.encode(text, StandardCharsets.UTF_8.toString())
    }

    fun decodeToURLForm(text: String): String {
        return try {
            // Malformed input, such as a stray %, returns the text unchanged.
            URLDecoder.decode(text, StandardCharsets.UTF_8.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            text
        }
    }

    fun generateRandomID(): String {
        return UUID.randomUUID().toString().substring(0, 8) // 8-character ID
    }

    fun String.limitLength(maxLength: Int): String {
        return if (this.length > maxLength) {
            "${this.substring(0, maxLength - 3)}..." // Append ellipsis if text exceeds max length
        } else {
            this // Return the original text if within the limit
        }

    }

}
