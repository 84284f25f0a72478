package com.pelvelix.translator.voice.translate.dictionary.dialogs

import android.app.Activity
import android.app.AlertDialog
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper

/**
 * Tells that a newer version is out; update opens the app's store page.
 */
class AppUpdateDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.update_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.update)) { _, _ -> InternetDialogHelper.rateApp(activity) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later)) { _, _ -> }
    }
}
