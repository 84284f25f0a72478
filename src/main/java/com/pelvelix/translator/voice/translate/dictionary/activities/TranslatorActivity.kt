/*
 * Runs a text translation screen. The user picks source and target languages, enters text by
 * typing, pasting or speaking, and sends it through Retrofit to a remote translation service; the
 * result can then be heard, copied, shared or bookmarked. onClick routes every tap, and language
 * choices come back through onActivityResult and are stored in "MY_PREFS" so initViews restores
 * them on the next launch. Each successful translation gets a fresh savingId and, when history
 * saving is on, a history row; bookmarking inserts a bookmark row under the same id and flags that
 * history row as saved. Speech output runs on a worker thread that shares the MediaPlayer with the
 * activity under a lock on the activity itself.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.tuyenmonkey.mkloader.MKLoader
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.LanguageSelectionActivity
import com.pelvelix.translator.voice.translate.dictionary.retrofit.RetrofitClient as ApiClient
import com.pelvelix.translator.voice.translate.dictionary.retrofit.TranslationService as TranslationApi
import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse as YandexModel
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper

import kotlinx.android.synthetic.main.activity_translator.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TranslatorActivity : AppCompatActivity(), View.OnClickListener,
    TextWatcher {

    private val TAG: String = "TranslatorActivityNew"

    /**
     * Holds "MY_PREFS"; it is assigned in initViews, so onActivityResult relies on initViews
     * having run first.
     */
    private lateinit var sharedPref: SharedPreferences
    /**
     * Catalog of selectable languages from AppUtils.addFlagsToList; the code-to-flag lookups
     * search it, so it must be filled before they run.
     */
    private var listItems = ArrayList<FlagModel>()

    private lateinit var cm: ClipboardManager

    /**
     * Currently selected languages. The translate, speak and bookmark paths dereference them with
     * !!, and initViews sets both to non-null values through the lookup helpers.
     */
    private var originFlag: FlagModel? = null
    private var destinationFlag: FlagModel? = null

    /**
     * Stored language codes read in initViews; "en" and "af" are used when nothing was saved yet.
     */
    private var originLang: String = "en"
    private var destinationLng: String = "af"

    /**
     * Created in initViews and destroyed in onDestroy through stopRecognizer.
     */
    private lateinit var speechRecognizer: SpeechRecognizer
    private var isRecognizerStarted: Boolean = false
    /**
     * Shared with SpeakRunnable; releaseMediaPlayer and the worker's replacement of it both hold
     * the activity's lock, so the UI and the worker thread cannot swap it at the same time.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * True from the moment a speak request is accepted until playback completes, fails or is
     * cancelled; speakOut treats a tap while it is true as a stop request.
     */
    private var isPlaying: Boolean = false

    /**
     * The last translated pair: the source text as sent and the first translation returned. They
     * feed history, bookmarks, share, copy and speech, and shuffleLanguages swaps their roles;
     * "Text" is only the value before any translation.
     */
    private var firstTextString = "Text"
    private var secondTextString = "Text"

    /**
     * Gates speak, share, copy and bookmark; set on a successful reply and cleared on every reset
     * of texts or languages.
     */
    private var isTranslated = false



    /**
     * Rows written for the current translation, kept so a later bookmark toggle can update or
     * delete the same records; every reset drops both.
     */
    private var historyLatestModel: HistoryModel? = null
    private var bookmarkLatestModel: BookmarkModel? = null
    private var isBookmarked = false
    /**
     * Primary key shared by the history row and the bookmark row of one translation, so both refer
     * to the same entry. It is replaced with the current time on each successful translation and
     * on clear, giving each translation its own key; 2 is only its value before that.
     */
    private var savingId = 2L

    /**
     * Loading indicator shown when a translation request starts and hidden by both the success and
     * the failure callback.
     */
    private var progressBar: MKLoader? = null

    /**
     * Routes every registered tap by view id; icon, label and dropdown of one control share a
     * branch so they act alike. Branches that act on the result check isTranslated first and show
     * a message otherwise.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSourceLanguage, R.id.tvSourceLanguage, R.id.ivSourceLanguageDropdown -> {
                goForLanguageOriginSelection()
            }
            // The watcher is attached only around this setText, so language detection in
            // onTextChanged runs for pasted text and not for typed, spoken or swapped text.
            R.id.ivSourcePaste -> {
                if (cm.hasText()) {
                    tvSourceText.addTextChangedListener(this)
                    val text = cm.text.toString()
                    Log.d(
                        TAG,
                        "Got: $text"
                    )
                    tvSourceText.setText(text)
                    tvSourceText.removeTextChangedListener(this)
                } else {
                    Snackbar.make(
                        parentLayout,
                        getString(R.string.nothing_paste),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.ivSourceVoice -> {
                // The flag is set on these taps. The recognizer callbacks reset it when a session
                // ends with a result or an error, so the next tap starts a new session.
                if (!isRecognizerStarted) {
                    // Handler() binds to the main looper here, so the recognizer start runs on the
                    // UI thread after this click handler returns, when the flag below is already
                    // true.
                    Handler().postDelayed({ executeSpeechInputCustom() }, 1)
                    isRecognizerStarted = true
                } else {
                    // A second tap ends the session early; the recognizer can still deliver a
                    // result or an error for what it heard.
                    speechRecognizer.stopListening()
                    isRecognizerStarted = false
                }

            }

            R.id.cvTranslate -> {


                // Needs both languages and non-empty text; a missing connection is reported
                // without starting a request.
                if (originFlag != null && destinationFlag != null && tvSourceText.text.isNotEmpty()) {
                    if (AppUtils.isConnectionAvailable(this)) {
                        progressBar!!.visibility = View.VISIBLE

                        getTextFromYandexApi()
                    } else
                        Snackbar.make(
                            parentLayout,
                            getString(R.string.no_connections),
                            Snackbar.LENGTH_SHORT
                        ).show()
                } else {
                    Snackbar.make(
                        parentLayout,
                        getString(R.string.enter_some_text),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.ivShuffle -> {
                shuffleLanguages()
            }
            // Resets the texts and every per-translation field, and takes a new savingId so the
            // next translation cannot reuse the cleared entry's key.
            R.id.ivClearAll -> {
                tvSourceText.setText("")
                tvDestinationText.text = ""
                releaseMediaPlayer()
                isTranslated = false
                historyLatestModel = null
                bookmarkLatestModel = null
                isBookmarked = false
                savingId = System.currentTimeMillis()
                ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
            }
            R.id.ivDestinationLanguage, R.id.tvDestinationLanguage, R.id.ivDestinationLanguageDropdown -> {
                goForLanguageDestinationSelection()
            }
            R.id.ivDestinationSpeak -> {
                // The spoken text is secondTextString, voiced with the destination language's
                // speech_recognition code as the speech language.
                if (isTranslated && tvSourceText.text.isNotEmpty()) {
                    Log.d(TAG, " Txt: $secondTextString")

                    speakOut(secondTextString, destinationFlag!!.speech_recognition)
                    Snackbar.make(
                        parentLayout,
                        "Text to Speech  for " + destinationFlag!!.flagName,
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    Snackbar.make(
                        parentLayout,
                        getString(R.string.translate_some_text),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

            }
            R.id.ivDestinationShare -> {
                if (isTranslated) {
                    // Sends the translation as plain text with a header line, for example
                    // "Language: Afrikaans" on the first line and the translated text below it.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.putExtra(Intent.EXTRA_TITLE, "Translated Text")
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Language: ${destinationFlag!!.flagName}\n$secondTextString"
                    )
                    sharingIntent.type = "text/plain"
                    startActivity(sharingIntent)
                } else {
                    showAlertDialog("", getString(R.string.translate_some_text))
                }
            }
            R.id.ivDestinationCopy -> {
                if (isTranslated) {
                    cm.text = secondTextString
                    Snackbar.make(parentLayout, getString(R.string.copied), Snackbar.LENGTH_SHORT)
                        .show()
                } else {
                    showAlertDialog("", getString(R.string.translate_some_text))
                }
            }
            R.id.ivDestinationBookmark -> {

                // Toggle: the first tap inserts a bookmark for the current translation, the next
                // tap deletes that same row again through bookmarkLatestModel.
                if (!isBookmarked) {
                    if (isTranslated) {
                        bookmarkTranslatedData()
                        ivDestinationBookmark.setImageResource(R.drawable.ic_bookmarked_icon)
                    } else {
                        Snackbar.make(
                            parentLayout,
                            getString(R.string.translate_some_text),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Log.d(TAG, "BM Deleting${bookmarkLatestModel!!.id}")
                    MyRoomDatabase.getInstance(this).myBookmarkDao()
                        .deleteSingle(bookmarkLatestModel)

                    ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                    Snackbar.make(parentLayout, getString(R.string.deleted), Snackbar.LENGTH_SHORT)
                        .show()
                    isBookmarked = false

                    // When history saving is on (true if the key was never set), the matching
                    // history row is rewritten with the current pair and saved = false, undoing
                    // the mark set when it was bookmarked.
                    val sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                    val isSavingEnable: Boolean = sharedPref.getBoolean("MY_PREFS_HISTORY_SAVING", true)

                    if (isSavingEnable && historyLatestModel != null) {
                        Log.d(TAG, "Check ${historyLatestModel!!.id}")
                        historyLatestModel!!.originText = firstTextString
                        historyLatestModel!!.originFlagImage = originFlag!!.flagImage
                        historyLatestModel!!.originFlagCode = originFlag!!.flagCode
                        historyLatestModel!!.originFlagName = originFlag!!.flagName
                        historyLatestModel!!.originTtsCode = originFlag!!.speech_recognition

                        historyLatestModel!!.destinationText = secondTextString
                        historyLatestModel!!.destinationFlagImage = destinationFlag!!.flagImage
                        historyLatestModel!!.destinationFlagCode = destinationFlag!!.flagCode
                        historyLatestModel!!.destinationFlagName = destinationFlag!!.flagName
                        historyLatestModel!!.destinationTtsCode = destinationFlag!!.speech_recognition
                        historyLatestModel!!.saved = false

                        MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel)
                        Log.d(TAG, "UPDATED ${historyLatestModel!!.id}")
                    }
                }
            }
            R.id.ivCamera, R.id.tvCamera -> {
                openOCRActivity()
            }
            R.id.ivSaved, R.id.tvSaved -> {
                openSavedTransActivity()
            }
            R.id.ivHistory, R.id.tvHistory -> {
                openHistoryActivity()
            }
            R.id.fab -> openChatActivity()
        }
    }

    /**
     * Builds a bookmark from the current pair and both flags under savingId, inserts it and keeps
     * it in bookmarkLatestModel for a later delete. If history saving is on and this translation
     * has a history row, that row, which has the same id, is rewritten with saved = true so it
     * reflects the bookmark.
     */
    private fun bookmarkTranslatedData() {
        val model = BookmarkModel()
        model.id = savingId
        model.originText = firstTextString
        model.originFlagImage = originFlag!!.flagImage
        model.originFlagCode = originFlag!!.flagCode
        model.originFlagName = originFlag!!.flagName
        model.originTtsCode = originFlag!!.speech_recognition

        model.destinationText = secondTextString
        model.destinationFlagImage = destinationFlag!!.flagImage
        model.destinationFlagCode = destinationFlag!!.flagCode
        model.destinationFlagName = destinationFlag!!.flagName
        model.destinationTtsCode = destinationFlag!!.speech_recognition

        bookmarkLatestModel = model
        Log.d(TAG, "BM Saving${bookmarkLatestModel!!.id}")

        val mWishListDao = MyRoomDatabase.getInstance(this).myBookmarkDao()
        mWishListDao.insertSingle(model)
        isBookmarked = true

        // The full list is read only to log it.
        val sizeList = mWishListDao.all
        Log.d(TAG, "Size Bookmarks: $sizeList")

        Snackbar.make(parentLayout, getString(R.string.trans_saved), Snackbar.LENGTH_SHORT).show()

        val sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val isSavingEnable: Boolean = sharedPref.getBoolean("MY_PREFS_HISTORY_SAVING", true)

        if (isSavingEnable && historyLatestModel != null) {

            ivDestinationBookmark.setImageResource(R.drawable.ic_bookmarked_icon)


            Log.d(TAG, "Check ${historyLatestModel!!.id}")
            historyLatestModel!!.originText = firstTextString
            historyLatestModel!!.originFlagImage = originFlag!!.flagImage
            historyLatestModel!!.originFlagCode = originFlag!!.flagCode
            historyLatestModel!!.originFlagName = originFlag!!.flagName
            historyLatestModel!!.originTtsCode = originFlag!!.speech_recognition

            historyLatestModel!!.destinationText = secondTextString
            historyLatestModel!!.destinationFlagImage = destinationFlag!!.flagImage
            historyLatestModel!!.destinationFlagCode = destinationFlag!!.flagCode
            historyLatestModel!!.destinationFlagName = destinationFlag!!.flagName
            historyLatestModel!!.destinationTtsCode = destinationFlag!!.speech_recognition
            historyLatestModel!!.saved = true

            MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel)
            Log.d(TAG, "UPDATED ${historyLatestModel!!.id}")
        }
    }

    /**
     * Case-insensitive search of listItems for a detected code; a match sets originFlag and the
     * source views, and with several matches the last one wins. With no match the origin stays as
     * it was. The choice is not written to preferences and no translation state is reset.
     */
    private fun checkCodeAndSetFlag(code: String) {
        listItems.forEach {
            if (it.flagCode.equals(code, ignoreCase = true)) {
                Glide.with(this)
                    .load(it.flagImage)
                    .into(ivSourceLanguage)
                tvSourceLanguage.text = it.flagName
                originFlag = it
            }
        }
    }

    /**
     * Starts the system speech activity under request code 3, whose result arrives in
     * onActivityResult; without a handler on the device the "not recognized" message is shown
     * instead.
     */
    private fun executeSpeechInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, originFlag!!.speech_recognition)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_sentance))
        try {
            startActivityForResult(intent, 3)
        } catch (a: ActivityNotFoundException) {
            Snackbar.make(
                parentLayout,
                getString(R.string.speech_not_recognized),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Same request as executeSpeechInput, handed to the in-app speechRecognizer, whose results
     * arrive through the listener set in initViews; the origin flag's speech_recognition code is
     * the language.
     */
    private fun executeSpeechInputCustom() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, originFlag!!.speech_recognition)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_sentance))
        speechRecognizer.startListening(intent)
    }

    /**
     * Computes an anchored adaptive banner width in dp from the container width in pixels. Before
     * layout the container width is 0, so the screen width is used; for example 1080 px at density
     * 2.625 gives 411 dp, since toInt drops the .43.
     */
    private fun getAdSizeBanner(container: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun getTextFromYandexApi() {
        // The source text becomes the one stored with the translation only on a successful reply.
        val sourceText = tvSourceText.text.toString()
        val apiKey = getString(R.string.yandex_key)
        // en-ru

        val from = originFlag!!.flagCode
        // The service takes a "from-to" pair; flag codes "en" and "ru" give "en-ru".
        val to = destinationFlag!!.flagCode
        val languagePair = "$from-$to"

        val service = ApiClient.getRetrofitInstance(this).create(TranslationApi::class.java)
        val call: Call<YandexModel> =
            service.getTranslationResults(
                apiKey,
                sourceText,
                languagePair
            )

        // Retrofit on Android runs these callbacks on the main thread, so they update views
        // directly.
        call.enqueue(object : Callback<YandexModel> {
            override fun onResponse(call: Call<YandexModel>, response: Response<YandexModel>) {
                progressBar!!.visibility = View.GONE
                // A response that is not successful hides the progress bar and shows the failure's
                // message. The translation state and text are left unchanged.
                if (!response.isSuccessful) {
                    Snackbar.make(
                        parentLayout,
                        getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                if (response.isSuccessful) {

                    // A new result unlinks the previous history and bookmark rows, so the bookmark
                    // icon returns to its unset state.
                    historyLatestModel = null
                    bookmarkLatestModel = null
                    isBookmarked = false
                    ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)


                    isTranslated = true

                    val myYandexText: YandexModel? = response.body()
                    if (myYandexText != null) {
                        firstTextString = sourceText
                        // Only the first translated segment is used.
                        secondTextString = myYandexText.text[0]
                        tvDestinationText.text = secondTextString
                        Log.d("TranslatorActivity", "Txt-d: $secondTextString")
                    }

                    // New key for this translation, then a history row is written under it when
                    // saving is enabled.
                    savingId = System.currentTimeMillis()
                    saveTranslatedHistory()
                }
            }

            override fun onFailure(call: Call<YandexModel>, t: Throwable) {
                // A failed call leaves the earlier translation state alone but replaces the
                // destination text with "No Results".
                Log.d("MyRetrofit", t.localizedMessage ?: t.toString())

                Snackbar.make(
                    parentLayout,
                    getString(R.string.cannot_language_code),
                    Snackbar.LENGTH_SHORT
                ).show()
                tvDestinationText.text = "No Results"
                progressBar!!.visibility = View.GONE
            }
        })
    }

    /**
     * Request code 2 is read as the destination choice in onActivityResult.
     */
    private fun goForLanguageDestinationSelection() {
        val intent = Intent(this, LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 2)
    }

    /**
     * Request code 1 is read as the origin choice in onActivityResult.
     */
    private fun goForLanguageOriginSelection() {

        val intent = Intent(this, LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 1)
    }

    /**
     * Builds the banner with an adaptive size for its container and loads it only when AdPolicy
     * allows ads.
     */
    private fun initBannerAds() {
        val policy = AdPolicy(this)
        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val mAdView = AdView(this)
        mAdView.adSize = getAdSizeBanner(adContainer)

        mAdView.adUnitId = AdUtils.banner_admob_inApp
        // Load the banner ad.
        if (policy.shouldGiveAds()) {
            AdUtils.loadMyAppBanner(adContainer, mAdView)
        }
    }

    /**
     * Order matters: preferences before the stored codes are read, listItems before those codes
     * are matched to flags, and both flags before their images and names are shown. It also
     * creates the clipboard manager, speech recognizer and player used later, and registers this
     * activity as the click listener of every control.
     */
    private fun initViews() {
        title = getString(R.string.text_translator_act_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(
            resources.getColor(R.color.colorWhite)
        )
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)

        listItems = AppUtils.addFlagsToList()
        originLang =
            sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE", "en")!!
        destinationLng =
            sharedPref.getString("MY_PREFS_DESTINATION_LANGUAGE", "af")!!

        // Codes not found in listItems fall back to English and Afrikaans in the two lookup
        // helpers.
        originFlag = checkOriginCodeAndGetModel(originLang)
        destinationFlag = checkDestinationCodeAndGetModel(destinationLng)

        Glide.with(this)
            .load(originFlag!!.flagImage)
            .into(ivSourceLanguage)
        tvSourceLanguage.text = originFlag!!.flagName

        Glide.with(this)
            .load(destinationFlag!!.flagImage)
            .into(ivDestinationLanguage)
        tvDestinationLanguage.text = destinationFlag!!.flagName

        cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        // One recognizer serves the activity's lifetime; its listener only updates
        // isRecognizerStarted, the recording bar and the source text.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onBeginningOfSpeech() {
                Log.d(TAG, "onBeginningOfSpeech")
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                Log.d(TAG, "onBufferReceived")
            }

            override fun onEndOfSpeech() {
                Log.d(TAG, "onEndOfSpeech")
                // The recording bar is visible from onReadyForSpeech until speech ends or an error
                // arrives.
                barSourceVoice.visibility = View.GONE
            }

            override fun onError(error: Int) {
                Log.d(TAG, "onError")
                isRecognizerStarted = false
                barSourceVoice.visibility = View.GONE
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                Log.d(TAG, "onEvent")
            }

            override fun onPartialResults(partialResults: Bundle?) {
                Log.d(TAG, "onPartialResults")
            }

            override fun onReadyForSpeech(params: Bundle?) {
                Log.d(TAG, "onReadyForSpeech")
                barSourceVoice.visibility = View.VISIBLE
            }

            override fun onResults(resultsBundle: Bundle?) {
                Log.d(TAG, "onResults")
                isRecognizerStarted = false
                // "results_recognition" is the bundle key SpeechRecognizer uses for its candidate
                // list; the first, best-ranked candidate becomes the source text, and since no
                // watcher is attached here no language detection follows.
                val stringList =
                    resultsBundle?.getStringArrayList("results_recognition") as ArrayList<String>
                tvSourceText.setText(stringList[0])
            }

            override fun onRmsChanged(rmsdB: Float) {
                Log.d(TAG, "onRmsChanged")
            }

        })

        // A blank player; releaseMediaPlayer or a speak request later replaces it.
        mediaPlayer = MediaPlayer()
        progressBar = findViewById(R.id.progressBar)


        ivSourceLanguage.setOnClickListener(this)
        tvSourceLanguage.setOnClickListener(this)
        ivSourceLanguageDropdown.setOnClickListener(this)
        ivSourcePaste.setOnClickListener(this)
        ivSourceVoice.setOnClickListener(this)
        cvTranslate.setOnClickListener(this)
        ivShuffle.setOnClickListener(this)
        ivDestinationLanguage.setOnClickListener(this)
        tvDestinationLanguage.setOnClickListener(this)
        ivDestinationLanguageDropdown.setOnClickListener(this)
        ivDestinationSpeak.setOnClickListener(this)
        ivDestinationShare.setOnClickListener(this)
        ivDestinationCopy.setOnClickListener(this)
        ivDestinationBookmark.setOnClickListener(this)
        ivCamera.setOnClickListener(this)
        tvCamera.setOnClickListener(this)
        ivSaved.setOnClickListener(this)
        tvSaved.setOnClickListener(this)
        ivHistory.setOnClickListener(this)
        tvHistory.setOnClickListener(this)
        fab.setOnClickListener(this)

        // Lets long texts scroll inside their own views.
        tvSourceText.movementMethod = ScrollingMovementMethod()
        tvDestinationText.movementMethod = ScrollingMovementMethod()

        ivClearAll.setOnClickListener(this)

        // isNestedScrollingEnabled exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            tvSourceText.isNestedScrollingEnabled = false
            tvDestinationText.isNestedScrollingEnabled = false
        }


    }

    private fun openChatActivity() {
        val intent = Intent(this, VoiceChatTranslatorActivity::class.java)
        startActivity(intent)
    }

    /**
     * Clears the screen as the clear button does before opening history, so coming back starts
     * from an empty translation with a new savingId; exceptions are swallowed.
     */
    private fun openHistoryActivity() {
        try {
            tvSourceText.setText("")
            tvDestinationText.text = ""
            releaseMediaPlayer()
            isTranslated = false
            historyLatestModel = null
            bookmarkLatestModel = null
            isBookmarked = false
            savingId = System.currentTimeMillis()
            ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
            val intent = Intent(this, HistoryActivity::class.java)
            startActivity(intent)
        } catch (e: java.lang.Exception) {

        }
    }

    private fun openOCRActivity() {
        val intent = Intent(this, MagnifierActivity::class.java)
        startActivity(intent)
    }

    private fun openSavedTransActivity() {
        val intent = Intent(this, SavedTranslationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Locks on the activity, the same lock SpeakRunnable holds while it sets up a player, so a
     * release cannot interleave with setup. A playing player is stopped, then reset, released and
     * set to null; a null player returns at once and errors are ignored.
     */
    private fun releaseMediaPlayer() {
        synchronized(this) {
            try {
                if (mediaPlayer == null) {
                    return
                }
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            } catch (e: java.lang.Exception) {

            }
        }
    }

    /**
     * Inserts one history row for the current pair under savingId, unless
     * "MY_PREFS_HISTORY_SAVING" is false (true when unset), and keeps it in historyLatestModel so
     * bookmark toggles can update it; saved starts false.
     */
    private fun saveTranslatedHistory() {

        val sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val isSavingEnable: Boolean = sharedPref.getBoolean("MY_PREFS_HISTORY_SAVING", true)

        if (isSavingEnable) {

            val model = HistoryModel()
            model.id = savingId
            model.originText = firstTextString
            model.originFlagImage = originFlag!!.flagImage
            model.originFlagCode = originFlag!!.flagCode
            model.originFlagName = originFlag!!.flagName
            model.originTtsCode = originFlag!!.speech_recognition

            model.destinationText = secondTextString
            model.destinationFlagImage = destinationFlag!!.flagImage
            model.destinationFlagCode = destinationFlag!!.flagCode
            model.destinationFlagName = destinationFlag!!.flagName
            model.destinationTtsCode = destinationFlag!!.speech_recognition

            model.saved = false

            Log.d(TAG, "History ${model.id}")
            historyLatestModel = model
            val mHistoryDao = MyRoomDatabase.getInstance(this).myHistoryDao()
            mHistoryDao.insertSingle(model)

            // The full list is read only to log it.
            val sizeList = mHistoryDao.all
            Log.d(TAG, "Size History: $sizeList")
        }
    }

    /**
     * Shows a message with a single OK button that just dismisses the dialog; callers here pass an
     * empty title.
     */
    private fun showAlertDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.okay),
                DismissListener()
            )

        builder.show()
    }

    /**
     * Swaps the two flags and moves the destination text into the source field and the source text
     * into the destination field: an en to af pair with source A and translation B becomes af to
     * en with B as source and A as destination. isTranslated, the stored language preferences and
     * the saved rows stay as they are.
     */
    private fun shuffleLanguages() {

        if (originFlag != null && destinationFlag != null) {

            val tempOriginFlag: FlagModel = originFlag as FlagModel
            originFlag = destinationFlag
            destinationFlag = tempOriginFlag

            firstTextString = tvDestinationText.text.toString()

            secondTextString = tvSourceText.text.toString()

            tvSourceText.setText(firstTextString)
            tvDestinationText.text = secondTextString

            Glide.with(this)
                .load(originFlag!!.flagImage)
                .into(ivSourceLanguage)
            tvSourceLanguage.text = originFlag!!.flagName

            Glide.with(this)
                .load(destinationFlag!!.flagImage)
                .into(ivDestinationLanguage)
            tvDestinationLanguage.text = destinationFlag!!.flagName


        }
    }

    /**
     * Toggles playback. A call while isPlaying is true clears it, releases the player and shows
     * the wait message; otherwise, with a connection, playback is marked as started and the text
     * goes to SpeakRunnable on a new thread. Any exception resets isPlaying.
     */
    private fun speakOut(tts: String, code: String) {
        try {
            if (isPlaying) {

                Snackbar.make(parentLayout, getString(R.string.wait), Snackbar.LENGTH_SHORT)
                    .show()
                isPlaying = false
                releaseMediaPlayer()
            } else {
                if (AppUtils.isConnectionAvailable(this)) {
                    isPlaying = true
                    val speakRunnable = SpeakRunnable(this, tts, code)
                    // The player is set up on a new thread and prepared asynchronously.
                    Thread(speakRunnable).start()
                } else {
                    isPlaying = false
                    Snackbar.make(
                        parentLayout,
                        getString(R.string.no_connections),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            isPlaying = false
        }
    }

    /**
     * Stops and cancels an active session first, then always destroys the recognizer; errors are
     * ignored since this runs during teardown.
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

    /**
     * Handles three request codes: 1 sets and stores the origin language and clears both texts, 2
     * sets and stores the destination language and clears only the translation, 3 puts the top
     * result of the system speech activity into the source field. Both language branches drop the
     * current history and bookmark links.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                Log.d(TAG, " origin Entered")
                if (resultCode == Activity.RESULT_OK) {
                    val flagModel = data?.getParcelableExtra<FlagModel>("LANGUAGE_SELECTION_KEY")
                    if (flagModel != null) {
                        sharedPref.edit()
                            .putString("MY_PREFS_ORIGIN_LANGUAGE", flagModel.flagCode).apply()
                        Log.d(TAG, " origin language: ${flagModel.flagName}")

                        originFlag = flagModel


                        Glide.with(this)
                            .load(originFlag!!.flagImage)
                            .into(ivSourceLanguage)
                        tvSourceLanguage.text = originFlag!!.flagName


                        // A new source language invalidates the entered text as well as its
                        // translation.
                        tvSourceText.setText("")
                        tvDestinationText.text = ""
                        isTranslated = false
                        historyLatestModel = null
                        bookmarkLatestModel = null
                        isBookmarked = false
                        ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                    }
                }
            }
            2 -> {
                Log.d(TAG, " destination Entered")
                val flagModel = data?.getParcelableExtra<FlagModel>("LANGUAGE_SELECTION_KEY")
                if (flagModel != null) {
                    sharedPref.edit()
                        .putString("MY_PREFS_DESTINATION_LANGUAGE", flagModel.flagCode).apply()
                    Log.d(TAG, " destination language: ${flagModel.flagName}")

                    destinationFlag = flagModel

                    Glide.with(this)
                        .load(destinationFlag!!.flagImage)
                        .into(ivDestinationLanguage)
                    tvDestinationLanguage.text = destinationFlag!!.flagName

                    // The source text is kept; only the translation and its links are cleared.
                    tvDestinationText.text = ""
                    isTranslated = false
                    historyLatestModel = null
                    bookmarkLatestModel = null
                    isBookmarked = false
                    ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                }
            }
            3 -> {
                if (resultCode == RESULT_OK && null != data) {
                    val result: ArrayList<String> =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                    val recognizedVoiceText = result[0]
                    tvSourceText.setText(recognizedVoiceText)
                }
            }
        }
    }

    /**
     * AppUtils.setDefaultLanguage runs before setContentView, and initViews after it, since
     * initViews reaches the views through the synthetic layout references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.setDefaultLanguage(this)

        setContentView(R.layout.activity_translator)

        InternetDialogHelper.showInternetDialog(this)

        initViews()
    }

    override fun onDestroy() {

        // Clearing isPlaying first makes a SpeakRunnable that has not yet taken the lock drop its
        // request instead of creating a player after teardown.
        isPlaying = false
        releaseMediaPlayer()

        stopRecognizer()
        super.onDestroy()
    }

    /**
     * The toolbar up arrow acts as back; the event still goes on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 1 matches the RECORD_AUDIO request from appPermissionsCheck; only a grant is
     * reported to the user.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Snackbar.make(
                    parentLayout,
                    getString(R.string.permissions_granted),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
        }
    }

    /**
     * Resets the bookmark icon only when the bookmark table is empty, such as after every bookmark
     * was deleted on another screen; otherwise the current state is kept. Errors are ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            val mWishListDao = MyRoomDatabase.getInstance(this).myBookmarkDao()
            val sizeList = mWishListDao.all
            if (sizeList.size == 0) {
                ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                isBookmarked = false
            }
        } catch (e: Exception) {

        }
    }

    /**
     * The microphone permission is checked on every start, so a denied request is asked again the
     * next time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        appPermissionsCheck()
    }

    /**
     * Runs on-device language identification over the whole text; a code other than "und"
     * (undetermined) is matched to a flag and announced. The task listeners run on the main
     * thread, and since the watcher is attached only during a paste, this runs once per paste.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val firebaseText = s.toString()

        val identifier = FirebaseNaturalLanguage.getInstance().languageIdentification
        val mFirebaseTask = identifier.identifyLanguage(firebaseText)

        mFirebaseTask.addOnSuccessListener { firebaseLanguageCode ->
            if (firebaseLanguageCode != null && !firebaseLanguageCode.equals("und", true)) {
                checkCodeAndSetFlag(firebaseLanguageCode)

                Snackbar.make(
                    parentLayout,
                    "Language Detected: $firebaseLanguageCode",
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
        mFirebaseTask.addOnFailureListener {

            Snackbar.make(
                parentLayout,
                getString(R.string.cannot_language_code),
                Snackbar.LENGTH_SHORT
            )
                .show()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Exact, case-sensitive match of a stored code; the last match wins and English is returned
     * when none matches.
     */
    private fun checkOriginCodeAndGetModel(code: String): FlagModel {
        var codeToReturn = FlagModel("en", R.drawable.us, "English", true, "en", true)

        for (i in 0 until listItems.size) {
            if (listItems[i].flagCode == code) {
                codeToReturn = listItems[i]

            }
        }
        return codeToReturn
    }

    /**
     * Same lookup for the destination, returning Afrikaans with speech code "af-ZA" when none
     * matches.
     */
    private fun checkDestinationCodeAndGetModel(code: String): FlagModel {
        var codeToReturn = FlagModel("af", R.drawable.af, "Afrikaans", true, "af-ZA", true)

        for (i in 0 until listItems.size) {
            if (listItems[i].flagCode == code) {
                codeToReturn = listItems[i]

            }
        }
        return codeToReturn
    }

    /**
     * Asks for RECORD_AUDIO under request code 1 when it is not yet granted; the reply arrives in
     * onRequestPermissionsResult.
     */
    private fun appPermissionsCheck() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@TranslatorActivity,
                arrayOf(android.Manifest.permission.RECORD_AUDIO),
                1
            )
        }
    }

    /**
     * Builds the text-to-speech URL and sets up a new MediaPlayer on the calling thread, preparing
     * it asynchronously. Playback
     * starts from PreparedListener. isPlaying is cleared on completion, on error, or if setup
     * throws.
     */
    class SpeakRunnable internal constructor(
        activity: TranslatorActivity,
        text: String,
        languageCode: String
    ) : Runnable {
        /**
         * The activity whose isPlaying and mediaPlayer this runnable reads and replaces.
         */
        private val activity: TranslatorActivity = activity
        private val text: String = text
        private val languageCode: String = languageCode
        override fun run() {
            // Builds the query from the encoded text and language; text "good day" with code
            // "af-ZA" gives the endpoint followed by "&q=good%20day&tl=af-ZA&client=tw-ob".
            val textToSpeak = "&q=" + Uri.encode(text)

            val endPoint = "https://translate.google.com/translate_tts?ie=UTF-8"

            val languageParams = "&tl=$languageCode&client=tw-ob"
            val url = endPoint + textToSpeak + languageParams

            synchronized(activity) {
                // A request stopped or torn down before this point is dropped.
                if (!activity.isPlaying) {
                    return
                }
                // Any earlier player is released before the new one is stored, all under the
                // activity's lock.
                activity.releaseMediaPlayer()

                activity.mediaPlayer = MediaPlayer()

                try {
                    activity.mediaPlayer!!.setDataSource(activity, Uri.parse(url))
                    activity.mediaPlayer!!.setOnPreparedListener(PreparedListener())
                    activity.mediaPlayer!!.setOnCompletionListener(CompletionListener(this))
                    activity.mediaPlayer!!.setOnErrorListener(ErrorListener(this))
                    // prepareAsync returns at once; since this worker thread has no Looper, the
                    // player delivers its callbacks on the main looper.
                    activity.mediaPlayer!!.prepareAsync()
                } catch (e: Exception) {
                    activity.isPlaying = false
                    e.printStackTrace()
                }
            }
        }

        /**
         * Starts playback as soon as preparation finishes.
         */
        class PreparedListener : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                mp.start()
            }
        }

        /**
         * Clears isPlaying when playback ends, so the next speak tap starts a new request rather
         * than stopping.
         */
        class CompletionListener(speakRunnable: SpeakRunnable) :
            MediaPlayer.OnCompletionListener {
            private val speakRunnable: SpeakRunnable = speakRunnable
            override fun onCompletion(mp: MediaPlayer?) {

                speakRunnable.activity.isPlaying = false
            }

        }

        /**
         * Clears isPlaying on a player error; returning false makes MediaPlayer also call the
         * completion listener.
         */
        class ErrorListener(speakRunnable: SpeakRunnable) :
            MediaPlayer.OnErrorListener {
            private val speakRunnable: SpeakRunnable = speakRunnable
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                speakRunnable.activity.isPlaying = false
                return false
            }

        }

    }



}
