/*
 * Translates text handed over by another screen (usually clipboard text) from a detected source
 * language into a chosen destination language, and lets the user speak, share, copy or bookmark
 * the result. The incoming text is placed in tvSourceText, whose change listener runs on-device
 * language identification to pick the origin flag; the translate button then sends that text with
 * an "origin-destination" code pair through the Retrofit YandexApi service. A successful reply
 * fills the mutable state (firstTextString, secondTextString, isTranslated, savingId) that the
 * speak, share, copy and bookmark handlers read, and writes a history row. History and bookmark
 * rows share savingId as their id, and the bookmark toggle keeps the history row's saved flag in
 * step with it. Audio playback runs on a background thread and swaps mediaPlayer under the
 * activity's monitor, the same lock releaseMediaPlayer takes.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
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

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.tuyenmonkey.mkloader.MKLoader
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase

import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel as LanguageModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdsUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as Utils
import com.pelvelix.translator.voice.translate.dictionary.retrofit.RetrofitClient
import com.pelvelix.translator.voice.translate.dictionary.retrofit.TranslationService as YandexApi
import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse as YandexResponse

import kotlinx.android.synthetic.main.activity_auto_copy.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener for every action view and as the TextWatcher on tvSourceText, so
 * onClick and onTextChanged are the entry points for all user input.
 */
class ClipboardTranslatorActivity : AppCompatActivity(),View.OnClickListener, TextWatcher{
    val TAG = "OCRActivity"
    /**
     * Full language list from Utils.addFlagsToList, filled in initViews; every code-to-model
     * lookup below scans it, so it must be loaded before any lookup.
     */
    private var listItems = ArrayList<LanguageModel>()
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True from the moment a playback is requested until it completes, errors or is cancelled;
     * speakOut reads it both as a toggle (a second tap stops audio) and, on the worker thread, as
     * a cancel signal.
     */
    private var isPlaying = false
    /**
     * Preference defaults; initViews overwrites both from SharedPreferences before they are used.
     */
    private var originLang:String = "en"
    private var destinationLng:String = "af"
    private var originFlag:LanguageModel? = null
    private var destinationFlag:LanguageModel? = null
    /**
     * Text pair of the last successful translation; history, bookmark, speak, share and copy all
     * read these rather than the views, so they stay consistent even if the source field is edited
     * afterwards.
     */
    private var firstTextString = "Text"
    private var secondTextString = "Text"
    /**
     * Shared primary key for the history row and the bookmark row of one translation, reset to
     * System.currentTimeMillis() after each successful reply and on clear-all.
     */
    private var savingId:Long = 2
    private lateinit var sharedPref:SharedPreferences
    private var progressBar: MKLoader?=null
    /**
     * Gates speak, share, copy and bookmark; set only in a successful onResponse and cleared when
     * the destination language changes or on clear-all.
     */
    private var isTranslated = false
    private lateinit var cm:ClipboardManager
    /**
     * Rows written for the current translation, kept so the bookmark toggle can update the same
     * history row and delete the same bookmark; nulled whenever a new translation or language
     * change starts a fresh result.
     */
    private var historyLatestModel:HistoryModel?=null
    private var bookmarkLatestModel:BookmarkModel?=null
    private var isBookmarked = false

    /**
     * Builds a bookmark from the current translation pair and flags, inserts it with the same id
     * as the history row, and, if history saving is on, rewrites that history row with saved =
     * true. The caller must have checked isTranslated, since the fields and both flags are read
     * without further checks.
     */
    private fun bookmarkTranslatedData(){
        val bookmarkModel = BookmarkModel()
        bookmarkModel.id = savingId
        bookmarkModel.originText = firstTextString
        bookmarkModel.originFlagImage = originFlag!!.flagImage
        bookmarkModel.originFlagCode = originFlag!!.flagCode
        bookmarkModel.originFlagName = originFlag!!.flagName
        bookmarkModel.originTtsCode = originFlag!!.speech_recognition
        bookmarkModel.destinationText = secondTextString
        bookmarkModel.destinationFlagImage = destinationFlag!!.flagImage
        bookmarkModel.destinationFlagCode = destinationFlag!!.flagCode
        bookmarkModel.destinationFlagName = destinationFlag!!.flagName
        bookmarkModel.destinationTtsCode = destinationFlag!!.speech_recognition
        bookmarkLatestModel = bookmarkModel

        Log.d(TAG, "BM Saving"+ bookmarkLatestModel!!.id)
        // The insert and the later getAll run on the calling thread, the main thread here.
        val bookmarkDao = MyRoomDatabase.getInstance(this).myBookmarkDao()
        bookmarkDao.insertSingle(bookmarkModel)
        isBookmarked = true

        Log.d(TAG, "Size Bookmarks: " + bookmarkDao.all)

        Snackbar.make(parentLayout, getString(R.string.trans_saved),
            Snackbar.LENGTH_SHORT
        ).show()

        // Default true: history is saved unless the user has switched it off under this key.
        val prefs = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val bool = prefs.getBoolean("MY_PREFS_HISTORY_SAVING",true)
        if(bool){
            // Null when history saving was off at translation time or the result was reset, in
            // which case only the bookmark table changes.
            if(historyLatestModel!=null){
                ivDestinationBookmark.setImageResource(R.drawable.ic_bookmarked_icon)
                Log.d(TAG, "Check "+historyLatestModel!!.id)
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
                MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel!!)
                Log.d(TAG, "UPDATED "+historyLatestModel!!.id)
            }
        }



    }

    /**
     * Matches a detected language code case-insensitively against listItems and, on a match, shows
     * that flag and makes it the origin; with no match the origin flag and its views are left
     * unchanged. If several entries match, the last one wins because the loop does not stop.
     */
    private fun checkCodeAndSetFlag(code:String){
        for(i in listItems){
            if (i.flagCode.equals(code,true)){
                Glide.with(this).load(i.flagImage).into(ivSourceLanguage)
                tvSourceLanguage.text = i.flagName
                originFlag = i
                Log.d("SCANNEDTEXTNEW: ", "Lang ${i.flagName}")
            }
        }
    }

    /**
     * Returns the listItems entry whose code equals the argument exactly (case-sensitive), or a
     * built-in Afrikaans model when none matches; e.g. a stored code "xx" not in the list falls
     * back to "af".
     */
    private fun checkDestinationCodeAndGetModel(code:String): LanguageModel {
        var defaultModel = LanguageModel("af", R.drawable.af,"Afrikaans",true,"af-ZA",true)
        for(i in listItems){
            if(i.flagCode==code){
                defaultModel = i

            }
        }
        return defaultModel
    }

    /**
     * Same lookup for the origin side, falling back to a built-in English model, so originFlag is
     * never null after initViews.
     */
    private fun checkOriginCodeAndGetModel(code:String): LanguageModel {
        var defaultModel = LanguageModel("en", R.drawable.us,"English",true,"en",true)
        for(i in listItems){
            if(i.flagCode==code){
                defaultModel = i

            }
        }
        return defaultModel
    }


    /**
     * Computes an anchored adaptive banner width in dp from the container width in pixels divided
     * by screen density.
     */
    private fun getAdSizeBanner(adContainer: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adContainer.width.toFloat()
        // Width is 0 before the container is laid out, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Example: 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
    }

    /**
     * Runs on-device text recognition on the image file at path and puts any recognized text in
     * tvSourceText, which in turn triggers language detection through onTextChanged.
     */
    private fun getTextFromImage(path:String){
        val bitmap = BitmapFactory.decodeFile(path,BitmapFactory.Options())
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
        // Processing is asynchronous; results arrive on the success or failure listener, and
        // failures are only logged.
        val getText_ = detector.processImage(image)
        getText_.addOnSuccessListener {
            val scannedTextData = it!!.text
            Log.d("SCANNEDTEXT: ", "Scuccess $scannedTextData")
            if(scannedTextData.isNotEmpty()){
                tvSourceText.text = scannedTextData
            }else{
                Snackbar.make(parentLayout, getString(R.string.no_text_in_image),
                    Snackbar.LENGTH_SHORT
                ).show()
            }

        }.addOnFailureListener {
            Log.d("SCANNEDTEXT: ", "Failed ")
        }
    }

    /**
     * Sends the current source text for translation and, on success, stores the pair, resets
     * bookmark state and writes a new history row. The caller shows the progress loader first;
     * both callbacks hide it.
     */
    private fun getTextFromYandexApi(){
        // The source text is captured when the request is sent. On a successful reply it becomes
        // the text later written to history and bookmarks, even if the field changes meanwhile.
        val sourceText = tvSourceText.text.toString()
        val fc = originFlag!!.flagCode
        val sc = destinationFlag!!.flagCode
        // Language pair in "origin-destination" form, e.g. "en-af" for English to Afrikaans.
        val response = "$fc-$sc"
        val retofitInstance = RetrofitClient.getRetrofitInstance(this).create(YandexApi::class.java)
        val result = retofitInstance.getTranslationResults(getString(R.string.yandex_key),sourceText,response)

        // Retrofit delivers both callbacks on the main thread, so the views and fields are touched
        // directly.
        result.enqueue(object : Callback<YandexResponse?> {
            override fun onFailure(call: Call<YandexResponse?>, t: Throwable) {
                Log.d("MyRetrofit", t.localizedMessage ?: t.toString())
                Snackbar.make(parentLayout, getString(R.string.cannot_language_code),
                    Snackbar.LENGTH_SHORT
                ).show()
                // The destination view shows this text, but isTranslated and the stored pair keep
                // their earlier values.
                tvDestinationText.text = "No Results"
                progressBar!!.visibility = View.GONE

            }

            override fun onResponse(
                call: Call<YandexResponse?>,
                response: Response<YandexResponse?>
            ) {
                // The loader is hidden for every response. A non-success status shows the failure's
                // message and changes nothing else.
                progressBar!!.visibility = View.GONE
                if(!response.isSuccessful){
                    Snackbar.make(parentLayout, getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                if(response.isSuccessful){
                    // A new result starts with no linked history or bookmark row and an unfilled
                    // bookmark icon.
                    historyLatestModel = null
                    bookmarkLatestModel = null
                    isBookmarked = false
                    ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                    isTranslated = true
                    // When the body is null the previous text pair is kept, yet isTranslated is
                    // set and a history row is still written with that pair.
                    val a = response.body()
                    if(a!=null){
                        firstTextString = sourceText
                        secondTextString = a.text[0]
                        tvDestinationText.text = secondTextString
                        Log.d("TranslatorActivity","Txt-d: ${secondTextString}")
                    }
                    // New id taken before the history insert so the history row and any later
                    // bookmark share it.
                    savingId = System.currentTimeMillis()

                    saveTranslatedHistory()
                }
            }
        })
    }

    /**
     * Opens the language picker with request code 2; onActivityResult handles that code as the
     * destination choice.
     */
    private fun goForLanguageDestinationSelection() {
        val intent = Intent(this@ClipboardTranslatorActivity, LanguageSelectionActivity::class.java)
        startActivityForResult(intent,2)
    }

    /**
     * The AdView is always built and sized, but it is loaded into the container only when
     * AdsPolicy allows ads.
     */
    private fun initBannerAds(){
        val myAdsHelper = AdsPolicy(this)
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAds = AdView(this)
        bannerAds.setAdSize(getAdSizeBanner(adContainerView))
        bannerAds.adUnitId = AdsUtils.banner_admob_inApp

        if(myAdsHelper.shouldGiveAds()){
            AdsUtils.loadMyAppBanner(adContainerView,bannerAds)
        }
    }



    /**
     * Sets up the toolbar, loads the language list and saved language pair, wires listeners and
     * takes the incoming text. The order matters: listItems must be filled before the two lookups,
     * and the text listener must be attached before the intent text is set so that text is
     * language-checked.
     */
    private fun initViews() {
        title = getString(R.string.in_app_act_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite));
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)

        listItems = Utils.addFlagsToList()

        // Stored codes come from earlier runs; the destination key is also written by
        // onActivityResult.
        originLang = sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE","en")!!
        destinationLng = sharedPref.getString("MY_PREFS_DESTINATION_LANGUAGE","af")!!
        originFlag = checkOriginCodeAndGetModel(originLang)
        destinationFlag = checkDestinationCodeAndGetModel(destinationLng)



        Glide.with(this).load(originFlag!!.flagImage).into(ivSourceLanguage)
        tvSourceLanguage.text = originFlag!!.flagName

        Glide.with(this).load(destinationFlag!!.flagImage).into(ivDestinationLanguage)
        tvDestinationLanguage.text = destinationFlag!!.flagName




        // Used only by the copy action to put the translated text on the clipboard.
        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Every change to the source text, including the programmatic one below, starts language
        // identification.
        tvSourceText.addTextChangedListener(this)

        mediaPlayer = MediaPlayer()



        progressBar =  findViewById(R.id.progressBar)
        try {
            // The text arrives as an intent extra; null means the screen was opened without text,
            // so it is closed, while an empty string leaves the field blank.
            val clipboardText = intent.getStringExtra("TOWARDS_CLIPBOARD_TRANSLATOR")
            if(clipboardText!=null){
                if(clipboardText.isNotEmpty()){
                    tvSourceText.text = clipboardText
                }
            }else{
                onBackPressed()
            }

        }catch (ex:Exception){

        }

        cvTranslate.setOnClickListener(this)
        ivDestinationLanguage.setOnClickListener(this)
        tvDestinationLanguage.setOnClickListener(this)
        ivDestinationLanguageDropdown.setOnClickListener(this)
        ivDestinationSpeak.setOnClickListener(this)
        ivDestinationShare.setOnClickListener(this)
        ivDestinationCopy.setOnClickListener(this)
        ivDestinationBookmark.setOnClickListener(this)

        tvSourceText.movementMethod = ScrollingMovementMethod()
        tvDestinationText.movementMethod = ScrollingMovementMethod()
        ivClearAll.setOnClickListener(this)

        // Lets each text view scroll its own content instead of passing scroll to a parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvSourceText.isNestedScrollingEnabled = false
            tvDestinationText.isNestedScrollingEnabled = false
        }




    }



    /**
     * Stops, resets and frees the current player and sets the field to null, doing nothing when
     * there is none. It locks the activity, the same monitor the speakOut worker holds while
     * swapping players, so a release and a swap never interleave.
     */
    @Synchronized
    fun releaseMediaPlayer() {
        try {
            if (mediaPlayer == null)
                return
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            // Reset before release; exceptions from a player in an unsuitable state are swallowed.
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }catch (ex:java.lang.Exception){}
    }



    /**
     * Inserts a history row for the current translation pair with saved = false when history
     * saving is enabled, and remembers it in historyLatestModel so the bookmark toggle can update
     * it later; with saving off nothing is written and historyLatestModel stays null.
     */
    private fun saveTranslatedHistory(){
        val prefs = this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val bool = prefs.getBoolean("MY_PREFS_HISTORY_SAVING",true)
        if(bool){
            val historyModel = HistoryModel()
            historyModel.id = savingId
            historyModel.originText = firstTextString
            historyModel.originFlagImage = originFlag!!.flagImage
            historyModel.originFlagCode = originFlag!!.flagCode
            historyModel.originFlagName = originFlag!!.flagName
            historyModel.originTtsCode = originFlag!!.speech_recognition
            historyModel.destinationText = secondTextString
            historyModel.destinationFlagImage = destinationFlag!!.flagImage
            historyModel.destinationFlagCode = destinationFlag!!.flagCode
            historyModel.destinationFlagName = destinationFlag!!.flagName
            historyModel.destinationTtsCode = destinationFlag!!.speech_recognition
            historyModel.saved = false
            Log.d(TAG, "History "+ historyModel.id)
            historyLatestModel = historyModel
            val historyDao = MyRoomDatabase.getInstance(this).myHistoryDao()
            historyDao.insertSingle(historyModel)
            Log.d(TAG, "Size History: " + historyDao.all)
        }

    }

    /**
     * Shows a one-button message dialog; used for share and copy when nothing has been translated
     * yet.
     */
    private fun showAlertDialog(title:String,msg:String){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
            .setMessage(msg)
            .setPositiveButton("Ok",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                })

        builder.show()
    }

    /**
     * Toggles spoken playback of text in ttsLang: a tap while playing stops it, otherwise a worker
     * thread builds a new MediaPlayer for a remote speech URL. Playback needs a connection;
     * without one isPlaying is reset and a message is shown.
     */
    private fun speakOut(text: String,ttsLang: String) {

        try {
            // Clearing the flag first also cancels a worker that has not yet reached its
            // synchronized block.
            if (isPlaying) {
                isPlaying = false
                releaseMediaPlayer()
            } else {
                if(Utils.isConnectionAvailable(this)){
                    isPlaying = true
                    // Network setup and prepare() block, so they run off the main thread.
                    val backgroundThread = Thread {
                        val query = "&q=" + Uri.encode(text)
                        val player = MediaPlayer()
                        // Here this is the activity, since a lambda does not rebind it. If
                        // playback was cancelled between start and here, the fresh player is freed
                        // and the thread ends; otherwise any old player is released and the new
                        // one is installed under the lock.
                        synchronized(this) {
                            if (!isPlaying) {
                                player.release()
                                return@Thread
                            }
                            releaseMediaPlayer()
                            mediaPlayer = player
                        }
                        try {
                            player.setDataSource(
                                this,
                                Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8$query&tl=$ttsLang&client=tw-ob")
                            )
                            // Playback starts as soon as preparation finishes; completion or error
                            // clears isPlaying so the next tap plays again.
                            player.setOnPreparedListener {
                                it.start()
                            }
                            player.setOnCompletionListener {
                                isPlaying = false
                            }
                            // Returning false lets the player also call the completion listener
                            // after the error.
                            player.setOnErrorListener { mp, what, extra ->
                                isPlaying = false
                                false
                            }

                            // Synchronous prepare on this worker thread; any failure here clears
                            // isPlaying.
                            player.prepare()// might take long for buffering.
                        } catch (e: Exception) {
                            isPlaying = false
                            e.printStackTrace()
                        }
                    }

                    backgroundThread.start()
                }else{
                    isPlaying  = false
                    Snackbar.make(parentLayout, getString(R.string.no_connections),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

            }
        }catch (ex:Exception){
            isPlaying = false
        }

    }
    /**
     * Handles the language picker's reply (request code 2): stores the chosen destination code,
     * shows its flag and name, and clears the shown translation and the bookmark link so the old
     * result cannot be bookmarked under the new language. A null intent or missing extra leaves
     * everything as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2) {


            Log.d(TAG," destination Entered")
            val bean = data?.getParcelableExtra<LanguageModel>("LANGUAGE_SELECTION_KEY")

            if(bean!=null){
                // Persisted so the next launch starts with this destination via initViews.
                sharedPref.edit().putString("MY_PREFS_DESTINATION_LANGUAGE",bean.flagCode).apply()

                Log.d(TAG," destination language: ${bean.flagName}")
                destinationFlag = bean
                Glide.with(this).load(destinationFlag!!.flagImage).into(ivDestinationLanguage)
                tvDestinationLanguage.text = destinationFlag!!.flagName

                tvDestinationText.text = ""
                isTranslated = false
                isTranslated = false
                historyLatestModel = null
                bookmarkLatestModel = null
                isBookmarked = false
                ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
            }
        }
    }

    /**
     * Runs language identification on the whole current text for every change and, when a language
     * is found, switches the origin flag to it. Each call starts its own task, so several may be
     * pending after rapid edits.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val detector = s.toString()
        Log.d("SCANNEDTEXTNEW: ", "" + detector)
        val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification
        val identifyLanguage_ = languageIdentifier.identifyLanguage(detector)
        identifyLanguage_.addOnSuccessListener {
            if(it!=null){
                // "und" is the identifier's value for an undetermined language; then the origin
                // flag is left as it was and a message is shown.
                if(!it.equals("und",true)){
                    Log.d("SCANNEDTEXTNEW: ", "Success Detect")
                    // Origin changes only if the code matches an entry in listItems.
                    checkCodeAndSetFlag(it)
                    Snackbar.make(parentLayout, "Language Detected: " + it,
                        Snackbar.LENGTH_SHORT
                    ).show()


                }else{
                    Log.d("SCANNEDTEXTNEW: ", "FAiled Un")
                    Snackbar.make(parentLayout, getString(R.string.cannot_detect_language),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }

        }.addOnFailureListener {
            Log.d("SCANNEDTEXTNEW: ", "FAiled Detect")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {


    }

    /**
     * Dispatches clicks by view id; speak, share, copy and bookmark act only when isTranslated is
     * true and read the stored pair rather than the views.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cvTranslate ->{
                // Both flags are set in initViews, so the empty-text check below is what normally
                // decides.
                if(originFlag!=null && destinationFlag!=null){
                    val originName = tvSourceText.text.toString()
                    if(originName.isNotEmpty()){
                        // Hidden again in both Retrofit callbacks.
                        progressBar!!.visibility = View.VISIBLE
                        getTextFromYandexApi()
                    }else{

                        Snackbar.make(parentLayout, getString(R.string.enter_some_text),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }

                }else{

                    Snackbar.make(parentLayout, getString(R.string.enter_some_text),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

            }
            // Clears the shown result, stops any audio and drops the links to saved rows; the
            // source text stays. A fresh id is taken so a later save gets a new key.
            R.id.ivClearAll ->{
                tvDestinationText.text = ""
                releaseMediaPlayer()
                isTranslated = false
                historyLatestModel = null
                bookmarkLatestModel = null
                isBookmarked = false
                savingId = System.currentTimeMillis()
                ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
            }
            R.id.ivDestinationLanguageDropdown ->{
                goForLanguageDestinationSelection()
            }
            R.id.tvDestinationLanguage ->{
                goForLanguageDestinationSelection()
            }
            R.id.ivDestinationLanguage ->{
                goForLanguageDestinationSelection()
            }
            R.id.ivDestinationSpeak ->{
                // Also requires non-empty source text, but what is spoken is the stored
                // secondTextString in the destination language's speech code.
                if(isTranslated){
                    val originName = tvSourceText.text.toString()
                    if(originName.isNotEmpty()){
                        Log.d(TAG," Txt: ${secondTextString}")
                        val ttsCode =  destinationFlag!!.speech_recognition
                        speakOut(secondTextString,ttsCode)
                        Snackbar.make(parentLayout, "Text to Speech  for ${destinationFlag!!.flagName}",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }else{

                        Snackbar.make(parentLayout, getString(R.string.translate_some_text),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }





                }else{

                    Snackbar.make(parentLayout, getString(R.string.translate_some_text),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }

            }
            R.id.ivDestinationShare ->{
                if(isTranslated){

                    // Plain-text share of the stored translation prefixed by the destination
                    // language name.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "Translated Text")
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Language: ${destinationFlag!!.flagName}\n$secondTextString")
                    shareIntent.type = "text/plain"
                    startActivity(shareIntent)
                }else{
                    val string = getString(R.string.translate_some_text)
                    showAlertDialog("",string)
                }
            }

            R.id.ivDestinationCopy ->{
                if(isTranslated){

                    // Replaces the clipboard content with the stored translation.
                    cm.text = secondTextString
                    Snackbar.make(parentLayout, getString(R.string.copied),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }else{
                    val string = getString(R.string.translate_some_text)
                    showAlertDialog("",string)
                }
            }

            R.id.ivDestinationBookmark ->{
                // The icon toggles: first tap saves a bookmark (only after a translation), a
                // second tap deletes the bookmark saved by that first tap.
                if(!isBookmarked){
                    if(isTranslated){
                        bookmarkTranslatedData()
                        ivDestinationBookmark.setImageResource(R.drawable.ic_bookmarked_icon)
                    }else{

                        Snackbar.make(parentLayout, getString(R.string.translate_some_text),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    // Deletes the remembered bookmark row, which has the same id as the history
                    // row.
                    Log.d(TAG, "BM Deleting"+ bookmarkLatestModel!!.id)
                    val bookmarkDao = MyRoomDatabase.getInstance(this).myBookmarkDao()
                    bookmarkDao.deleteSingle(bookmarkLatestModel!!)
                    ivDestinationBookmark.setImageResource(R.drawable.ic_bookmark_icon)
                    Snackbar.make(parentLayout, getString(R.string.deleted),
                        Snackbar.LENGTH_SHORT
                    ).show()

                    isBookmarked = false

                    // Mirrors the save path: the linked history row is rewritten with saved =
                    // false so history no longer marks it as bookmarked.
                    val prefs = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
                    val bool = prefs.getBoolean("MY_PREFS_HISTORY_SAVING",true)
                    if(bool){
                        if(historyLatestModel!=null){
                            Log.d(TAG, "Check "+historyLatestModel!!.id)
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
                            MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel!!)
                            Log.d(TAG, "UPDATED "+historyLatestModel!!.id)
                        }
                    }

                }
            }
        }
    }

    /**
     * Clearing isPlaying first makes a worker still in startup drop its player instead of
     * installing it.
     */
    override fun onDestroy() {
        isPlaying = false
        releaseMediaPlayer()


        super.onDestroy()
    }

    /**
     * Utils.setDefaultLanguage runs before setContentView, and initViews comes after it because it
     * uses the synthetic view references from that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setDefaultLanguage(this)
        setContentView(R.layout.activity_auto_copy)
        initViews()
    }

    /**
     * The toolbar's home arrow closes the screen like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
