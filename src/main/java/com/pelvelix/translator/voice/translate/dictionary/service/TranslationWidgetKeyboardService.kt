/*
 * Runs a draggable overlay widget from a started foreground service, where the user types, pastes
 * or dictates text and then sends it to the clipboard translator screen. onCreate builds the
 * overlay through initViews: it inflates the layout, wires the speech recognizer, loads the saved
 * origin language and its flag, attaches the button handlers and adds the view to the window
 * manager, and onStartCommand then posts the foreground notification. The service is also a
 * TextWatcher, but it is attached to the input field only while pasted text is set, so language
 * detection runs only on pasted text and updates originFlag and the shown flag.
 * isRecognizerStarted is shared by the recognition callbacks and VoiceClickListener to toggle
 * listening on and off.
 */
package com.pelvelix.translator.voice.translate.dictionary.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.activities.SettingsActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.ClipboardTranslatorActivity

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils

import java.util.ArrayList

class TranslationWidgetKeyboardService : Service(), TextWatcher {
    private lateinit var cm: ClipboardManager
    private var mWindowManager: WindowManager? = null
    private var mFloatingView: View? = null
    private lateinit var ivSourceLanguage: ImageView
    private lateinit var tvSourceLanguage: TextView
    private lateinit var tvSourceText: EditText
    private var progressBar: ProgressBar? = null
    private var collapsedView: View? = null
    private var expandedView: View? = null
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * True from a voice tap until onError, onResults or a second tap clears it; stopRecognizer
     * reads it to decide whether a live session must be stopped and cancelled before the
     * recognizer is destroyed.
     */
    private var isRecognizerStarted: Boolean = false
    private lateinit var sharedPref: SharedPreferences
    /**
     * The language shown on the widget, loaded from preferences in initViews and replaced by
     * checkCodeAndSetFlag when detection matches a list entry; the translate button refuses to
     * proceed while it is null, and executeSpeechInputCustom reads its speech_recognition value as
     * the recognition language.
     */
    private var originFlag: FlagModel? = null
    /**
     * Holds the field text taken when the translate button is pressed; that copy is what gets
     * passed to the translator activity.
     */
    private var firstTextString: String = "Text"
    private var originLang: String = "en"

    /**
     * Filled by AppUtils.addFlagsToList in initViews; both lookup methods only scan this list, so
     * they find no match before initViews has filled it.
     */
    private var listItems: ArrayList<FlagModel> = ArrayList()
    private var notificationManager: NotificationManager? =  null


    /**
     * Binding is not supported, so the service can only be started, and it is stopped through
     * stopSelf in the cancel and translate handlers.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The overlay is built once per service instance, before the first onStartCommand call.
     */
    override fun onCreate() {
        super.onCreate()
        initViews()
    }

    /**
     * The recognizer is released before the overlay is removed. mWindowManager is assigned only
     * right before addView, so if initViews failed before that point, removeView is skipped.
     */
    override fun onDestroy() {
        stopRecognizer()
        if (mFloatingView != null && mWindowManager != null) {
            mWindowManager!!.removeView(mFloatingView)
        }
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {

        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Inflate the floating view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_widget_new, null)

        collapsedView = mFloatingView!!.findViewById(R.id.collapse_view)
        expandedView = mFloatingView!!.findViewById(R.id.expanded_container)
        progressBar = mFloatingView!!.findViewById(R.id.barSourceVoice)
        ivSourceLanguage = mFloatingView!!.findViewById(R.id.ivSourceLanguage)
        tvSourceLanguage = mFloatingView!!.findViewById(R.id.tvSourceLanguage)
        tvSourceText = mFloatingView!!.findViewById(R.id.tvSourceText)
        tvSourceText.requestFocus()

        // Created here and released only in stopRecognizer, which runs from onDestroy.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        val speechRecognitionListener = object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                Log.d("SERVICE_LOGGER", "onReadyForSpeech")
                progressBar!!.visibility = View.VISIBLE
            }

            override fun onBeginningOfSpeech() {
                Log.d("SERVICE_LOGGER", "onBeginningOfSpeech")
            }

            override fun onRmsChanged(rmsdB: Float) {
                Log.d("SERVICE_LOGGER", "onRmsChanged")
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                Log.d("SERVICE_LOGGER", "onBufferReceived")
            }

            override fun onEndOfSpeech() {
                Log.d("SERVICE_LOGGER", "onEndOfSpeech")
                progressBar!!.visibility = View.GONE
            }

            // Clearing the flag on an error lets the next voice tap start a new session instead of
            // taking the stop branch.
            override fun onError(error: Int) {
                Log.d("SERVICE_LOGGER", "onError")
                progressBar!!.visibility = View.GONE
                isRecognizerStarted = false
            }

            override fun onResults(results: Bundle?) {
                Log.d("SERVICE_LOGGER", "onResults")
                isRecognizerStarted = false
                // The first entry of RESULTS_RECOGNITION is the recognizer's top hypothesis. No
                // watcher is attached when the next line sets the text, so dictated text does not
                // trigger language detection.
                val resultsArray: ArrayList<String>? = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                tvSourceText.setText(resultsArray!![0])
            }

            override fun onPartialResults(partialResults: Bundle?) {
                Log.d("SERVICE_LOGGER", "onPartialResults")
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                Log.d("SERVICE_LOGGER", "onEvent")
            }
        }

        speechRecognizer.setRecognitionListener(speechRecognitionListener)

        // The same preferences file is written by the cancel and translate handlers under
        // MY_PREFS_MAGIC_SERVICE.
        sharedPref = this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)

        // The list must be filled before the lookup two lines below, or that lookup always falls
        // back to the built-in English entry.
        listItems = AppUtils.addFlagsToList()

        // Because a default is given, getString returns "en" when the key is absent.
        this.originLang = sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE", "en")!!
        // Example: a saved "fr" returns the list entry whose flagCode is "fr"; a code found in no
        // entry returns the English model built inside the lookup, so originFlag is never null
        // here.
        originFlag = checkOriginCodeAndGetModel(originLang)
        Glide.with(this).load(originFlag!!.flagImage).into(ivSourceLanguage)
        tvSourceLanguage.text = originFlag!!.flagName

        // Cancel stops the service and records in preferences that the widget service is off; any
        // exception thrown along the way is swallowed.
        mFloatingView!!.findViewById<ImageView>(R.id.ivCancel)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            stopSelf()
                            stopForeground(true)
                            val sharedPreferences = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                            sharedPreferences.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", false).apply()
                        } catch (ignored: Exception) {
                        }
                    }
                })



        // Clear all empties the field and collapses the widget, setting FLAG_NOT_FOCUSABLE back on
        // after the expand tap cleared it.
        mFloatingView!!.findViewById<ImageView>(R.id.ivClearAll)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        tvSourceText.text
                        tvSourceText.setText("")
                        collapsedView!!.visibility = View.VISIBLE
                        expandedView!!.visibility = View.GONE
                        // Collapsed, it leaves key input with the app underneath.
                        val layoutParams = mFloatingView!!.layoutParams as WindowManager.LayoutParams
                        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        mWindowManager!!.updateViewLayout(mFloatingView, layoutParams)
                    }
                })

        // One listener toggles voice input, starting or stopping the recognizer depending on
        // isRecognizerStarted.
        mFloatingView!!.findViewById<ImageView>(R.id.ivSourceVoice)
                .setOnClickListener(VoiceClickListener(this))


        // The watcher is attached only around setText. setText notifies watchers synchronously, so
        // onTextChanged still runs for the pasted text before the watcher is removed, and later
        // typing is not checked.
        mFloatingView!!.findViewById<ImageView>(R.id.ivSourcePaste)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                                if (cm.hasText()) {
                                    tvSourceText.addTextChangedListener(this@TranslationWidgetKeyboardService)
                                    val pasteData = cm.text.toString()
                                    Log.d("", "Got: $pasteData")
                                    tvSourceText.setText(pasteData)
                                    tvSourceText.removeTextChangedListener(this@TranslationWidgetKeyboardService)
                                } else {
                                    Toast.makeText(this@TranslationWidgetKeyboardService, getString(R.string.nothing_paste), Toast.LENGTH_SHORT).show()
                                }
                    }
                })

        // The checks run in this order: a language is set, the field is not empty, and a
        // connection is available. Each failed check shows a toast and leaves the widget open.
        mFloatingView!!.findViewById<CardView>(R.id.cvTranslate)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (originFlag != null) {
                            if (tvSourceText.text!!.isNotEmpty()) {
                                if (AppUtils.isConnectionAvailable(this@TranslationWidgetKeyboardService)) {
                                    firstTextString = tvSourceText.text.toString()
                                    if (firstTextString.isNotEmpty()) {
                                        var ie: Intent
                                        try {
                                            ie = Intent(this@TranslationWidgetKeyboardService,
                                                    ClipboardTranslatorActivity::class.java)
                                                    ie.putExtra("TOWARDS_CLIPBOARD_TRANSLATOR", firstTextString)
                                                    // NEW_TASK is required when an activity is started
                                                    // from a Service context rather than from an
                                                    // activity.
                                                    ie.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            startActivity(ie)
                                            // After the hand-off the service stops itself, which
                                            // removes the overlay in onDestroy, and writes the
                                            // same preference flag as the cancel button.
                                            stopSelf()
                                            stopForeground(true)
                                            val sharedPreferences = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                                            sharedPreferences.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", false).apply()
                                            return
                                        } catch (ignored: Exception) {
                                            return
                                        }
                                    }
                                    return

                                } else {
                                Toast.makeText(this@TranslationWidgetKeyboardService, getString(R.string.no_connections), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(this@TranslationWidgetKeyboardService, getString(R.string.enter_some_text), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(this@TranslationWidgetKeyboardService, getString(R.string.enter_some_text), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
        // Overlay window type depends on the API level
        val layoutParams = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Both window variants start with FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, so
            // touches outside the bubble and key input go to the app underneath until an expand
            // tap clears the first flag.
            WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT)
        } else {
            WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT)
        }

        // Initial Position of Floating View
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        // With LEFT or TOP gravity, x and y are offsets from the top-left corner, so the widget
        // first appears at the left edge, 100 pixels down.
        layoutParams.x = 0
        layoutParams.y = 100

        // Add the view to the window
        mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        mWindowManager!!.addView(mFloatingView, layoutParams)
        // One touch listener on the root both drags the window and detects a tap that expands it.
        mFloatingView!!.findViewById<View>(R.id.root_container)
                .setOnTouchListener(object : View.OnTouchListener {
                    // To record the Current Position of the Floating view
                    var initialX = 0
                    var initialY = 0

                    // This will record the Position of the touch
                    var initialTouchX = 0f
                    var initialTouchY = 0f
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // The window and finger positions taken at touch-down are the base
                                // that every MOVE and UP event measures from.
                                initialX = layoutParams.x
                                initialY = layoutParams.y
                                initialTouchX = event.rawX
                                initialTouchY = event.rawY
                                return true
                            }
                            MotionEvent.ACTION_UP -> {
                                // Example: a finger that goes down at rawX 200 and lifts at 205
                                // gives Xdiff 5, which is under 10, so it counts as a tap; lifting
                                // at 215 gives 15, so it is treated as the end of a drag.
                                val Xdiff = (event.rawX - initialTouchX).toInt()
                                val Ydiff = (event.rawY - initialTouchY).toInt()

                                // When user click on the image
                                if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                                    // A tap only expands a collapsed widget; a tap on the root
                                    // while expanded changes nothing here.
                                    if (isViewCollapsed) {
                                        collapsedView!!.visibility = View.GONE
                                        expandedView!!.visibility = View.VISIBLE
                                        // The expanded widget takes focus, so its field can be typed into.
                                        layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
                                        mWindowManager!!.updateViewLayout(mFloatingView, layoutParams)
                                    }
                                }
                                return true
                            }

                            MotionEvent.ACTION_MOVE -> {
                                //Update the layout with new X & Y coordinate
                                layoutParams.x = initialX + (event.rawX - initialTouchX).toInt()
                                layoutParams.y = initialY + (event.rawY - initialTouchY).toInt()
                                mWindowManager!!.updateViewLayout(mFloatingView, layoutParams)
                                return true
                            }
                        }
                        // Other actions, such as ACTION_CANCEL, are not consumed.
                        return false
                    }
                })
    }

    //method to check if the view is collapsed or expanded
    private val isViewCollapsed: Boolean
        get() = mFloatingView == null || mFloatingView!!.findViewById<View>(R.id.collapse_view).visibility == View.VISIBLE

    /**
     * The notification is rebuilt and posted on every start command; its tap intent opens
     * SettingsActivity. FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request
     * code, and FLAG_IMMUTABLE is required on newer API levels.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val resultIntent: Intent
        resultIntent = Intent(this, SettingsActivity::class.java)
        val pIntent = PendingIntent.getActivity(applicationContext, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        this.notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and above a notification needs its channel to exist before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        val bigText = NotificationCompat.BigTextStyle()
        bigText.setBigContentTitle(getString(R.string.widget_service_header))
        bigText.bigText(getString(R.string.widget_service_details))

        // This channel id must match the id created in createNotificationChannel, or the
        // notification is not shown on API 26 and above.
        val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "Translator Chanel id")
        mBuilder.setSmallIcon(R.drawable.ic_translator_main)
        mBuilder.setColor(ContextCompat.getColor(this,R.color.colorPrimary))
        mBuilder.setStyle(bigText)
        mBuilder.setDefaults(1)
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        mBuilder.setContentIntent(pIntent)
        try {
            // notify and startForeground share id 1, so they show as one notification. If either
            // throws, the stack trace is printed and the service keeps running without foreground
            // status.
            notificationManager!!.notify(1, mBuilder.build())
            startForeground(1, mBuilder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The return value is left to the base class, which sets how the system restarts the
        // service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The channel uses IMPORTANCE_LOW. Creating a channel with an id that already exists does not
     * create a second channel, so calling this on every start is harmless.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val name: CharSequence = getString(R.string.copy_service_header)
                val description = getString(R.string.copy_service_details)
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel("Translator Chanel id", name, importance)
                channel.description = description
                // Register the channel with the system
                notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager!!.createNotificationChannel(channel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Identification runs on the whole field text and completes asynchronously. The identifier
     * reports "und" when it cannot decide, and that case is ignored, so only a real code updates
     * the flag and shows a toast.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val string = charSequence.toString()
        val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification
        languageIdentifier.identifyLanguage(string)
                .addOnSuccessListener(OnSuccessListener<String?> { languageCode ->
                    if (languageCode != null && !languageCode.equals("und", ignoreCase = true)) {
                        checkCodeAndSetFlag(languageCode)
                        Toast.makeText(this@TranslationWidgetKeyboardService, "Language Detected: $languageCode", Toast.LENGTH_LONG)
                                .show()
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        Toast.makeText(this@TranslationWidgetKeyboardService, getString(R.string.cannot_language_code), Toast.LENGTH_LONG).show()
                    }
                })
    }

    /**
     * Exact, case-sensitive match; the loop does not break, so if several entries share a code,
     * the last one wins. A code with no match returns a new English model.
     */
    private fun checkOriginCodeAndGetModel(code: String): FlagModel {
        var flag = FlagModel("en", R.drawable.us, "English", true, "en", true)
        for (foundFlag in listItems) {
            if (foundFlag.flagCode == code) {
                flag = foundFlag
            }
        }
        return flag
    }

    /**
     * Case-insensitive match that updates the image, the name and originFlag for each match, so
     * the last match wins; when nothing matches, the current language stays as it is.
     */
    private fun checkCodeAndSetFlag(code: String) {
        for (f in listItems) {
            if (f.flagCode.equals(code, ignoreCase = true)) {
                val flag = f
                Glide.with(this).load(flag.flagImage).into(ivSourceLanguage)
                tvSourceLanguage.text = flag.flagName
                originFlag = flag
            }
        }
    }

    /**
     * Reached only through StartRunnable, posted from a voice tap on the main thread, which the
     * SpeechRecognizer API requires. The recognition language comes from originFlag, so a language
     * detected from pasted text also changes what dictation listens for.
     */
    internal fun executeSpeechInputCustom() {
        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, originFlag!!.speech_recognition)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_sentance))
        speechRecognizer.startListening(intent)
    }

    /**
     * Only an active session is stopped and cancelled, but destroy always runs; any exception from
     * the recognizer is swallowed so the rest of onDestroy can still run.
     */
    private fun stopRecognizer() {
        try {
            if (isRecognizerStarted) {
                speechRecognizer.stopListening()
                speechRecognizer.cancel()
            }
            speechRecognizer.destroy()
        } catch (ignored: Exception) {
        }

    }

    /**
     * Left empty because only onTextChanged is used from the TextWatcher interface.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    /**
     * Holds the service so it can read and write isRecognizerStarted and reach the recognizer.
     */
    private class VoiceClickListener internal constructor(private val service: TranslationWidgetKeyboardService) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The flag is set at once, before the delayed start runs, so a quick second tap takes
            // the stop branch. onError and onResults clear it when a session ends, so the next
            // tap starts listening again.
            if (!service.isRecognizerStarted) {
                // Handler() uses the looper of the current thread, the main thread for a click, so
                // the start runs there about 1 millisecond later. The flag is already true by
                // then, so a second tap before the start takes the stop branch.
                Handler().postDelayed(StartRunnable(this), 1)
                service.isRecognizerStarted = true
            } else {
                // stopListening asks the recognizer to finish the current audio, so onResults may
                // still arrive afterwards and fill the field.
                service.speechRecognizer.stopListening()
                service.isRecognizerStarted = false
            }
        }

        /**
         * Runs the start on the Handler's thread and calls back through the listener's reference
         * to the service.
         */
        private class StartRunnable internal constructor(private val listener: VoiceClickListener) : Runnable {
            override fun run() {
                listener.service.executeSpeechInputCustom()
            }
        }
    }

}
