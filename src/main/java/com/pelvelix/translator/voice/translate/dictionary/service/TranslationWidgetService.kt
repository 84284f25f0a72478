/*
 * Runs a foreground service that shows a draggable floating overlay. The user fills its text field
 * by speech recognition or by pasting from the clipboard, then hands that text to
 * ClipboardTranslatorActivity. onCreate calls initViews, which inflates the overlay, creates the
 * SpeechRecognizer, loads the saved origin language from "MY_PREFS", wires every click and touch
 * handler and adds the view to the WindowManager; onStartCommand then posts the foreground
 * notification. A tap on the collapsed view expands the overlay, and clearing or translating
 * collapses it again. Pasted text goes through onTextChanged, whose language detection can replace
 * originFlag, the language that executeSpeechInputCustom asks the recognizer to use.
 */
package com.pelvelix.translator.voice.translate.dictionary.service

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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.activities.SettingsActivity
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.ClipboardTranslatorActivity

import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils

import kotlin.math.abs

/**
 * The service implements TextWatcher itself, so the paste handler can attach and detach it around
 * a single text assignment.
 */
class TranslationWidgetService : Service(), TextWatcher {

    /**
     * Set in initViews and read only by the paste button.
     */
    private lateinit var cm: ClipboardManager
    /**
     * Stays null until initViews runs; onDestroy uses a safe call, so it skips removal if the
     * overlay was never added.
     */
    private var mWindowManager: WindowManager? = null
    /**
     * Created once in initViews and destroyed in stopRecognizer; because it is lateinit, touching
     * it before onCreate throws.
     */
    lateinit var speechRecognizer: SpeechRecognizer
    lateinit var sharedPref: SharedPreferences

    lateinit var ivSourceLanguage: ImageView

    lateinit var tvSourceLanguage: TextView
    lateinit var myAnimation: LottieAnimationView

    lateinit var tvSourceText: TextView

    /**
     * Holds the text most recently sent to the translator and is overwritten on each translate
     * tap.
     */
    private var firstTextString = "Text"
    /**
     * Read from the "MY_PREFS_ORIGIN_LANGUAGE" preference, with "en" when nothing is stored.
     */
    private var originLang = "en"
    /**
     * Language shown on the overlay: set in initViews from the saved code, then replaced by
     * checkCodeAndSetFlag after detection. executeSpeechInputCustom dereferences it with !!, so it
     * must be set before the first voice tap.
     */
    private var originFlag: FlagModel? = null
    /**
     * Replaced in initViews by AppUtils.addFlagsToList() and searched by both lookup methods.
     */
    private var listItems = ArrayList<FlagModel>()

    /**
     * Toggled by VoiceClickListener and cleared by onResults and onError; stopRecognizer reads it
     * to decide whether to stop and cancel before destroying.
     */
    private var isRecognizerStarted = false
    private var mFloatingView: View? = null
    private var collapsedView: View? = null
    private var notificationManager: NotificationManager? = null

    private var expandedView: View? = null


    /**
     * A missing overlay counts as collapsed; otherwise the method looks up collapse_view again,
     * the same view that collapsedView holds.
     */
    private fun isViewCollapsed(): Boolean {
        return mFloatingView == null || mFloatingView!!.findViewById<View>(R.id.collapse_view).visibility == View.VISIBLE
    }

    /**
     * Scans every entry without breaking and compares while ignoring case, so "FR" matches an
     * entry coded "fr". If several entries share a code, the last one wins and each match reloads
     * the image. With no match, the flag, label and originFlag stay unchanged.
     */
    private fun checkCodeAndSetFlag(code: String) {
        for (i in listItems) {
            if (i.flagCode.equals(code, ignoreCase = true)) {
                Glide.with(this).load(i.flagImage).into(ivSourceLanguage)
                tvSourceLanguage.text = i.flagName
                originFlag = i
            }
        }
    }

    /**
     * Unlike checkCodeAndSetFlag, this comparison is case-sensitive. When nothing matches it
     * returns a built-in English model, so the result is never null; if several entries match, the
     * last one wins.
     */
    private fun checkOriginCodeAndGetModel(originCode: String): FlagModel {
        var senderFlagModel = FlagModel("en", R.drawable.us, "English", true, "en", true)
        for (item in listItems) {
            if (item.flagCode == originCode)
                senderFlagModel = item
        }
        return senderFlagModel
    }

    /**
     * A nested, non-inner class, so it reaches the service only through the reference passed in.
     * With no connection reported by AppUtils, it only shows a toast.
     */
    private class VoiceClickListener internal constructor(val service: TranslationWidgetService) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            run {
                if (AppUtils.isConnectionAvailable(service)) {
                    if (!service.isRecognizerStarted) {
                        // The flag flips to true before the posted runnable runs, so a second
                        // quick tap takes the stop branch. The result and error callbacks also
                        // reset this flag.
                        Handler().postDelayed(service.StartRecognizerRunnable(this), 1)
                        service.isRecognizerStarted = true
                    } else {
                        service.speechRecognizer.stopListening()
                        service.isRecognizerStarted = false
                    }
                } else {
                    Toast.makeText(
                        service,
                        service.getString(R.string.no_connections),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * Calls back through the listener's service reference, which is this same service instance.
     */
    private inner class StartRecognizerRunnable internal constructor(private val listener: VoiceClickListener) :
        Runnable {
        override fun run() {
            listener.service.executeSpeechInputCustom()
        }
    }

    /**
     * Builds a free-form recognition request in originFlag's speech_recognition language. Results
     * do not come back as a return value; they arrive through the RecognitionListener set in
     * initViews.
     */
    internal fun executeSpeechInputCustom() {
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            originFlag!!.speech_recognition
        )
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_PROMPT,
            getString(R.string.speak_sentance)
        )
        speechRecognizer.startListening(speechRecognizerIntent)
    }

    /**
     * Called once from onCreate. Views must be found before the recognizer listener and the flag
     * loading touch them, and addView runs only after the layout params are built.
     */
    private fun initViews() {

        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val inflater = LayoutInflater.from(this)
        mFloatingView = inflater.inflate(R.layout.layout_widget_voice, null)

        collapsedView = mFloatingView!!.findViewById(R.id.collapse_view)
        expandedView = mFloatingView!!.findViewById(R.id.expanded_container)

        ivSourceLanguage = mFloatingView!!.findViewById<ImageView>(R.id.ivSourceLanguage)

        tvSourceLanguage = mFloatingView!!.findViewById<TextView>(R.id.tvSourceLanguage)

        tvSourceText = mFloatingView!!.findViewById<TextView>(R.id.tvSourceText)

        myAnimation = mFloatingView!!.findViewById<LottieAnimationView>(R.id.myAnimation)

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                Log.d("SERVICE_LOGGER", "onReadyForSpeech")
                // The animation stays visible from here until onEndOfSpeech or onError hides it.
                myAnimation.visibility = View.VISIBLE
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
                myAnimation.visibility = View.GONE
            }

            override fun onError(error: Int) {
                Log.d("SERVICE_LOGGER", "onError")
                // Clearing the flag lets the next voice tap start a new session instead of taking
                // the stop branch.
                isRecognizerStarted = false
                myAnimation.visibility = View.GONE
            }

            override fun onResults(results: Bundle?) {
                Log.d("SERVICE_LOGGER", "onResults")
                // Reset here as in onError, so a finished session does not need a second tap to
                // stop.
                isRecognizerStarted = false
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Expects at least one match and writes the first one into the field. The
                // TextWatcher is not attached at this point, so spoken text does not trigger
                // language detection.
                tvSourceText.text = matches!!.get(0)
            }

            override fun onPartialResults(partialResults: Bundle?) {
                Log.d("SERVICE_LOGGER", "onPartialResults")
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                Log.d("SERVICE_LOGGER", "onEvent")
            }
        })

        sharedPref = this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        // The list must be filled before checkOriginCodeAndGetModel runs below; otherwise the
        // lookup always falls back to English.
        listItems = AppUtils.addFlagsToList()

        originLang = sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE", "en")!!
        originFlag = checkOriginCodeAndGetModel(originLang)
        Glide.with(this).load(originFlag!!.flagImage).into(ivSourceLanguage)
        tvSourceLanguage.text = originFlag!!.flagName

        // The close button stops the service, drops foreground state together with its
        // notification, and stores "MY_PREFS_MAGIC_SERVICE" as false. Any exception is ignored.
        // stopSelf later leads to onDestroy, which removes the overlay.
        mFloatingView!!.findViewById<ImageView>(R.id.ivCancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    stopSelf()
                    stopForeground(true)

                    val sharedPreferences =
                        getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean("MY_PREFS_MAGIC_SERVICE", false)
                        .apply()

                } catch (e: Exception) {
                }
            }
        })

        // Empties the field and returns the overlay to its collapsed state, without starting a
        // translation.
        mFloatingView!!.findViewById<ImageView>(R.id.ivClearAll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                tvSourceText.text = ""
                collapsedView!!.visibility = View.VISIBLE
                expandedView!!.visibility = View.GONE
            }
        })


        mFloatingView!!.findViewById<ImageView>(R.id.ivSourceVoice).setOnClickListener(
            VoiceClickListener(
                this
            )
        )


        // The watcher is attached only around this assignment, and setText calls onTextChanged
        // synchronously. As a result, language detection runs only for pasted text and not for
        // later edits or speech results.
        mFloatingView!!.findViewById<ImageView>(R.id.ivSourcePaste).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (cm.hasText()) {
                    tvSourceText.addTextChangedListener(this@TranslationWidgetService)
                    val item = cm.text.toString()
                    Log.d("", "Got: $item")
                    tvSourceText.text = item
                    tvSourceText.removeTextChangedListener(this@TranslationWidgetService)
                } else {
                    Toast.makeText(
                        this@TranslationWidgetService,
                        getString(R.string.nothing_paste),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        })


        // Needs both an originFlag and non-empty text before checking connectivity; each failing
        // check shows its own toast.
        mFloatingView!!.findViewById<CardView>(R.id.cvTranslate).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (originFlag != null && tvSourceText.text.isNotEmpty()) {
                    if (AppUtils.isConnectionAvailable(this@TranslationWidgetService)) {
                        firstTextString = tvSourceText.text.toString()

                        if (firstTextString.isNotEmpty()) {

                            try {
                                val fIntent = Intent(
                                    this@TranslationWidgetService,
                                    ClipboardTranslatorActivity::class.java
                                )
                                fIntent.putExtra(
                                    "TOWARDS_CLIPBOARD_TRANSLATOR",
                                    firstTextString
                                )
                                // A Service has no activity task of its own, and startActivity
                                // from a non-Activity context requires this flag.
                                fIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(fIntent)


                                // Runs only after startActivity returns; if it throws, the catch
                                // leaves the text and the expanded view as they were.
                                tvSourceText.text = ""
                                collapsedView!!.visibility = View.VISIBLE
                                expandedView!!.visibility = View.GONE

                            } catch (e: Exception) {

                            }
                        }
                    } else {
                        Toast.makeText(
                            this@TranslationWidgetService,
                            getString(R.string.no_connections),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this@TranslationWidgetService,
                        getString(R.string.enter_some_text),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })


        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_PRIORITY_PHONE.
        var LAYOUT_FLAG: Int
        LAYOUT_FLAG = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PRIORITY_PHONE
        }

        // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath, while touches
        // inside the overlay's bounds still reach it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

        // Top-left gravity makes x and y plain offsets from the screen corner, so the drag code
        // can add raw pointer deltas directly. The overlay starts 100 px from the top.
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x = 0
        params.y = 100
        mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        mWindowManager!!.addView(mFloatingView, params)

        mFloatingView!!.findViewById<View>(R.id.root_container)
            .setOnTouchListener(object : View.OnTouchListener {

                // Window position and pointer position are captured at ACTION_DOWN. Every move is
                // measured from these values, not from the previous event.
                var initialX: Int = 0
                var initialY: Int = 0
                var initialTouchX: Float = 0F
                var initialTouchY: Float = 0F


                override fun onTouch(v: View, event: MotionEvent): Boolean {

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialX = params.x
                            initialY = params.y

                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            // Returning true claims the gesture, so the MOVE and UP events reach
                            // this listener.
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            //When user clicks on the image view of the collopsed layout,
                            val Xdiff = (event.rawX - initialTouchX).toInt()
                            // Example: a press at (200, 300) released at (206, 295) gives diffs of
                            // 6 and -5, both under 10, so it counts as a tap and expands a
                            // collapsed overlay. A release at (230, 300) counts as a drag and
                            // changes nothing.
                            val Ydiff = (event.rawY - initialTouchY).toInt()

                            //The check for Xdiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                            //So that is click event.
                            if (abs(Xdiff) < 10 && abs(Ydiff) < 10) {

                                if (isViewCollapsed()) {
                                    //When user clicks on the image view of the collopsed layout,
                                    //visibility of the collapsed layout will be changed to "View.GONE"

                                    collapsedView!!.visibility = View.GONE


                                    //and expanded view will become visible.
                                    expandedView!!.visibility = View.VISIBLE

                                }
                            }
                            return true
                        }
                        // Example: the window is at (0, 100) and the finger goes down at raw (50,
                        // 150). Moving to (80, 200) sets params to (30, 150).
                        MotionEvent.ACTION_MOVE -> {
                            //Calculate the X and Y coordinates of the view.
                            params.x = initialX + (event.rawX - initialTouchX).toInt()
                            params.y = initialY + (event.rawY - initialTouchY).toInt()

                            //Update the layout with new X & Y coordinate
                            mWindowManager!!.updateViewLayout(mFloatingView, params)
                            return true
                        }
                    }
                    // Other actions, such as ACTION_CANCEL, are not consumed.
                    return false
                }
            })
    }

    public override fun onDestroy() {
        // To remove the View when widget is closed from the screen.
        stopRecognizer()
        // Removes the window added in initViews; skipped when inflation never happened.
        if (mFloatingView != null) mWindowManager?.removeView(mFloatingView)
        super.onDestroy()
    }


    /**
     * stopListening and cancel run only while a session is flagged as active, but destroy always
     * runs. Any exception is ignored, so onDestroy still goes on to remove the overlay.
     */
    private fun stopRecognizer() {
        try {

            if (isRecognizerStarted) {
                speechRecognizer.stopListening()
                speechRecognizer.cancel()
            }
            speechRecognizer.destroy()
        } catch (e: Exception) {

        }
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
    }

    /**
     * Each start builds a notification on the same channel id that createNotificationChannel
     * registers; on API 26 and later a notification needs that channel to exist first. Tapping the
     * notification opens SettingsActivity. FLAG_CANCEL_CURRENT replaces any earlier pending
     * intent, and newer platform versions require a mutability flag such as FLAG_IMMUTABLE.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationIntent = Intent(this, SettingsActivity::class.java)
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "Translator Chanel id"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val contentIntent = PendingIntent.getActivity(
            applicationContext, 0, notificationIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.setBigContentTitle(getString(R.string.widget_service_header))
        notificationStyle.setSummaryText(getString(R.string.widget_service_details))
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_translator_main)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setStyle(notificationStyle)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(contentIntent)
        try {
            // notify and startForeground share id 1, so both refer to one notification. If either
            // throws, the trace is printed and the service keeps running without foreground
            // status.
            notificationManager!!.notify(1, builder.build())
            startForeground(1, builder.build())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Runs only while the paste handler has the watcher attached. Identification is asynchronous,
     * so its listeners fire after the paste has finished. A null result or "und" (ignoring case)
     * changes nothing; any other code is looked up and announced in a toast.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val sourceCode = text.toString()
        val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification
        val task = languageIdentifier.identifyLanguage(sourceCode)
        task.addOnSuccessListener(object : OnSuccessListener<String> {
            override fun onSuccess(languageCode: String?) {
                if (languageCode != null && !languageCode.equals(
                        "und",
                        ignoreCase = true
                    )
                ) {
                    checkCodeAndSetFlag(languageCode)
                    Toast.makeText(
                        this@TranslationWidgetService,
                        "Language Detected: $languageCode",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                Toast.makeText(
                    this@TranslationWidgetService,
                    getString(R.string.cannot_language_code), Toast.LENGTH_LONG
                ).show()

            }
        })
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    /**
     * The id must match the one used in onStartCommand. Creating a channel again with the same id
     * does not add a second one. IMPORTANCE_LOW keeps the notification silent. This method also
     * overwrites notificationManager.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val name = getString(R.string.copy_service_header)
                val descriptionText = getString(R.string.copy_service_details)
                val CHANNEL_ID = "Translator Chanel id"
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel(CHANNEL_ID, name, importance)
                channel.description = descriptionText

                notificationManager = getSystemService(
                    NotificationManager::class.java
                )
                notificationManager!!.createNotificationChannel(channel)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
