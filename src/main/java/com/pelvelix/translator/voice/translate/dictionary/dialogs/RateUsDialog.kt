package com.pelvelix.translator.voice.translate.dictionary.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper

/**
 * Asks for a rating. Rating opens the store page and stops the question (RatingKeyApp in
 * TransRatingPrefs, which MainActivity reads).
 */
class RateUsDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.rate_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rate_us)) { _, _ ->
            activity.getSharedPreferences("TransRatingPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("RatingKeyApp", false).apply()
            InternetDialogHelper.rateApp(activity)
        }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later)) { _, _ -> }
    }
}
