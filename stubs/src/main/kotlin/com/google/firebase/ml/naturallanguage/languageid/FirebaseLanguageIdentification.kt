// Stand-in for the old Firebase ML language identification: hands on to the ML Kit language identification stand-in.
package com.google.firebase.ml.naturallanguage.languageid

import com.google.android.gms.tasks.Task
import com.google.mlkit.nl.languageid.LanguageIdentification

class FirebaseLanguageIdentification internal constructor() {
    fun identifyLanguage(text: String): Task<String> = LanguageIdentification.getClient().identifyLanguage(text)
}
