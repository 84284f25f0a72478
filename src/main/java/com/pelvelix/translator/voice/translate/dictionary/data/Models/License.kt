package com.pelvelix.translator.voice.translate.dictionary.data.Models

/**
 * A name paired with a URL string; both are required.
 */
data class License(val name: String, val url: String)
