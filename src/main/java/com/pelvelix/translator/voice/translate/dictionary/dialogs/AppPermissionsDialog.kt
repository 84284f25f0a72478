package com.pelvelix.translator.voice.translate.dictionary.dialogs

import android.app.Activity
import android.app.AlertDialog
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.interfaces.PermissionListener

/**
 * Says why the app asks for storage, camera and microphone; the listener asks on allow.
 */
class AppPermissionsDialog(activity: Activity, listener: PermissionListener) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.permissions_message))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.allow)) { _, _ -> listener.onPermissionsAllowClicked() }
    }
}
