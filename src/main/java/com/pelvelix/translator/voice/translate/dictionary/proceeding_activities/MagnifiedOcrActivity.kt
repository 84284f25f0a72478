/*
 * Reads text from an image file, detects its language and translates it into a chosen destination
 * language. initViews loads the saved language pair from shared preferences, then passes the image
 * path from the launching intent to getTextFromImage. The recognized text is written into the
 * source view, and this activity, as that view's TextWatcher, runs language identification and
 * updates the source flag. Tapping translate sends the text to the translation service; a
 * successful reply stores the result and inserts a history row. The bookmark, share, copy and
 * speak actions all depend on the isTranslated, savingId and latest-model fields, which a
 * successful translation, clear-all and a destination change reset.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.tuyenmonkey.mkloader.MKLoader
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.retrofit.RetrofitClient as ApiClient
import com.pelvelix.translator.voice.translate.dictionary.retrofit.TranslationService
import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse as YandexModel
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdsChecker
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdsManager
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper as ConnectionDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.URLEncoder
import java.util.ArrayList

/**
 * Acts as the click listener for every button and as the TextWatcher for the source text view.
 */
class MagnifiedOcrActivity : AppCompatActivity(), View.OnClickListener,TextWatcher {
   /**
    * Opened on "MY_PREFS". It is read for the saved language pair and written when a destination
    * is picked.
    */
   lateinit var sharedPref : SharedPreferences
    /**
     * Replaced by a fresh player on each speech request and set to null by releaseMediaPlayer, so
     * code touching it must allow null.
     */
    var mediaPlayer : MediaPlayer ?=null
    /**
     * True from the start of a speech request until the player completes, errors or is stopped. A
     * tap on speak while it is true stops playback instead of starting another request.
     */
    var isPlaying = false
    /**
     * Set only by a successful translation reply and cleared by clear-all or a destination change.
     * Share, copy, bookmark and speak refuse to act while it is false.
     */
    var isTranslated = false
    /**
     * Drives the bookmark toggle: when true, the next tap deletes bookmarkLatestModel instead of
     * inserting a new row.
     */
    var isBookmarked = false
    /**
     * The bookmark and history rows written for the current translation. They are kept so a later
     * bookmark toggle can delete the bookmark or update the history row's saved flag. Both are
     * dropped when a new translation arrives.
     */
    private var bookmarkLatestModel: BookmarkModel? = null
    private var historyLatestModel: HistoryModel? = null
    lateinit var cm : ClipboardManager
    var progressBar : MKLoader?=null
    /**
     * These defaults apply only until initViews loads the saved codes from preferences.
     */
    var  originLang = "en"
   private var destinationLng = "af"
    /**
     * Replaced by checkCodeAndSetFlag when language detection succeeds. Its flagCode forms the
     * first half of the translation pair.
     */
    private var originFlag : FlagModel ?=null
    private var destinationFlag : FlagModel ?=null
    val TAG="OCRActivity"
    /**
     * Source and translated text of the last successful translation. History, bookmarks, share,
     * copy and speech read these strings, not the views.
     */
    var firstTextString = "Text"
    var secondTextString="Text"
    /**
     * Flag catalogue from AppUtils.addFlagsToList, searched by code to map a language code to its
     * flag, name and speech code.
     */
    private var listItems : ArrayList<FlagModel> = ArrayList()
    /**
     * Used as the id of both the history row and the bookmark row of one translation, so the two
     * share a value. It is set to the current time in milliseconds on each successful translation
     * and on clear-all.
     */
    var savingId=2L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_auto_copy)
        ConnectionDialog.showInternetDialog(this)
        initViews()
    }
    /**
     * Matches case-insensitively and does not break out of the loop, so if several entries share
     * the code, the last one decides the shown flag. With no match, the source flag and its views
     * stay unchanged.
     */
    private fun checkCodeAndSetFlag(code : String){
        for (i in listItems){
            if(i.flagCode.equals(code,true)){
                Glide.with(this).load(i.flagImage).into(findViewById<ImageView>(R.id.ivSourceLanguage))
                findViewById<TextView>(R.id.tvSourceLanguage).text = i.flagName
                originFlag = i
                Log.d("SCANNEDTEXTNEW: ","Lang "+i.flagName)
            }
        }
    }
    /**
     * Exact, case-sensitive lookup that falls back to an English model when no entry has the code;
     * the last matching entry wins.
     */
    private fun checkOriginCodeAndGetModel(code : String):FlagModel{
        var returningModel = FlagModel(double = true,flagName = "English",flagImage = R.drawable.us, isFilter = true,speech_recognition ="en", flagCode = "en")
        for (i in listItems){
            if(i.flagCode == code){
                returningModel = i
            }
        }
        return returningModel
    }
    /**
     * Same lookup for the destination, with an Afrikaans fallback that fits the "af" preference
     * default.
     */
    private fun checkDestinationCodeAndGetModel(code : String):FlagModel{
        var returningModel = FlagModel(double = true,flagName = "Afrikaans",flagImage = R.drawable.af, isFilter = true,speech_recognition ="af-ZA", flagCode = "af")
        for (i in listItems){
            if(i.flagCode == code){
                returningModel = i
            }
        }
        return returningModel
    }
    /**
     * Converts the container width to dp for the adaptive banner. Before layout the container
     * width is 0, so the screen width is used; for example, 1080 px at density 2.625 gives 411 dp.
     */
    private fun getAdSizeBanner(mAdViewBunner: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = mAdViewBunner.width.toFloat()

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Sizes and configures the banner view, but loads it into the container only when
     * AdsChecker.shouldGiveAds allows it.
     */
    private fun initBannerAds() {
        val adsChecker = AdsChecker(this)
        val mAdViewBunner = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdSizeBanner(mAdViewBunner)
        adView.adUnitId = AdsManager.banner_admob_inApp
        if (adsChecker.shouldGiveAds()) {
            AdsManager.loadMyAppBanner(mAdViewBunner, adView)
        }
    }

    /**
     * Must run after setContentView because every view is looked up by id. It sets up the toolbar,
     * the language pair and the listeners, then starts text recognition.
     */
    private fun initViews() {
        title = getString(R.string.magnifier_ocr_act_title)
        val toolbar =findViewById<Toolbar>(R.id.toolbar)
        // Context.getColor(int) needs API 23, so older devices keep the toolbar's default title
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        listItems = AppUtils.addFlagsToList()
        // The !! relies on getString returning the given default when the key is absent.
        originLang =sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE","en")!!
        destinationLng = sharedPref.getString("MY_PREFS_DESTINATION_LANGUAGE", "af")!!
        // Codes missing from the catalogue fall back to the English and Afrikaans models. Both
        // flags are therefore non-null from here on, which the later !! uses rely on.
        originFlag = checkOriginCodeAndGetModel(originLang)
        destinationFlag = checkDestinationCodeAndGetModel(destinationLng)
        Glide.with(this).load(originFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivSourceLanguage))
        findViewById<TextView>(R.id.tvSourceLanguage).text = originFlag!!.flagName
        Glide.with(this).load(destinationFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivDestinationLanguage))
        findViewById<TextView>(R.id.tvDestinationLanguage).text = destinationFlag!!.flagName

        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Registered before recognition starts, so writing the recognized text into this view
        // fires onTextChanged and language detection.
        findViewById<TextView>(R.id.tvSourceText).addTextChangedListener(this)
        mediaPlayer = MediaPlayer()
        progressBar =findViewById(R.id.progressBar)
        // The extra carries the file path of the image to read; without it the activity goes back.
        val extraString = intent.getStringExtra("TOWARDS_MGNIFIER_OCR")
        if(extraString != null){
            getTextFromImage(path = extraString)
        }
        else{
            onBackPressed()
        }
        findViewById<CardView>(R.id.cvTranslate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDestinationLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguageDropdown).setOnClickListener(this)

        findViewById<ImageView>(R.id.ivDestinationSpeak).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationCopy).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationBookmark).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSourceText).movementMethod = ScrollingMovementMethod()
        findViewById<TextView>(R.id.tvDestinationText).movementMethod = ScrollingMovementMethod()
        findViewById<ImageView>(R.id.ivClearAll).setOnClickListener(this)
        // View.setNestedScrollingEnabled exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<TextView>(R.id.tvSourceText).isNestedScrollingEnabled = false
            findViewById<TextView>(R.id.tvDestinationText).isNestedScrollingEnabled = false
        }
    }
    /**
     * Request code 2 is the one sent by goForLanguageDestinationSelection. The chosen destination
     * is saved to preferences so a later launch starts with it. The old translation is cleared
     * because it was made for the previous language. A result without a model changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> {
                Log.d(TAG, " destination Entered")

                val model = data?.getParcelableExtra("LANGUAGE_SELECTION_KEY") as FlagModel?
                if (model != null) {
                    sharedPref.edit().putString("MY_PREFS_DESTINATION_LANGUAGE",model.flagCode).apply()
                    Log.d(TAG, " destination language: ${model.flagName}")

                    destinationFlag = model
                    Glide.with(this).load(destinationFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivDestinationLanguage))
                    findViewById<TextView>(R.id.tvDestinationLanguage).text = destinationFlag!!.flagName
                    findViewById<TextView>(R.id.tvDestinationText).text = ""
                    isTranslated = false
                    historyLatestModel = null
                    bookmarkLatestModel = null
                    isBookmarked = false
                    findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmark_icon)
                }
            }

        }
    }
    /**
     * Single-button dialog shown when share or copy is tapped before a translation exists; callers
     * pass an empty title.
     */
    private fun showAlertDialog(title : String, description : String){
        val alertDialogBuilder = AlertDialog.Builder(
            this)
        alertDialogBuilder.setTitle(title).setMessage(description)
            .setPositiveButton(getString(R.string.okay)) { dialog, _ ->
                dialog?.dismiss()
            }
        alertDialogBuilder.show()
    }


    override fun onClick(p0: View?) {
        when(p0?.id){
            // Clears only the translated text and its state; the source text stays, so translate
            // can be tapped again. A new savingId gives the next saved rows a fresh id.
            R.id.ivClearAll -> {
                findViewById<TextView>(R.id.tvDestinationText).text = ""
                releaseMediaPlayer()
                isTranslated = false
                historyLatestModel = null
                bookmarkLatestModel = null
                isBookmarked = false
                savingId = System.currentTimeMillis()
                findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmark_icon)

            }
            R.id.ivDestinationLanguage,
            R.id.tvDestinationLanguage,
            R.id.ivDestinationLanguageDropdown -> {
                goForLanguageDestinationSelection()
            }
            R.id.cvTranslate -> {
                // Translation needs non-empty source text. The progress bar shown here is hidden
                // again by either callback in getTextFromYandexApi.
                if(originFlag != null  &&  destinationFlag!=null  && findViewById<TextView>(R.id.tvSourceText).text.isNotEmpty()){
                    progressBar!!.visibility = View.VISIBLE
                    getTextFromYandexApi()
                }
                else{
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.translate_some_text),Snackbar.LENGTH_SHORT).show()
                }
            }

            R.id.ivDestinationSpeak ->{
                // Speaks the stored translation with the destination's speech code. While audio is
                // playing, the same tap stops it through speakOut.
                if(isTranslated && findViewById<TextView>(R.id.tvSourceText).text.isNotEmpty() ){
                    Log.d(TAG, " Txt: "+ secondTextString )
                    speakOut(secondTextString, destinationFlag!!.speech_recognition)
                    Snackbar.make(findViewById(R.id.parentLayout),"Text to Speech  for "+destinationFlag!!.flagName,Snackbar.LENGTH_SHORT).show()
                }
                else{
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.translate_some_text),Snackbar.LENGTH_SHORT).show()
                }
            }
            R.id.ivDestinationShare ->{
                if(isTranslated){

                    // A plain-text ACTION_SEND intent whose text is prefixed with the destination
                    // language name.
                    val sharingIntent=Intent("android.intent.action.SEND")
                    sharingIntent.putExtra("android.intent.extra.TITLE","Translated Text")
                    sharingIntent.putExtra("android.intent.extra.TEXT","Language: ${destinationFlag!!.flagName}\n$secondTextString")
                    sharingIntent.type="text/plain"
                    startActivity(sharingIntent)

                }
                else{
                    val description =getString(R.string.translate_some_text)
                    showAlertDialog("",description)
                }
            }
            R.id.ivDestinationCopy ->{
                if(isTranslated){
                    cm.text =  secondTextString
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.copied),Snackbar.LENGTH_SHORT).show()
                }
                else{
                    val description =getString(R.string.translate_some_text)
                    showAlertDialog("",description)
                }
            }
            R.id.ivDestinationBookmark ->{
                // Toggle: the first tap inserts a bookmark for the current translation. The next
                // tap deletes that same row and marks the linked history row as not saved.
                if(!isBookmarked){
                    if (isTranslated){
                        bookmarkTranslatedData()
                        findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmarked_icon)
                    }
                    else
                    {
                        Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.translate_some_text),Snackbar.LENGTH_SHORT).show()

                    }
                }
                else
                {
                    // Reached only when isBookmarked is true, which bookmarkTranslatedData sets
                    // after assigning bookmarkLatestModel.
                    Log.d(TAG, "BM Deleting"+bookmarkLatestModel!!.id )
                    MyRoomDatabase.getInstance(this).myBookmarkDao().deleteSingle(bookmarkLatestModel)
                    findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmark_icon)
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.deleted),Snackbar.LENGTH_SHORT).show()
                    isBookmarked = false
                    // The history row is touched only when history saving is on and a row was
                    // inserted for this translation. All its fields are rewritten from the current
                    // state before the update.
                    if(this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_HISTORY_SAVING",true) && historyLatestModel != null){
                        Log.d(TAG,"Check "+historyLatestModel!!.id)
                        historyLatestModel!!.originText = firstTextString
                        historyLatestModel!!.originFlagImage = originFlag!!.flagImage
                        historyLatestModel!!.originFlagCode = originFlag!!.flagCode
                        historyLatestModel!!.originFlagName = originFlag!!.flagName
                        historyLatestModel!!.originTtsCode= originFlag!!.speech_recognition
                        historyLatestModel!!.destinationText = secondTextString
                        historyLatestModel!!.destinationFlagImage = destinationFlag!!.flagImage
                        historyLatestModel!!.destinationFlagCode = destinationFlag!!.flagCode
                        historyLatestModel!!.destinationFlagName = destinationFlag!!.flagName
                        historyLatestModel!!.destinationTtsCode= destinationFlag!!.speech_recognition
                        historyLatestModel!!.saved = false
                        MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel)
                        Log.d(TAG, "UPDATED "+historyLatestModel!!.id )

                    }
                }

            }
        }
    }
    /**
     * Builds a bookmark from the last translated texts and the current flags and inserts it. It
     * uses savingId so the bookmark shares its id with the history row. If history saving is on
     * and that row exists, the row is updated with saved set to true.
     */
    private fun bookmarkTranslatedData (){
        val bookmarkModel = BookmarkModel()
        bookmarkModel.id = savingId
        bookmarkModel.originText = firstTextString
        bookmarkModel.originFlagImage = originFlag!!.flagImage
        bookmarkModel.originFlagCode = originFlag!!.flagCode
        bookmarkModel.originFlagName = originFlag!!.flagName
        bookmarkModel.originTtsCode= originFlag!!.speech_recognition
        bookmarkModel.destinationText = secondTextString
        bookmarkModel.destinationFlagImage = destinationFlag!!.flagImage
        bookmarkModel.destinationFlagCode = destinationFlag!!.flagCode
        bookmarkModel.destinationFlagName = destinationFlag!!.flagName
        bookmarkModel.destinationTtsCode= destinationFlag!!.speech_recognition
        bookmarkLatestModel = bookmarkModel
        Log.d(TAG, "BM Saving"+bookmarkLatestModel!!.id )
        val bookmarkDao = MyRoomDatabase.getInstance(this).myBookmarkDao()
        bookmarkDao.insertSingle(bookmarkModel)
        isBookmarked = true
        // Fetches every bookmark only to log them.
        Log.d(TAG, "Size Bookmarks: ${bookmarkDao.getAll()}" )
        Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.trans_saved),Snackbar.LENGTH_SHORT).show()
        if (this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_HISTORY_SAVING",true) && historyLatestModel != null){
            findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmarked_icon)
            Log.d(TAG,"Check "+historyLatestModel!!.id)
            historyLatestModel!!.originText = firstTextString
            historyLatestModel!!.originFlagImage = originFlag!!.flagImage
            historyLatestModel!!.originFlagCode = originFlag!!.flagCode
            historyLatestModel!!.originFlagName = originFlag!!.flagName
            historyLatestModel!!.originTtsCode= originFlag!!.speech_recognition
            historyLatestModel!!.destinationText = secondTextString
            historyLatestModel!!.destinationFlagImage = destinationFlag!!.flagImage
            historyLatestModel!!.destinationFlagCode = destinationFlag!!.flagCode
            historyLatestModel!!.destinationFlagName = destinationFlag!!.flagName
            historyLatestModel!!.destinationTtsCode= destinationFlag!!.speech_recognition
            historyLatestModel!!.saved = true
            MyRoomDatabase.getInstance(this).myHistoryDao().updateSingle(historyLatestModel)
            Log.d(TAG, "UPDATED "+historyLatestModel!!.id )
        }
    }


    private fun getTextFromYandexApi(){
        // The source text is captured here; on a successful reply it becomes the text that history
        // and bookmarks store, even if the view changes later.
        val sourceText = findViewById<TextView>(R.id.tvSourceText).text.toString()
        // Source and destination codes joined by a hyphen; for example, English to Afrikaans gives
        // "en-af".
        val urlString = "${originFlag!!.flagCode}-${destinationFlag!!.flagCode}"
        val call: Call<YandexModel> = ApiClient.getRetrofitInstance(this).create(TranslationService::class.java).getTranslationResults(getString(R.string.yandex_key),sourceText,urlString)
        call.enqueue(object : Callback<YandexModel> {
            override fun onFailure(call: Call<YandexModel>, t: Throwable) {
                // On a network or parsing failure, a placeholder text is shown. isTranslated and
                // the stored strings keep their earlier values, so share and copy still use the
                // previous result.
                Log.d("MyRetrofit", t.localizedMessage ?: t.toString())
                Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.cannot_language_code),Snackbar.LENGTH_SHORT).show()
                findViewById<TextView>(R.id.tvDestinationText).text = "No Results"
                progressBar!!.visibility = View.GONE
            }
            override fun onResponse(call: Call<YandexModel>, response: Response<YandexModel>) {
                // An unsuccessful HTTP response hides the progress bar and shows the failure's
                // message. The earlier translation and its bookmark state are kept.
                progressBar!!.visibility = View.GONE
                if (!response.isSuccessful) {
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.cannot_language_code),Snackbar.LENGTH_SHORT).show()
                }
                if (response.isSuccessful) {
                    // A new result replaces the previous one, so links to the old history and
                    // bookmark rows are dropped and the icon resets before the state is rebuilt.
                    historyLatestModel = null
                    bookmarkLatestModel = null
                    isBookmarked = false
                    findViewById<ImageView>(R.id.ivDestinationBookmark).setImageResource(R.drawable.ic_bookmark_icon)
                    isTranslated = true
                    val yandexModel = response.body()
                    yandexModel?.let {
                        firstTextString = sourceText
                        // Only the first entry of the reply's text list is used. The source text
                        // captured above becomes firstTextString.
                        secondTextString = it.text[0]
                        findViewById<TextView>(R.id.tvDestinationText).text = secondTextString
                        Log.d("TranslatorActivity", "Txt-d: $secondTextString")
                    }
                    // A fresh id is taken before saving, so this translation's history row and any
                    // later bookmark share it.
                    savingId = System.currentTimeMillis()
                    saveTranslatedHistory()
                }
            }
        })
    }
    /**
     * Inserts a history row for the current translation only when the history-saving preference is
     * on (default true). The row is kept in historyLatestModel so bookmark toggles can update its
     * saved flag. With the switch off, historyLatestModel stays null and those updates are
     * skipped.
     */
    private fun saveTranslatedHistory(){
        if (this.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("MY_PREFS_HISTORY_SAVING",true)){
            val historyModel = HistoryModel()
            historyModel.id = savingId
            historyModel.originText = firstTextString
            historyModel.originFlagImage = originFlag!!.flagImage
            historyModel.originFlagCode = originFlag!!.flagCode
            historyModel.originFlagName = originFlag!!.flagName
            historyModel.originTtsCode= originFlag!!.speech_recognition
            historyModel.destinationText = secondTextString
            historyModel.destinationFlagImage = destinationFlag!!.flagImage
            historyModel.destinationFlagCode = destinationFlag!!.flagCode
            historyModel.destinationFlagName = destinationFlag!!.flagName
            historyModel.destinationTtsCode= destinationFlag!!.speech_recognition
            historyModel.saved = false
            Log.d(TAG, "History "+historyModel.id )
            historyLatestModel = historyModel
            val historyDao = MyRoomDatabase.getInstance(this).myHistoryDao()
            historyDao.insertSingle(historyModel)
            Log.d(TAG, "Size History: ${historyDao.getAll()}" )
        }

    }
    /**
     * The chosen language comes back through onActivityResult under request code 2.
     */
    private fun goForLanguageDestinationSelection(){
        startActivityForResult(Intent(this,LanguageSelectionActivity::class.java), 2)
    }
    /**
     * Toggle: while audio is playing, it stops and releases the player. Otherwise, if a connection
     * is available, it streams speech from a Google Translate speech request on a background
     * thread. Any exception clears isPlaying so the next tap starts over.
     */
    private fun speakOut(text : String,lang : String) {
        try{
            if(isPlaying){
                synchronized(this) {
                    releaseMediaPlayer()
                    isPlaying = false
                }
            }
            else if(AppUtils.isConnectionAvailable(this)) {
                isPlaying = true
                var update = text
                var language = lang
                Thread(Runnable {
                    // URLEncoder encodes spaces as "+", which are turned into "%20"; for example,
                    // "good day" becomes "good%20day". A literal plus sign is already encoded as
                    // "%2B", so it is unaffected.
                    update = URLEncoder.encode(update, "UTF-8").replace("+", "%20")
                    update = "&q=$update"
                    // In a Kotlin lambda, this is the activity, so this is the same lock that
                    // speakOut and onDestroy use. If playback was cancelled while the text was
                    // being encoded, isPlaying is false and the thread exits without creating a
                    // player.
                    synchronized(this) {
                        if (!isPlaying) return@Runnable
                        releaseMediaPlayer()
                        mediaPlayer = MediaPlayer()
                    }
                    try {
                        // prepare() blocks this background thread until the stream is ready. The
                        // prepared listener then starts playback, and completion or an error
                        // clears isPlaying.
                        mediaPlayer!!.setDataSource(
                            this,
                            Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8$update&tl=$language&client=tw-ob")
                        )
                        mediaPlayer!!.setOnPreparedListener {
                            it.start()
                        }
                        mediaPlayer!!.setOnCompletionListener {
                            isPlaying=false
                        }
                        mediaPlayer!!.setOnErrorListener { mp, what, extra -> isPlaying=false; false }
                        mediaPlayer!!.prepare()
                    } catch (ex: Exception) {
                        isPlaying = false
                        ex.printStackTrace()
                    }
                }).start()
            }
            else{
                // Without a connection nothing is played and a message is shown.
                isPlaying = false
                Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.no_connections),Snackbar.LENGTH_SHORT).show()
            }
        }catch (e:Exception){
            isPlaying = false

        }

    }
    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {  // Press Back Icon
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Runs on every change to the source view, including the recognized text set by
     * getTextFromImage, and asks the language identifier for a code. "und" is the identifier's
     * undetermined result; it gets a message instead of a flag change. Identification failures are
     * ignored.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
         val text =  p0.toString()
        Log.d("SCANNEDTEXTNEW: ","$text")
        val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification
        val task : Task<String> = languageIdentifier.identifyLanguage(text)
        task.addOnSuccessListener {
            it?.let { code ->
                if(!code.equals("und",true)){
                    Log.d("SCANNEDTEXTNEW: ","Success Detect")
                    checkCodeAndSetFlag(code)
                    Snackbar.make(findViewById(R.id.parentLayout),"Language Detected: $code",Snackbar.LENGTH_SHORT).show()
                }
                else{
                    Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.cannot_language_code),Snackbar.LENGTH_SHORT).show()

                }
            }
        }
        task.addOnFailureListener {
        }
    }
    /**
     * Decodes the image at path; a file that cannot be decoded gives null and nothing happens.
     * Recognition is asynchronous. On success, non-empty text goes into the source view, which
     * triggers detection through onTextChanged, and empty text shows a message. Exceptions are
     * swallowed, leaving the source view as it was.
     */
    private  fun getTextFromImage(path : String){
        try {
            //read image from captured path
            val drawable=BitmapFactory.decodeFile(path, BitmapFactory.Options())
            drawable?.let {
                //convert bitmap image to firebaseVisionImage
                val image=FirebaseVisionImage.fromBitmap(drawable)

                //get on device text recognizing instance of firebase
                val firebaseVisionTextRecognizer=FirebaseVision.getInstance().onDeviceTextRecognizer

                val result=firebaseVisionTextRecognizer.processImage(image)
                result.addOnSuccessListener { firebaseVisionText ->
                    val detectedText=firebaseVisionText.text
                    Log.d("SCANNEDTEXT: ", "Scuccess $detectedText")
                        //detectedText holds the detected characters & if detectedText's length is greater than 0 that means text is present in the captured image
                    if(detectedText.isNotEmpty()){
                        findViewById<TextView>(R.id.tvSourceText).text = detectedText.toString()
                    }
                    else{
                        Snackbar.make(findViewById(R.id.parentLayout),getString(R.string.no_text_in_image),Snackbar.LENGTH_SHORT).show()
                    }

                }
                result.addOnFailureListener{
                    Log.d("SCANNEDTEXT: ", "Failed ")
                }
            }
        }
        catch (e:java.lang.Exception){
        }
    }
    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
    /**
     * Stops the player if it is playing, then resets, releases and clears the field so speakOut
     * builds a new one. A null field returns at once and exceptions are swallowed, so repeated
     * calls do no harm.
     */
    fun releaseMediaPlayer(){
        try {
            val mPlayer = mediaPlayer ?: return
            if (mPlayer.isPlaying) {
                mPlayer.stop()
            }
                mPlayer.reset()
                mPlayer.release()
                mediaPlayer = null
        } catch (e: Exception) {
        }
    }

    /**
     * Under the lock the speech thread uses, isPlaying is cleared first. A thread still encoding
     * its text then exits without making a new player, and the current player is freed.
     */
    override fun onDestroy() {
        synchronized(this) {
            isPlaying = false
            releaseMediaPlayer()
        }
        super.onDestroy()
    }
}
