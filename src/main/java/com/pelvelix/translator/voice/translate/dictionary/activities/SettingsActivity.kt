/*
 * Shows a settings screen with three toggles: copy-to-translate service, translation widget and
 * history saving. Each toggle is backed by a boolean in the private "MY_PREFS" preferences file.
 * onCreate sets up the toolbar, opens the preferences and registers click listeners. onResume
 * reloads the flags into the checkboxes, so sharedPref must be assigned first. onClick flips a
 * flag, updates its checkbox and preference, and starts or stops the matching service. Turning the
 * widget on goes through checkForPermisisons, which may send the user to the system
 * overlay-permission screen and resume in onActivityResult with request code 2.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdSize
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.service.CopyTranslationService
import com.pelvelix.translator.voice.translate.dictionary.service.TranslationWidgetService
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils

import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : AppCompatActivity(), View.OnClickListener {

    // In-memory copies of the stored preferences. onClick reads them to decide whether a tap turns
    // a feature on or off, so each must stay in step with its checkbox and preference key.
    var shouldCopy = false
    var shouldMagic = false
    var shouldHistory = false

    // Assigned in initViews during onCreate. onResume and onClick read it, so using it before
    // onCreate would throw UninitializedPropertyAccessException.
    lateinit var sharedPref: SharedPreferences

    // The toolbar up arrow enabled in initViews maps to back navigation; the superclass result is
    // still returned.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Settings.canDrawOverlays exists only from API 23, so older devices skip the check and enable
    // the widget at once. If the permission is missing, nothing is enabled here. The dialog's Ok
    // button opens the overlay settings for this package, and the result comes back to
    // onActivityResult. Cancel leaves shouldMagic false, so the next tap asks again.
    private fun checkForPermisisons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    //  Get permission for API 23+
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this@SettingsActivity)
                    builder.setTitle("Permission Required")
                    builder.setMessage("You have to enable (DRAW OVER OTHER APPS) Permission to use Translation Widget.")
                    builder.setIcon(R.mipmap.ic_launcher_round)
                    builder.setPositiveButton(
                        "Ok"
                    ) { _, _ ->
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:$packageName")
                        )
                        // Request code 2 is the value onActivityResult matches to re-check the
                        // permission.
                        startActivityForResult(intent, 2)
                    }

                    builder.setNegativeButton(
                        "Cancel"
                    ) { dialog, _ -> dialog.cancel() }
                    builder.show()
                } catch (ex: java.lang.Exception) {

                }
            } else {
                // Same four steps as the pre-23 branch and onActivityResult: set the flag, tick
                // the checkbox, persist the preference, start the service.
                shouldMagic = true
                checkbox2.isChecked = true
                sharedPref.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", true).apply()
                startWidgetService()
            }
        } else {
            //  For API  < 23
            shouldMagic = true
            checkbox2.isChecked = true
            sharedPref.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", true).apply()
            startWidgetService()
        }

    }


    // A single-button informational dialog built with the framework AlertDialog. startCopyService
    // uses it for its API 29+ notice.
    private fun showAlertDialog(title: String, message: String) {
        val helpBuilder = AlertDialog.Builder(this)
        helpBuilder.setTitle(title)
            .setMessage(message)


            .setPositiveButton(getString(R.string.okay)) { dialog, _ ->
                //  Do nothing but close the dialog
                dialog.dismiss()
            }

        // Remember, create doesn't show the dialog
        helpBuilder.show()
    }


    // On API 29 (Q) and above, the service is never started and only a notice is shown. onClick
    // has already stored the preference as true by then. From API 26, startForegroundService is
    // required, which obliges the service to call startForeground promptly; older versions use
    // plain startService.
    private fun startCopyService() {
        try {
            val i = Intent(this, CopyTranslationService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showAlertDialog(
                    "Notice !",
                    "Copy To Translate Service cannot work on Android 10.\nYou can Use Translation Widget instead. "
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, i)
                } else {
                    startService(i)
                }
            }

        } catch (ex: java.lang.Exception) {

        }

    }

    // Same foreground or plain start split as startCopyService, with no upper API limit.
    private fun startWidgetService() {
        try {
            val h = Intent(this, TranslationWidgetService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, h)
            } else {
                startService(h)
            }

        } catch (ex: java.lang.Exception) {

        }
    }

    // stopService simply returns false if the service is not running, so an extra stop is
    // harmless.
    private fun stopCopyService() {
        try {
            val h = Intent(this, CopyTranslationService::class.java)
            stopService(h)

        } catch (ex: java.lang.Exception) {

        }
    }

    private fun stopWidgetService() {
        try {
            val h = Intent(this, TranslationWidgetService::class.java)
            stopService(h)

        } catch (ex: java.lang.Exception) {

        }
    }

    // Runs on every return to the screen, including after the overlay settings screen, so the
    // checkboxes reflect the stored values. History saving defaults to on; both services default
    // to off.
    override fun onResume() {
        super.onResume()
        shouldCopy = sharedPref.getBoolean("MY_PREFS_COPY_SERVICE", false)
        shouldMagic = sharedPref.getBoolean("MY_PREFS_MAGIC_SERVICE", false)
        shouldHistory = sharedPref.getBoolean("MY_PREFS_HISTORY_SAVING", true)
        checkbox.isChecked = shouldCopy
        checkbox2.isChecked = shouldMagic
        checkbox3.isChecked = shouldHistory

    }


    // The overlay settings screen gives no useful resultCode, so the permission is queried again
    // directly. Request code 2 is consumed here without calling super; any other code goes to
    // super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The widget is enabled here only if the draw-over-apps permission is now granted;
                // otherwise the flag, checkbox and stored preference stay off.
                if (Settings.canDrawOverlays(this)) {
                    shouldMagic = true
                    checkbox2.isChecked = true
                    sharedPref.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", true).apply()
                    startWidgetService()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Builds an anchored adaptive banner size from a width in dp. The container's width is 0
    // before layout, so the screen width is used instead. For example, 1080 px at density 2.75
    // gives 392.7 dp, truncated to 392.
    private fun getAdSizeBanner(wrappedAdView: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        var adWidth = wrappedAdView.width.toFloat()
        // A view's width is 0 until it has been measured, which is why the screen width is used as
        // the fallback.
        if (adWidth == 0f) {
            adWidth = widthPixels
        }
        val adWidthDp = adWidth / density

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidthDp.toInt()
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_settings)
        initViews()
    }

    private fun initViews() {
        title = getString(R.string.setting_act_title)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitleTextColor(resources.getColor(R.color.colorWhite))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // All three feature keys are read and written in this one private file.
        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        copyServiceBtn.setOnClickListener(this)
        magicTransBtn.setOnClickListener(this)
        historySaveBtn.setOnClickListener(this)


    }

    // Each branch toggles from its in-memory flag. Turning the widget on is delegated to
    // checkForPermisisons, so shouldMagic may stay false if the permission is refused. History
    // saving only stores the preference and starts no service.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.copyServiceBtn -> {
                if (!shouldCopy) {
                    shouldCopy = true
                    checkbox.isChecked = true
                    // The preference is written before startCopyService, so on API 29+ it reads
                    // true even though no service runs.
                    sharedPref.edit().putBoolean("MY_PREFS_COPY_SERVICE", true).apply()
                    startCopyService()
                } else {
                    shouldCopy = false
                    checkbox.isChecked = false
                    sharedPref.edit().putBoolean("MY_PREFS_COPY_SERVICE", false).apply()
                    stopCopyService()

                }
            }
            R.id.magicTransBtn -> {
                if (!shouldMagic) {
                    checkForPermisisons()
                } else {
                    shouldMagic = false
                    checkbox2.isChecked = false
                    // The preference is cleared before the service stop is requested, so the
                    // stored state is off even if stopping fails.
                    sharedPref.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", false)
                        .apply()
                    stopWidgetService()
                }
            }
            R.id.historySaveBtn -> {
                if (!shouldHistory) {
                    shouldHistory = true
                    checkbox3.isChecked = true
                    sharedPref.edit().putBoolean("MY_PREFS_HISTORY_SAVING", true)
                        .apply()

                } else {
                    shouldHistory = false
                    checkbox3.isChecked = false
                    sharedPref.edit().putBoolean("MY_PREFS_HISTORY_SAVING", false)
                        .apply()
                }
            }
        }
    }


}
