/*
 * Switches the app language by setting the JVM default Locale and rewriting the given context's
 * resource configuration in place, so later lookups through those resources use the new language.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedCode

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleUtils {

    fun setLocale( c: Context,lang: String) {
      updateResources(c,lang)
    }

    private fun updateResources(context: Context,  language: String) {
        val resources = context.resources
        val locale = Locale(language)
        // A copy is edited so the locale is applied only through updateConfiguration below.
        val configuration = Configuration(resources.configuration)
        context.createConfigurationContext(resources.configuration)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, resources.displayMetrics)
    }


}
