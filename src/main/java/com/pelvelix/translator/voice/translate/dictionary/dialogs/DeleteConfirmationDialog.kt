/*
 * A two-button alert whose positive button calls the listener's deleteThisItem, so any deleting is
 * done by the listener.
 */
package com.pelvelix.translator.voice.translate.dictionary.dialogs

import android.app.Activity
import android.app.AlertDialog
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener

/**
 * Asks before deleting; the listener deletes on yes.
 */
class DeleteConfirmationDialog(activity: Activity, listener: DeleteItemListener) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.delete_confirm_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.delete)) { _, _ -> listener.deleteThisItem() }
        // The empty lambda still gives Cancel a label, and clicking it only closes the dialog.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ -> }
    }
}
