package com.pelvelix.translator.voice.translate.dictionary.retrofit.models

/**
 * The API's answer: the translations of the text sent, the first being the one shown.
 */
class TranslationResponse(val text: List<String>)
