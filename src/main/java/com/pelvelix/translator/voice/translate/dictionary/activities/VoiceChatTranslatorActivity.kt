/*
 * Runs a two-person spoken conversation in which each side's speech is recognized, translated into
 * the other side's language and added to a chat list. Each speaker has a mic button, a
 * SpeechRecognizer and a RecognitionListener. A first tap starts listening in that speaker's
 * language, and recognized segments pile up in the shared voiceResults string. A second tap stops
 * after a 1.2 second delay, snapshots the text into firstTextString and sends it to a Retrofit
 * translation service in the matching direction. Each successful reply becomes a ChatModel shown
 * in a RecyclerView whose lines can be spoken through a MediaPlayer. Back navigation can store the
 * list as chat history in Room, and a menu item toggles a bookmark of the whole list.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.ChatAdapter
import com.pelvelix.translator.voice.translate.dictionary.interfaces.TextPlayer
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel as LanguageModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.LanguageSelectionActivity
import com.pelvelix.translator.voice.translate.dictionary.retrofit.RetrofitClient
import com.pelvelix.translator.voice.translate.dictionary.retrofit.TranslationService
import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper as InternetDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the click listener for the language and mic buttons, and as the TextPlayer passed to
 * ChatAdapter for speaking or stopping a chat line.
 */
class VoiceChatTranslatorActivity : AppCompatActivity(), View.OnClickListener, TextPlayer {

    private val TAG = "TextTranslatorNew"
    /**
     * Holds the recognized text that the next translation request sends, for either speaker,
     * because both stop paths copy voiceResults into it.
     */
    private var firstTextString = "Text"
    /**
     * Holds the latest translated text; each successful response overwrites it before it goes into
     * a new ChatModel.
     */
    private var secondTextString = "Text"
    /**
     * Grows by one entry per successful translation and is never trimmed here; the same list goes
     * to the adapter, the history record and the bookmark record.
     */
    private var listChat = ArrayList<ChatModel>()
    /**
     * Filled from AppUtils.addFlagsToList in initViews; the two check...AndGetModel lookups search
     * it, so it must be filled before they run.
     */
    private var listItems = ArrayList<LanguageModel>()
    /**
     * True from a mic start until its delayed stop or an error; while true, onResults keeps
     * restarting recognition and onClick treats the next tap as a stop.
     */
    private var isRecognizerStartedOne = false
    private var isRecognizerStartedTwo = false

    private lateinit var sharedPref: SharedPreferences
    /**
     * Defaults used only when the preferences hold no saved code; initViews overwrites both.
     */
    private var originLang = "en"
    private var destinationLng = "af"
    /**
     * Drives the toggle in onOptionsItemSelected: false means the next tap saves a bookmark, true
     * means it deletes bookmarkLatestModel.
     */
    private var isBookmarked = false
    /**
     * Replaced by the current time in milliseconds each time a bookmark is saved, and used as that
     * bookmark's id.
     */
    private var savingId = 2L
    /**
     * The last saved bookmark, kept so that a second tap of the save item can delete that same
     * record.
     */
    private var bookmarkLatestModel: ChatBookmarkModel? = null
    /**
     * Assigned in initViews and then used with !! when muting the music stream during listening
     * and when restoring it.
     */
    var mAudioManager: AudioManager? = null
    /**
     * Music stream volume read once in initViews; each stop or error restores the stream to this
     * value rather than to a newly read one.
     */
    private var mStreamVolume = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)


        setContentView(R.layout.activity_voice_chat_translator)
        InternetDialog.showInternetDialog(this)


        initViews()


    }

    /**
     * Recognized text of the session in progress, shared by both listeners and both stop paths;
     * each stop and each error clears it, so only one speaker can build it up at a time.
     */
    private var voiceResults = ""
    /**
     * Asks for RECORD_AUDIO with request code 1 only when it is not yet granted; the answer
     * arrives in onRequestPermissionsResult. Runs from onStart and whenever a mic is tapped
     * without the permission.
     */
    private fun appPermissionsCheck() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {


        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(android.Manifest.permission.RECORD_AUDIO),
                1
            )
        }

    }

    /**
     * True while that speaker's session is active; the other mic's start path checks it to stop
     * this speaker first.
     */
    private var isOneRunning = false
    private var isTwoRunning = false
    /**
     * Turns a SpeechRecognizer error code into a short message that both listeners log; any code
     * not listed gets the generic fallback text.
     */
    fun getErrorText(errorCode: Int): String {
        val message: String = when (errorCode) {
            SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
            SpeechRecognizer.ERROR_CLIENT -> "Client side error"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
            SpeechRecognizer.ERROR_NETWORK -> "Network error"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
            SpeechRecognizer.ERROR_NO_MATCH -> "No match"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy"
            SpeechRecognizer.ERROR_SERVER -> "error from server"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
            else -> "Didn't understand, please try again."
        }
        return message
    }

    /**
     * Language models of the two speakers; the origin one sets speaker one's recognition language
     * and the first half of the translation direction, and the destination one serves speaker two.
     */
    private var originFlag: LanguageModel? = null
    private var destinationFlag: LanguageModel? = null


    /**
     * Set in initViews before the click listeners are attached, then replaced by a new instance on
     * every mic start and after every final result.
     */
    private lateinit var speechRecognizerOne: SpeechRecognizer
    private lateinit var speechRecognizerTwo: SpeechRecognizer

    /**
     * Listener for speaker one; most callbacks only log, and the work is done in onEndOfSpeech,
     * onError and onResults.
     */
    private var recognizerListenerOne: RecognitionListener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {
            Log.d(TAG, "onReadyForSpeech")
        }

        override fun onBeginningOfSpeech() {
            Log.d(TAG, "onBeginningOfSpeech")
        }

        override fun onRmsChanged(rmsdB: Float) {
            Log.d(TAG, "onRmsChanged")
        }

        override fun onBufferReceived(buffer: ByteArray?) {
            Log.d(TAG, "onBufferReceived")
        }

        // While the session is still active, stopListening asks the service for the final result
        // of this utterance, and onResults then restarts recognition.
        override fun onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech")
            if (!isRecognizerStartedOne) {
                Log.d("VOICE-LOGGER", "onEndOfSpeech Manualy")

            } else {
                speechRecognizerOne.stopListening()

                Log.d("VOICE-LOGGER", "onEndOfSpeech Auto")
            }
        }

        // Any error ends speaker one's session without translating. The indicators are hidden, the
        // language buttons are enabled again, the flags and voiceResults are cleared and the
        // recognizer is destroyed. Because isRecognizerStartedOne becomes false, a stop already
        // posted from onClick returns early and sends nothing.
        override fun onError(errorCode: Int) {

            val errorMessage = getErrorText(errorCode)
            Log.d("VOICE-LOGGER", "FAILED $errorMessage")

            val imageView = findViewById<ImageView>(R.id.animOne)
            imageView.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(R.id.barivSource)
            progressBar.visibility = View.GONE
            val sourcelanguageBtn = findViewById<TextView>(R.id.tvSourceLanguage)
            sourcelanguageBtn.isEnabled = true
            val ivSourceLanguageBtn = findViewById<ImageView>(R.id.ivSourceLanguage)
            ivSourceLanguageBtn.isEnabled = true
            isOneRunning = false
            isRecognizerStartedOne = false
            voiceResults = ""
            speechRecognizerOne.stopListening()
            speechRecognizerOne.cancel()
            speechRecognizerOne.destroy()
            Glide.with(this@VoiceChatTranslatorActivity)
                .load(R.drawable.ic_voice_icon).into(findViewById<ImageView>(R.id.ivSourceLanguageMic))

            // Restores the music stream that was muted at the mic start; when the saved level was
            // 0, 10 is used and remembered, so a start-up volume of 0 comes back as 10 now and on
            // every later restore.
            if (mStreamVolume == 0) {
                mStreamVolume = 10
                mAudioManager!!.setStreamVolume(
                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                )
            } else {
                mAudioManager!!.setStreamVolume(
                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                )
            }


        }

        // While isRecognizerStartedOne is true, each final result is appended and a fresh
        // recognizer is started, so listening goes on across pauses until the mic is tapped again.
        // Segments are joined with a single space: "hello" then "world" gives "hello world".
        override fun onResults(results: Bundle?) {
            Log.d(TAG, "onResults")
            Log.d("VOICE-LOGGER", "onResults ")

            // A result arriving after the stop has cleared the flag falls to the else branch,
            // where it is only logged and is not added to the text already sent for translation.
            if (isRecognizerStartedOne) {
                Log.d("VOICE-LOGGER", "Half Results \n$voiceResults")
                // The results key is the platform's RESULTS_RECOGNITION list, and entry 0 is the
                // recognizer's top candidate; a missing bundle or list throws here.
                val msgList: ArrayList<String> = results!!.getStringArrayList("results_recognition")!!
                val newMsg = msgList[0]
                voiceResults = if (voiceResults.isEmpty()) newMsg else "$voiceResults $newMsg"
                Log.d("VOICE-LOGGER", "Half Results \n$newMsg")
                Log.d("VOICE-LOGGER", "Half to Full \n$voiceResults")
                // The used recognizer is torn down and a fresh one is built with this same
                // listener, so the next segment starts on a new instance.
                speechRecognizerOne.cancel()
                speechRecognizerOne.destroy()
                speechRecognizerOne = SpeechRecognizer.createSpeechRecognizer(this@VoiceChatTranslatorActivity)
                speechRecognizerOne.setRecognitionListener(this)
                executeSpeechUserOne()
            } else {
                Log.d("VOICE-LOGGER", "Full Results \n$voiceResults")


            }


        }


        override fun onPartialResults(partialResults: Bundle?) {
            Log.d(TAG, "onPartialResults")
        }

        override fun onEvent(eventType: Int, params: Bundle?) {
            Log.d(TAG, "onEvent")
        }
    }

    /**
     * Listener for speaker two, matching listener one but using the destination views,
     * isRecognizerStartedTwo, isTwoRunning and speechRecognizerTwo.
     */
    private var recognizerListenerTwo: RecognitionListener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {
            Log.d(TAG, "onReadyForSpeech")
        }

        override fun onBeginningOfSpeech() {
            Log.d(TAG, "onBeginningOfSpeech")
        }

        override fun onRmsChanged(rmsdB: Float) {
            Log.d(TAG, "onRmsChanged")
        }

        override fun onBufferReceived(buffer: ByteArray?) {
            Log.d(TAG, "onBufferReceived")
        }

        // While the session is active, stopListening asks for the final result, and onResults then
        // restarts recognition for the next segment.
        override fun onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech")
            if (!isRecognizerStartedTwo) {
                Log.d("VOICE-LOGGER", "onEndOfSpeech Manualy")

            } else {
                speechRecognizerTwo.stopListening()

                Log.d("VOICE-LOGGER", "onEndOfSpeech Auto")
            }

        }

        // Any error ends speaker two's session the same way as for speaker one, so a stop already
        // posted for speaker two finds the flag cleared and translates nothing.
        override fun onError(errorCode: Int) {
            val errorMessage = getErrorText(errorCode)
            Log.d("VOICE-LOGGER", "FAILED $errorMessage")

            val imageView = findViewById<ImageView>(R.id.animTwo)
            imageView.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(R.id.barivDestination)
            progressBar.visibility = View.GONE
            val sourcelanguageBtn = findViewById<TextView>(R.id.tvDestinationLanguage)
            sourcelanguageBtn.isEnabled = true
            val ivSourceLanguageBtn = findViewById<ImageView>(R.id.ivDestinationLanguage)
            ivSourceLanguageBtn.isEnabled = true
            isTwoRunning = false
            isRecognizerStartedTwo = false
            voiceResults = ""
            speechRecognizerTwo.stopListening()
            speechRecognizerTwo.cancel()
            speechRecognizerTwo.destroy()
            Glide.with(this@VoiceChatTranslatorActivity)
                .load(R.drawable.ic_voice_icon)
                .into(findViewById<ImageView>(R.id.ivDestinationLanguageMic))

            // Same restore rule as listener one: a saved level of 0 becomes 10 and is kept for
            // later restores.
            if (mStreamVolume == 0) {
                mStreamVolume = 10
                mAudioManager!!.setStreamVolume(
                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                )
            } else {
                mAudioManager!!.setStreamVolume(
                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                )
            }


        }

        // Appends each final segment with a single space and starts a new recognizer while speaker
        // two is active; after the stop, a late result is only logged.
        override fun onResults(results: Bundle?) {
            Log.d(TAG, "onResults")
            Log.d("VOICE-LOGGER", "onResults ")

            if (isRecognizerStartedTwo) {
                Log.d("VOICE-LOGGER", "Half Results \n$voiceResults")
                val msgList: ArrayList<String> = results!!.getStringArrayList("results_recognition")!!
                val newMsg = msgList[0]
                voiceResults = if (voiceResults.isEmpty()) newMsg else "$voiceResults $newMsg"
                Log.d("VOICE-LOGGER", "Half Results \n$newMsg")
                Log.d("VOICE-LOGGER", "Half to Full \n$voiceResults")
                speechRecognizerTwo.cancel()
                speechRecognizerTwo.destroy()
                speechRecognizerTwo = SpeechRecognizer.createSpeechRecognizer(this@VoiceChatTranslatorActivity)
                speechRecognizerTwo.setRecognitionListener(this)
                executeSpeechUserTwo()
            } else {
                Log.d("VOICE-LOGGER", "Full Results \n$voiceResults")
            }


        }

        override fun onPartialResults(partialResults: Bundle?) {
            Log.d(TAG, "onPartialResults")
        }

        override fun onEvent(eventType: Int, params: Bundle?) {
            Log.d(TAG, "onEvent")
        }
    }


    /**
     * The order of steps matters: the volume is read before any mic can mute it, listItems is
     * filled before the flag lookups, and the recognizers exist before the click listeners can
     * reach them.
     */
    private fun initViews() {
        title = getString(R.string.voice_con_act_title)

        val toolBar: Toolbar = findViewById(R.id.toolbar)
        // setTitleTextColor is given a colour via getColor(int), which needs API 23; on older
        // versions the toolbar keeps its default title colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolBar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolBar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The current music volume is captured here, at start-up, as the level every later restore
        // goes back to.
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (mAudioManager != null) {
            mStreamVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

        // The same preference file and keys are written by onActivityResult and read by
        // onBackPressed, so languages and the history setting carry over between launches.
        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)



        listItems = AppUtils.addFlagsToList()

        // getString returns its default when the key is absent, so the !! only matters if a null
        // was stored under the key.
        originLang = sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE", "en")!!
        destinationLng = sharedPref.getString("MY_PREFS_DESTINATION_LANGUAGE", "af")!!

        // A saved code that matches no entry in listItems falls back to English or Afrikaans in
        // the lookup methods.
        originFlag = checkOriginCodeAndGetModel(originLang)
        destinationFlag = checkDestinationCodeAndGetModel(destinationLng)


        // Shows the flag image and name of each side on its language button.
        var glideApp = Glide.with(this)
        glideApp.load(originFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivSourceLanguage))
        var langName = findViewById<TextView>(R.id.tvSourceLanguage)
        langName.text = originFlag!!.flagName


        glideApp = Glide.with(this)
        glideApp.load(destinationFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivDestinationLanguage))
        langName = findViewById(R.id.tvDestinationLanguage)
        langName.text = destinationFlag!!.flagName


        // An initial player, so releaseMediaPlayer has something to release on the first
        // playThisText call.
        mediaPlayer = MediaPlayer()
        initRecognizerOne()
        initRecognizerTwo()


        // Shows the current day as day, short month name and year, formatted in the default
        // locale.
        val currentDateTime = Calendar.getInstance().time
        val resultFormat = SimpleDateFormat("dd-MMM-yyyy")
        val dateString = resultFormat.format(currentDateTime)
        val dateTextView = findViewById<TextView>(R.id.tvDate)
        dateTextView.text = dateString

        // Every click below goes to onClick, which routes on the view id.
        findViewById<ImageView>(R.id.ivSourceLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSourceLanguage).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivDestinationLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDestinationLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceLanguageMic).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguageMic).setOnClickListener(this)


    }

    /**
     * Builds speaker one's first recognizer and attaches listener one; later starts replace it in
     * onClick and onResults.
     */
    private fun initRecognizerOne() {
        speechRecognizerOne = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizerOne.setRecognitionListener(recognizerListenerOne)


    }

    /**
     * Builds speaker two's first recognizer and attaches listener two.
     */
    private fun initRecognizerTwo() {
        speechRecognizerTwo = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizerTwo.setRecognitionListener(recognizerListenerTwo)

    }


    /**
     * Adds one message and rebuilds the adapter and layout manager from the whole list, then
     * scrolls smoothly to the newest row at index size - 1.
     */
    private fun setAdapter(chatModel: ChatModel) {
        findViewById<RecyclerView>(R.id.rvChat).layoutManager = LinearLayoutManager(this)

        listChat.add(chatModel)
        if (listChat.size > 0) {
            // A new message clears the bookmark state, so the next tap of the save item stores a
            // fresh bookmark that includes it instead of deleting the old one.
            isBookmarked = false
            // The empty-state layout gives way to the chat list and date once there is at least
            // one message.
            findViewById<ViewGroup>(R.id.statusLayout).visibility = View.GONE
            findViewById<ViewGroup>(R.id.rvChat).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
            val chatAdapter = ChatAdapter(this, listChat, this@VoiceChatTranslatorActivity)
            findViewById<RecyclerView>(R.id.rvChat).adapter = chatAdapter
            findViewById<RecyclerView>(R.id.rvChat).smoothScrollToPosition(listChat.size - 1)
        }
    }


    // The last matching entry wins; falls back to English when none matches.
    private fun checkOriginCodeAndGetModel(flagCode: String): LanguageModel {
        // Fallback model that is returned unchanged when no entry in listItems has the requested
        // code.
        var model = LanguageModel("en", R.drawable.us, "English", true, "en", true)
        for (item in listItems) {
            if (item.flagCode == flagCode) {
                model = item
            }
        }
        return model
    }

    // The last matching entry wins; falls back to Afrikaans when none matches.
    private fun checkDestinationCodeAndGetModel(flagCode: String): LanguageModel {
        // Fallback model with the same shape, used for the destination side.
        var model = LanguageModel("af", R.drawable.af, "Afrikaans", true, "af-ZA", true)
        for (item in listItems) {
            if (item.flagCode == flagCode) {
                model = item
            }
        }
        return model
    }


    /**
     * Request code 1 comes from goForLanguageOriginSelection and 2 from
     * goForLanguageDestinationSelection. The picked LanguageModel arrives as a parcelable under
     * LANGUAGE_SELECTION_KEY, is saved to preferences and shown on the matching button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                Log.d(TAG, " origin Entered")
                // Only the origin branch checks for RESULT_OK; the destination branch applies any
                // non-null model found in the returned data.
                if (resultCode == RESULT_OK) {
                    val theValues: LanguageModel? = data?.getParcelableExtra("LANGUAGE_SELECTION_KEY")
                    if (theValues != null) {
                        // Only the code is stored; initViews maps it back to a model through
                        // listItems on the next launch.
                        sharedPref.edit().putString("MY_PREFS_ORIGIN_LANGUAGE", theValues.flagCode).apply()
                        Log.d(TAG, " origin language: ${theValues.flagName}")
                        originFlag = theValues
                        val glideApp = Glide.with(this)
                        glideApp.load(originFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivSourceLanguage))
                        val langName = findViewById<TextView>(R.id.tvSourceLanguage)
                        langName.text = originFlag!!.flagName
                    }
                }
            }
            2 -> {
                Log.d(TAG, " destination Entered")
                val theValues: LanguageModel? = data?.getParcelableExtra("LANGUAGE_SELECTION_KEY")
                if (theValues != null) {
                    sharedPref.edit().putString("MY_PREFS_DESTINATION_LANGUAGE", theValues.flagCode).apply()
                    Log.d(TAG, " destination language: ${theValues.flagName}")

                    destinationFlag = theValues

                    val glideApp = Glide.with(this)
                    glideApp.load(destinationFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivDestinationLanguage))

                    val langName = findViewById<TextView>(R.id.tvDestinationLanguage)
                    langName.text = destinationFlag!!.flagName

                }
            }


        }

    }

    /**
     * super finishes the activity first, and the chat list is then written to history unless the
     * preference was set to false; the default is true. The toolbar home button comes here too.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val sharedPreferences = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val saveHidtory: Boolean = sharedPreferences.getBoolean("MY_PREFS_HISTORY_SAVING", true)
        if (saveHidtory) {
            makeHistoryOfChatList()
        }


    }

    /**
     * Builds an adaptive banner sized to the container and its unit id, but loads it into the
     * container only when AdsPolicy allows ads.
     */
    private fun initBannerAds() {
        val adsPolicy = AdsPolicy(this)
        val container = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdSizeBanner(container)
        adView.adUnitId = AdsHelper.banner_admob_inApp
        if (adsPolicy.shouldGiveAds()) {
            AdsHelper.loadMyAppBanner(container, adView)
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size; a container not yet
     * laid out reports 0, so the screen width is used, for example 1080 px at density 2.75 gives
     * 392 dp.
     */
    private fun getAdSizeBanner(layout: LinearLayout): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidth = layout?.let {
            var adWidthPixels = it.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            (adWidthPixels / density).toInt()

        }
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth!!)
        return adSize
    }


    /**
     * Accessed from the main thread and from the playback thread, so playThisText and
     * releaseMediaPlayer change it only while holding the activity's monitor.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * The language buttons open the picker, and each mic button toggles: the first tap starts that
     * speaker and the next tap schedules the stop and translation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvSourceLanguage, R.id.ivSourceLanguage -> {
                goForLanguageOriginSelection()
            }

            R.id.tvDestinationLanguage, R.id.ivDestinationLanguage -> {
                goForLanguageDestinationSelection()

            }


            R.id.ivSourceLanguageMic -> {

                // Start path, taken only when this speaker is not already recording.
                if (!isRecognizerStartedOne) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // When speaker two is recording, this tap only runs speaker two's stop
                        // (which posts its delayed translation) and returns; speaker one starts on
                        // the next tap. Clearing isTwoRunning at once keeps that next tap from
                        // repeating the stop.
                        if (isTwoRunning) {
                            onClick(findViewById<ImageView>(R.id.ivDestinationLanguageMic))

                            isTwoRunning = false
                            return
                        }
                        // A new recognizer is created on every start. The previous one is
                        // destroyed first (onError may already have done so), so it is not reused.
                        speechRecognizerOne.destroy()
                        speechRecognizerOne = SpeechRecognizer.createSpeechRecognizer(this)
                        speechRecognizerOne.setRecognitionListener(recognizerListenerOne)
                        // Set before listening starts so that onEndOfSpeech and onResults treat
                        // this as an active, self-restarting session.
                        isRecognizerStartedOne = true
                        findViewById<ImageView>(R.id.animOne).visibility = View.VISIBLE
                        val progressBar = findViewById<ProgressBar>(R.id.barivSource)
                        progressBar.visibility = View.VISIBLE
                        val sourcelanguageBtn = findViewById<TextView>(R.id.tvSourceLanguage)
                        // The language buttons stay disabled while recording, so the recognition
                        // language cannot change during a session.
                        sourcelanguageBtn.isEnabled = false
                        val ivSourceLanguageBtn = findViewById<ImageView>(R.id.ivSourceLanguage)
                        ivSourceLanguageBtn.isEnabled = false
                        executeSpeechUserOne()
                        findViewById<ImageView>(R.id.myAnimation).visibility = View.VISIBLE

                        // The music stream is set to 0 for the length of the session; the stop
                        // path and onError restore mStreamVolume.
                        mAudioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC, 0, 0
                        )

                        isOneRunning = true


                        // Swaps the mic icon for a stop icon; any exception from the image load is
                        // ignored.
                        try {

                            Glide.with(this@VoiceChatTranslatorActivity)
                                .load(R.drawable.ic_stop_icon)


                                .into(findViewById<ImageView>(R.id.ivSourceLanguageMic))

                        } catch (e: Exception) {
                        }


                    } else {
                        // Without the permission nothing starts; the user is told and the
                        // permission request is shown.
                        Toast.makeText(
                            this,
                            "Please Grant Record Audio permission to use Voice Conversation!",
                            Toast.LENGTH_LONG
                        ).show()
                        appPermissionsCheck()
                    }
                } else {
                    // The stop runs 1200 ms after the tap on a Handler bound to the main thread,
                    // so it can touch views. A tap at time t clears the flag and sends the text at
                    // t + 1200 ms.
                    Handler().postDelayed({
                        kotlin.run {
                            // A stop that is already pending has translated the text.
                            if (!isRecognizerStartedOne) return@postDelayed
                            // The flag is cleared before stopListening, so the final result that
                            // follows is only logged and does not start another recognizer.
                            isRecognizerStartedOne = false
                            speechRecognizerOne.stopListening()
                            findViewById<ImageView>(R.id.animOne).visibility = View.GONE
                            val progressBar = findViewById<ProgressBar>(R.id.barivSource)
                            progressBar.visibility = View.GONE
                            val sourcelanguageBtn = findViewById<TextView>(R.id.tvSourceLanguage)
                            sourcelanguageBtn.isEnabled = true
                            val ivSourceLanguageBtn = findViewById<ImageView>(R.id.ivSourceLanguage)
                            ivSourceLanguageBtn.isEnabled = true
                            isOneRunning = false
                            if (mStreamVolume == 0) {
                                Log.d("NEWLOGGER: ", "0V: $mStreamVolume")
                                mStreamVolume = 10
                                mAudioManager!!.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                                )
                            } else {
                                Log.d("NEWLOGGER: ", "DV: $mStreamVolume")
                                mAudioManager!!.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                                )
                            }



                            // Snapshots the accumulated text for the request, which reads
                            // firstTextString; voiceResults is cleared just below for the next
                            // session.
                            firstTextString = voiceResults
                            if (originFlag != null && destinationFlag != null) {
                                // The shared progress bar stays visible until the translation
                                // callback hides it.
                                findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                                getTranslationForUserOne()
                            } else {
                                Snackbar.make(
                                    findViewById(R.id.parentLayout) as ConstraintLayout,
                                    getString(R.string.user_one_speak_text),
                                    Snackbar.LENGTH_SHORT
                                ).show()


                            }
                            voiceResults = ""

                            try {

                                // Puts the mic icon back so the button reads as start again.
                                Glide.with(this@VoiceChatTranslatorActivity)
                                    .load(R.drawable.ic_voice_icon)


                                    .into(findViewById<ImageView>(R.id.ivSourceLanguageMic))

                            } catch (e: Exception) {
                            }


                        }
                    }, 1200)


                }


            }
            // Speaker two's mic follows the same start and delayed-stop toggle as speaker one,
            // with its own flags, views and recognizer.
            R.id.ivDestinationLanguageMic -> {

                if (!isRecognizerStartedTwo) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // When speaker one is recording, this tap only stops speaker one and
                        // returns, so speaker two starts on a second tap.
                        if (isOneRunning) {
                            onClick(findViewById<ImageView>(R.id.ivSourceLanguageMic))

                            isOneRunning = false
                            return
                        }
                        // A new recognizer is built on every start, after the previous instance is
                        // destroyed.
                        speechRecognizerTwo.destroy()
                        speechRecognizerTwo = SpeechRecognizer.createSpeechRecognizer(this)
                        speechRecognizerTwo.setRecognitionListener(recognizerListenerTwo)
                        isRecognizerStartedTwo = true
                        findViewById<ImageView>(R.id.animTwo).visibility = View.VISIBLE
                        val progressBar = findViewById<ProgressBar>(R.id.barivDestination)
                        progressBar.visibility = View.VISIBLE
                        val sourcelanguageBtn = findViewById<TextView>(R.id.tvDestinationLanguage)
                        sourcelanguageBtn.isEnabled = false
                        val ivSourceLanguageBtn = findViewById<ImageView>(R.id.ivDestinationLanguage)
                        ivSourceLanguageBtn.isEnabled = false

                        executeSpeechUserTwo()

                        // Mutes the music stream while speaker two is recording.
                        mAudioManager!!.setStreamVolume(
                            AudioManager.STREAM_MUSIC, 0, 0
                        )
                        isTwoRunning = true

                        try {

                            Glide.with(this@VoiceChatTranslatorActivity)
                                .load(R.drawable.ic_stop_icon)


                                .into(findViewById<ImageView>(R.id.ivDestinationLanguageMic))

                        } catch (e: Exception) {
                        }

                    } else {
                        Toast.makeText(
                            this,
                            "Please Grant Record Audio permission to use Voice Conversation!",
                            Toast.LENGTH_LONG
                        ).show()
                        appPermissionsCheck()
                    }
                } else {
                    // Delayed stop for speaker two, 1200 ms after the tap, on the main thread.
                    Handler().postDelayed({
                        kotlin.run {
                            // A stop that is already pending has translated the text.
                            if (!isRecognizerStartedTwo) return@postDelayed
                            // Cleared before stopListening so the final result is only logged and
                            // no restart happens.
                            isRecognizerStartedTwo = false
                            speechRecognizerTwo.stopListening()
                            findViewById<ImageView>(R.id.animTwo).visibility = View.GONE
                            val progressBar = findViewById<ProgressBar>(R.id.barivDestination)
                            progressBar.visibility = View.GONE
                            val sourcelanguageBtn = findViewById<TextView>(R.id.tvDestinationLanguage)
                            sourcelanguageBtn.isEnabled = true
                            val ivSourceLanguageBtn =
                                findViewById<ImageView>(R.id.ivDestinationLanguage)
                            ivSourceLanguageBtn.isEnabled = true
                            isTwoRunning = false
                            if (mStreamVolume == 0) {
                                Log.d("NEWLOGGER: ", "0V: $mStreamVolume")
                                mStreamVolume = 10
                                mAudioManager!!.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                                )
                            } else {
                                Log.d("NEWLOGGER: ", "DV: $mStreamVolume")
                                mAudioManager!!.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, mStreamVolume, 0
                                )
                            }

                            // Speaker two's text also goes into firstTextString, which
                            // getTranslationForUserTwo sends.
                            firstTextString = voiceResults
                            if (originFlag != null && destinationFlag != null) {
                                findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                                getTranslationForUserTwo()
                            } else {
                                Snackbar.make(
                                    findViewById(R.id.parentLayout) as ConstraintLayout,
                                    getString(R.string.user_two_speak_text),
                                    Snackbar.LENGTH_SHORT
                                ).show()


                            }
                            voiceResults = ""
                            try {

                                Glide.with(this@VoiceChatTranslatorActivity)
                                    .load(R.drawable.ic_voice_icon)


                                    .into(findViewById<ImageView>(R.id.ivDestinationLanguageMic))

                            } catch (e: Exception) {
                            }


                        }
                    }, 1200)


                }


            }


        }
    }

    /**
     * Request code 1 marks the result as the origin language in onActivityResult.
     */
    private fun goForLanguageOriginSelection() {
        val intent = Intent(this, LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 1)

    }

    /**
     * Request code 2 marks the result as the destination language in onActivityResult.
     */
    private fun goForLanguageDestinationSelection() {
        val intent = Intent(this, LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 2)
    }


    /**
     * Starts speaker one's recognizer in the origin model's speech_recognition language with the
     * web search model and the dictation extra. Any exception, including a null originFlag, is
     * ignored, so nothing starts in that case.
     */
    private fun executeSpeechUserOne() {
        try {
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, originFlag!!.speech_recognition)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_sentance))
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
            speechRecognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true)
            speechRecognizerOne.startListening(speechRecognizerIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Same as speaker one but with the free-form model and the destination model's
     * speech_recognition language on speakerRecognizerTwo's counterpart, speechRecognizerTwo.
     */
    private fun executeSpeechUserTwo() {
        try {
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, destinationFlag!!.speech_recognition)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_sentance))
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)

            speechRecognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true)
            speechRecognizerTwo.startListening(speechRecognizerIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Speaks a line by streaming audio from a web text-to-speech request built from the text and
     * language code. The request runs on a new thread because prepare() blocks while it loads the
     * stream. Without a connection only a snackbar is shown.
     */
    override fun playThisText(destText: String?, destCode: String?) {


        if (AppUtils.isConnectionAvailable(this@VoiceChatTranslatorActivity)) {
            Thread(Runnable {
                // Uri.encode percent-encodes the text, so "good morning" becomes "good%20morning"
                // in the q parameter; a null text throws here on the playback thread.
                val encode = "&q=" + Uri.encode(destText!!)
                val player = MediaPlayer()
                // Under the activity's monitor the previous player is released and the new one
                // installed, so a second tap stops the first line before the second plays; if the
                // activity is already destroyed, the new player is released and nothing plays.
                synchronized(this@VoiceChatTranslatorActivity) {
                    releaseMediaPlayer()
                    if (isDestroyed) { player.release(); return@Runnable }
                    mediaPlayer = player
                }
                try {
                    player.apply {
                        setDataSource(
                            this@VoiceChatTranslatorActivity,
                            Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + encode + "&tl=" + destCode + "&client=tw-ob")
                        )
                        // Playback starts from the prepared listener, and the completion listener
                        // does nothing.
                        setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
                        setOnCompletionListener { }

                        // Returning false from the error listener makes MediaPlayer call the
                        // completion listener next.
                        setOnErrorListener { _, _, _ ->
                            false
                        }
                        prepare()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }).start()
        } else {
            Snackbar.make(
                findViewById(R.id.parentLayout) as ConstraintLayout,
                getString(R.string.no_connections),
                Snackbar.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Tells the user playback stopped and releases the current player; with no player this only
     * shows the snackbar.
     */
    override fun stopThisText() {
        Snackbar.make(
            findViewById(R.id.parentLayout) as ConstraintLayout,
            getString(R.string.stopped),
            Snackbar.LENGTH_SHORT
        ).show()
        releaseMediaPlayer()
    }

    /**
     * Translates speaker one's text from origin to destination, with the direction written as the
     * two flag codes joined by a hyphen, for example "en-af". The key comes from a string
     * resource, and the call is enqueued so that Retrofit delivers the callbacks on the main
     * thread.
     */
    private fun getTranslationForUserOne() {


        var direcLang = ("${originFlag!!.flagCode}-${destinationFlag!!.flagCode}")

        RetrofitClient.getRetrofitInstance(this).create(TranslationService::class.java)
            .getTranslationResults(getString(R.string.yandex_key), firstTextString, direcLang)
            .enqueue(object : Callback<TranslationResponse> {
                override fun onResponse(call: Call<TranslationResponse>, response: Response<TranslationResponse>) {
                    // The progress bar is hidden for every response. A non-successful response shows
                    // the failure's message; a null body adds nothing.
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                    if (!response.isSuccessful) {
                        Snackbar.make(
                            findViewById(R.id.parentLayout) as ConstraintLayout,
                            getString(R.string.cannot_language_code),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    // Only the first entry of the response's text list is used; an empty list
                    // throws here.
                    if (response.isSuccessful) {
                        val translationResponse = response.body()
                        if (translationResponse != null) {
                            var timestamp: String =
                                SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                            // Logs the previous translation, before this response replaces it.
                            Log.d("TranslatorActivity", "Txt-d: $secondTextString")
                            secondTextString = translationResponse.text[0]
                            // Speaker id 1 comes first, then the spoken text with the origin name
                            // and speech code, then the translation with the destination name and
                            // speech code, a false flag and an HH:mm:ss time in the default
                            // locale.
                            var chatModel1 = ChatModel(
                                1,
                                firstTextString,
                                originFlag!!.flagName,
                                originFlag!!.speech_recognition,
                                secondTextString,
                                destinationFlag!!.flagName,
                                destinationFlag!!.speech_recognition,
                                false, timestamp
                            )
                            setAdapter(chatModel1)
                        }
                    }
                }

                // Network or parse failures show the same message as a non-successful response and
                // hide the progress bar.
                override fun onFailure(call: Call<TranslationResponse>, t: Throwable) {
                    Log.d("MyRetrofit", t.getLocalizedMessage() ?: t.toString())
                    Snackbar.make(
                        findViewById(R.id.parentLayout) as ConstraintLayout,
                        getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            })
    }

    /**
     * Translates speaker two's text in the reverse direction, destination then origin, for example
     * "af-en", using the same service and key.
     */
    private fun getTranslationForUserTwo() {

        var direcLang = ("${destinationFlag!!.flagCode}-${originFlag!!.flagCode}")
        RetrofitClient.getRetrofitInstance(this).create(TranslationService::class.java)
            .getTranslationResults(getString(R.string.yandex_key), firstTextString, direcLang)
            .enqueue(object : Callback<TranslationResponse> {
                override fun onResponse(call: Call<TranslationResponse>, response: Response<TranslationResponse>) {
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                    if (!response.isSuccessful) {
                        Snackbar.make(
                            findViewById(R.id.parentLayout) as ConstraintLayout,
                            getString(R.string.cannot_language_code),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    if (response.isSuccessful) {
                        val translationResponse = response.body()
                        if (translationResponse != null) {
                            var timestamp: String =
                                SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                            Log.d("TranslatorActivity", "Txt-d: $secondTextString")
                            secondTextString = translationResponse.text[0]

                            // Speaker id 2, with the language fields swapped: the source side
                            // carries the destination language and the target side the origin
                            // language.
                            var chatModel1 = ChatModel(
                                2,
                                firstTextString,
                                destinationFlag!!.flagName,
                                destinationFlag!!.speech_recognition,
                                secondTextString,
                                originFlag!!.flagName,
                                originFlag!!.speech_recognition,
                                false, timestamp
                            )
                            setAdapter(chatModel1)
                        }
                    }
                }

                // Failure handling matches speaker one's.
                override fun onFailure(call: Call<TranslationResponse>, t: Throwable) {
                    Log.d("MyRetrofit", t.getLocalizedMessage() ?: t.toString())
                    Snackbar.make(
                        findViewById(R.id.parentLayout) as ConstraintLayout,
                        getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            })
    }

    /**
     * Stops the player if it is playing, resets and releases it, then clears the field; with no
     * player it does nothing, so repeated calls do no harm. Exceptions are ignored, and the lock
     * is the same monitor playThisText uses.
     */
    private fun releaseMediaPlayer() {
        synchronized(this) {
            try {
                if (mediaPlayer == null) return
                if (mediaPlayer!!.isPlaying()) mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Releases the player and both recognizers before super.onDestroy.
     */
    override fun onDestroy() {
        releaseMediaPlayer()
        stopRecognizerOne()
        stopRecognizerTwo()
        super.onDestroy()
    }

    /**
     * stopListening and cancel run only while a session is active, but destroy always runs;
     * exceptions are ignored, so a recognizer that onError already destroyed does no harm here.
     */
    private fun stopRecognizerOne() {
        try {
            if (isRecognizerStartedOne) {
                speechRecognizerOne.stopListening()
                speechRecognizerOne.cancel()
            }
            speechRecognizerOne.destroy()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Same teardown as stopRecognizerOne, for speaker two.
     */
    private fun stopRecognizerTwo() {
        try {
            if (isRecognizerStartedTwo) {
                speechRecognizerTwo.stopListening()
                speechRecognizerTwo.cancel()
            }
            speechRecognizerTwo.destroy()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Request code 1 matches appPermissionsCheck; a grant shows a confirmation, and a denial or an
     * empty result gives no feedback here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permissions granted
                Snackbar.make(
                    findViewById(R.id.parentLayout) as ConstraintLayout,
                    getString(R.string.permissions_granted),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The permission check runs on every start, so the request can appear again when the activity
     * comes back after a denial.
     */
    override fun onStart() {
        super.onStart()
        appPermissionsCheck()
    }

    /**
     * The whole conversation is stored as one ChatHistoryModel on the calling thread; an empty
     * list stores nothing.
     */
    private fun makeHistoryOfChatList() {
        if (listChat.size > 0) {
            val translationHistoryModel = ChatHistoryModel(listChat)
            MyRoomDatabase.getInstance(this).chatHistoryDao().insertSingle(translationHistoryModel)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.translator_menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home arrow goes through onBackPressed, so leaving that way also saves history.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            // Toggles a bookmark of the whole list: the first tap saves it under a millisecond
            // timestamp id, and a second tap with no new message in between deletes that same
            // record. A message added in between clears isBookmarked, so the tap saves a new
            // bookmark instead.
            R.id.action_clear -> {

                if (!isBookmarked) {
                    if (listChat.size > 0) {
                        isBookmarked = true
                        savingId = System.currentTimeMillis()
                        val bookmarkModel = ChatBookmarkModel(savingId, listChat)
                        bookmarkLatestModel = bookmarkModel
                        MyRoomDatabase.getInstance(this).chatBookmarkDao().insertSingle(bookmarkModel)
                        Snackbar.make(
                            findViewById(R.id.parentLayout) as ConstraintLayout,
                            getString(R.string.saved),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        Snackbar.make(
                            findViewById(R.id.parentLayout) as ConstraintLayout,
                            getString(R.string.translate_some_text),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                } else {

                    MyRoomDatabase.getInstance(this).chatBookmarkDao().deleteSingle(bookmarkLatestModel)
                    isBookmarked = false
                    Snackbar.make(
                        findViewById(R.id.parentLayout) as ConstraintLayout,
                        getString(R.string.deleted),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                // The save item is consumed here, while the home item falls through to the
                // superclass.
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }
}
