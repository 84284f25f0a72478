// Stand-in for the old Firebase ML natural-language entry point (not served), which the old screens use for language identification.
package com.google.firebase.ml.naturallanguage

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification

class FirebaseNaturalLanguage private constructor() {
    val languageIdentification = FirebaseLanguageIdentification()

    companion object {
        private val instance = FirebaseNaturalLanguage()

        @JvmStatic
        fun getInstance() = instance
    }
}
