/*
 * Holds one part of speech with its definitions, synonyms and antonyms.
 */
package com.pelvelix.translator.voice.translate.dictionary.data.Models

data class Meanings (val partOfSpeech : String,val definitions : List<Definitions>,val synonyms : List<String>,val antonyms : List<String>)
