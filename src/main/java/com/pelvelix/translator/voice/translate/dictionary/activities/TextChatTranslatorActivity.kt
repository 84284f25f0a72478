/*
 * Runs a two-person text chat translator: text typed in the shared box is sent through Retrofit to
 * a translation service, origin to destination for user one and the reverse for user two, and each
 * result is appended to listChat and shown through ChatAdapter. Language choices come back from
 * LanguageSelectionActivity under request codes 1 and 2 and are stored in the "MY_PREFS"
 * preferences, which initViews reads at startup to resolve Language models from the AppUtils flag
 * list. The adapter calls back through SpeechListener to play or stop speech, and the shared
 * mediaPlayer field is swapped under the activity's monitor so the worker thread and the UI thread
 * don't interleave. The options menu toggles saving the whole chat as a bookmark, and going back
 * saves it to history when the history preference is on.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.tuyenmonkey.mkloader.MKLoader
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.LanguageSelectionActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase

import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel as ChatBookmark
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel as ChatHistory
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel as ChatMessage
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel as Language
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdsManager
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper
import com.pelvelix.translator.voice.translate.dictionary.adapters.ChatAdapter
import com.pelvelix.translator.voice.translate.dictionary.retrofit.RetrofitClient
import com.pelvelix.translator.voice.translate.dictionary.retrofit.TranslationService as TranslateApi
import com.pelvelix.translator.voice.translate.dictionary.retrofit.models.TranslationResponse
import com.pelvelix.translator.voice.translate.dictionary.interfaces.TextPlayer as SpeechListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Serves as the click listener for every view registered in initViews and as the SpeechListener
 * passed to ChatAdapter for play and stop requests.
 */
class TextChatTranslatorActivity : AppCompatActivity(), View.OnClickListener, SpeechListener {
    //declaration class variables;
    private val TAG:String="TextTranslatorNew"

    /**
     * Both flags are null until initViews runs; after that they are never null, because the
     * lookups fall back to defaults, and they are replaced only by selection results.
     */
    private var originFlag: Language? = null
    private var destinationFlag: Language? = null
    /**
     * Chooses which translate path the send button takes; true by default, and flipped by tapping
     * either flag image.
     */
    private var isUserOne = true
    /**
     * Read from the editor when a request starts and copied into the chat message when its
     * response arrives.
     */
    private var firstTextString: String =  "Text"
    private var secondTextString: String =  "Text"
    /**
     * Grows by one entry per successful translation and is not cleared here; the same list
     * instance is handed to ChatAdapter, ChatBookmark and ChatHistory.
     */
    private var listChat: ArrayList<ChatMessage> =ArrayList()
    /**
     * Created in initViews, replaced on each playback and set to null by releaseMediaPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var sharedPref: SharedPreferences


    /**
     * True while the current list has been saved as a bookmark; setAdapter resets it, so a new
     * message makes the next menu tap insert a fresh bookmark.
     */
    private var isBookmarked = false
    /**
     * These defaults match the ones passed to the preference reads in initViews.
     */
    private var originLang: String = "en"
    private var destinationLng: String = "af"
    /**
     * Filled by AppUtils.addFlagsToList in initViews; while it is empty, both lookups return their
     * fallback models.
     */
    private var listItems:ArrayList<Language> = ArrayList()
    /**
     * Holds the bookmark inserted by the last save so that the next tap can delete that same row.
     */
    private var bookmarkLatestModel: ChatBookmark?=null
    /**
     * Overwritten with the current time in milliseconds on each save and used as the bookmark id.
     */
    private var savingId:Long = 2;


    /**
     * Scans the whole list and keeps the last item whose flagCode equals code; with no match, for
     * example a code missing from the list, it returns an English model built with R.drawable.us.
     */
    private fun checkOriginCodeAndGetModel(code: String): Language {
        var model: Language =
            Language("en", R.drawable.us, "English", true, "en", true)
        for (item in listItems) {
            if (item.flagCode == code) {
                model = item
            }
        }
        return model
    }

    /**
     * Same scan as the origin lookup, but the fallback is Afrikaans with code "af" and speech code
     * "af-ZA".
     */
    private fun checkDestinationCodeAndGetModel(code: String): Language {
        var model: Language =
            Language("af", R.drawable.af, "Afrikaans", true, "af-ZA", true)
        for (item in listItems) {
            if (item.flagCode == code) {
                model = item
            }
        }
        return model
    }

    private fun getAdSizeBanner(container: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = container.width.toFloat()
        // container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }


    /**
     * Sends the editor text with the key from R.string.yandex_key and a pair built from flag
     * codes, origin first: "en" and "af" give "en-af". Both callbacks hide the loader that
     * sendUserOneMessage showed.
     */
    @Suppress("UNREACHABLE_CODE")
    private fun getTranslationForUserOne() {
        firstTextString = findViewById<EditText>(R.id.editText).text.toString()
        val translation = RetrofitClient.getRetrofitInstance(this@TextChatTranslatorActivity)
            .create(TranslateApi::class.java)

        val callback = translation.getTranslationResults(
            getString(R.string.yandex_key),
            firstTextString,
            originFlag!!.flagCode + "-" + destinationFlag!!.flagCode
        )

        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers callbacks
        // on the main thread, so the views can be touched directly here.
        callback.enqueue(object : Callback<TranslationResponse> {
            override fun onFailure(call: Call<TranslationResponse>, t: Throwable) {
                Log.d("MyRetrofit", t.localizedMessage ?: t.toString())
                Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.cannot_language_code),
                    Snackbar.LENGTH_SHORT
                ).show()
                findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
            }

            override fun onResponse(call: Call<TranslationResponse>, response: Response<TranslationResponse>) {
                findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
                // A non-2xx reply shows the same message as a network failure, and nothing is
                // added to the chat.
                if (!response.isSuccessful) {
                    Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.parentLayout),
                        getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                if (response.isSuccessful) {
                    // With a null body, nothing is added and only the loader is hidden.
                    response.body()?.let {
                        val sdf: SimpleDateFormat
                        val locale = Locale.getDefault()
                        sdf = SimpleDateFormat("HH:mm:ss", locale)
                        val currentTime = sdf.format(Date())
                        //show results
                        findViewById<EditText>(R.id.editText).setText("")
                        Log.d("TranslatorActivity", "Txt-d: " + secondTextString)
                        // Only the first entry of the returned text list is used as the
                        // translation.
                        secondTextString = it.text[0]!!
                        // Passes 1 as the first argument on this path; the typed text is paired
                        // with the origin name and speech code, and the translation with the
                        // destination's.
                        val chatModel  = ChatMessage(
                            1,
                            firstTextString,
                            originFlag!!.flagName,
                            originFlag!!.speech_recognition, secondTextString ,
                            destinationFlag!!.flagName,
                            destinationFlag!!.speech_recognition, false, currentTime)
                        hideKeyboard(this@TextChatTranslatorActivity)
                        // Appends the message, rebinds the list and scrolls to it.
                        setAdapter(chatModel)
                    }

                }
            }

        })
    }

    /**
     * Mirrors the user-one path with the pair reversed, so "en" and "af" give "af-en". The message
     * is built with 2 and with the destination language as the typed side.
     */
    @Suppress("UNREACHABLE_CODE")
    private fun getTranslationForUserTwo() {
        firstTextString = findViewById<EditText>(R.id.editText).text.toString()
        val translation = RetrofitClient.getRetrofitInstance(this@TextChatTranslatorActivity)
            .create(TranslateApi::class.java)

        val callback = translation.getTranslationResults(
            getString(R.string.yandex_key),
            firstTextString,
            destinationFlag!!.flagCode + "-" + originFlag!!.flagCode
        )

        callback.enqueue(object : Callback<TranslationResponse> {
            override fun onFailure(call: Call<TranslationResponse>, t: Throwable) {
                Log.d("MyRetrofit", t.localizedMessage ?: t.toString())
                Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.cannot_language_code),
                    Snackbar.LENGTH_SHORT
                ).show()
                findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
            }

            override fun onResponse(call: Call<TranslationResponse>, response: Response<TranslationResponse>) {
                findViewById<MKLoader>(R.id.progressBar).visibility = View.GONE
                if (!response.isSuccessful) {
                    Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.parentLayout),
                        getString(R.string.cannot_language_code),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                if (response.isSuccessful) {
                    response.body()?.let {
                        val sdf: SimpleDateFormat
                        val locale = Locale.getDefault()
                        sdf = SimpleDateFormat("HH:mm:ss", locale)
                        val currentTime = sdf.format(Date())
                        //show results
                        findViewById<EditText>(R.id.editText).setText("")
                        Log.d("TranslatorActivity", "Txt-d: " + secondTextString)
                        secondTextString = it.text[0]!!
                        val chatModel  = ChatMessage(
                            2,
                            firstTextString,
                            destinationFlag!!.flagName,
                            destinationFlag!!.speech_recognition,
                            secondTextString ,
                            originFlag!!.flagName,
                        originFlag!!.speech_recognition, false, currentTime)
                        hideKeyboard(this@TextChatTranslatorActivity)
                        setAdapter(chatModel)
                    }

                }
            }

        })
    }

    /**
     * Request code 2 is matched in onActivityResult as the destination selection.
     */
    private fun goForLanguageDestinationSelection() {
        val intent = Intent(this,  LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 2)
    }

    /**
     * Request code 1 is matched in onActivityResult as the origin selection.
     */
    private fun goForLanguageOriginSelection() {
        val intent = Intent(this,  LanguageSelectionActivity::class.java)
        startActivityForResult(intent, 1)
    }

    private fun initBannerAds() {
        val adPolicy = AdPolicy(this)
        //load banner ads
        val bannerContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val mAdView = AdView(this)
        mAdView.adSize = getAdSizeBanner(bannerContainer)
        mAdView.adUnitId = AdsManager.banner_admob_inApp
        if(adPolicy.shouldGiveAds())
        AdsManager.loadMyAppBanner(bannerContainer, mAdView)
    }

    /**
     * Reads the saved language codes, resolves them to Language models, loads their flag drawables
     * with Glide and wires every clickable view to onClick.
     */
    private fun initViews() {
        //Actionbar
        title = getString(R.string.chat_con_act_title)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        //set title text color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        //init other views
        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        // Must run before the two lookups below, or they would only ever return their fallback
        // models.
        listItems = AppUtils.addFlagsToList()
        originLang = sharedPref.getString("MY_PREFS_ORIGIN_LANGUAGE", "en")!!
        destinationLng = sharedPref.getString("MY_PREFS_DESTINATION_LANGUAGE", "af")!!
        // A code saved from an earlier selection is resolved against the current flag list, so a
        // code missing from it falls back to English or Afrikaans.
        originFlag = checkOriginCodeAndGetModel(originLang)
        destinationFlag = checkDestinationCodeAndGetModel(destinationLng)
        //flag loading and set texts
        Glide.with(this).load(originFlag!!.flagImage).into(findViewById<ImageView>(R.id.ivSourceLanguage))
        findViewById<TextView>(R.id.tvSourceLanguage).text = originFlag!!.flagName
        Glide.with(this).load(destinationFlag!!.flagImage)
            .into(findViewById<ImageView>(R.id.ivDestinationLanguage))
        findViewById<TextView>(R.id.tvDestinationLanguage).text =
            destinationFlag!!.flagName
        //get current date time with calendar ()
        mediaPlayer = MediaPlayer()
        val c = Calendar.getInstance().time
        // Uses the default locale for the month abbreviation; setAdapter makes this header visible
        // once a message exists.
        val df = SimpleDateFormat("dd-MMM-yyyy")
        findViewById<TextView>(R.id.tvDate).text = df.format(c)
        // Flag images switch the active speaker, while the names and dropdown arrows open the
        // language picker.
        findViewById<ImageView>(R.id.ivSourceLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSourceLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceLanguageDropdown).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDestinationLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguageDropdown).setOnClickListener(this)
        //send chat clicks
        findViewById<ImageView>(R.id.clearBtn).setOnClickListener(this)
        findViewById<CardView>(R.id.cvSend).setOnClickListener(this)


    }

    /**
     * Only a non-empty chat is stored, and the whole list goes into a single ChatHistory row.
     */
    private fun makeHistoryOfChatList() {
        if(listChat.size>0) {
            MyRoomDatabase.getInstance(this).chatHistoryDao().insertSingle(ChatHistory(listChat))
        }
    }

    /**
     * Shares the activity's monitor with the block in playThisText, so a release on the UI thread
     * cannot interleave with the worker thread installing a new player. Any exception thrown while
     * stopping or releasing is swallowed.
     */
    @Synchronized
    private fun releaseMediaPlayer() {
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
        } catch (e: Exception) {
        }
    }

    /**
     * Requires both languages and non-empty text; otherwise it shows the user-one warning and
     * sends nothing.
     */
    private fun sendUserOneMessage() {
        if (originFlag == null || destinationFlag == null || findViewById<EditText>(R.id.editText).text.isEmpty()) {
            Snackbar.make(
                findViewById<ConstraintLayout>(R.id.parentLayout),
                getString(R.string.user_one_warn_text),
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // The loader shown here is hidden in both the failure and the response callbacks.
        findViewById<MKLoader>(R.id.progressBar).visibility = View.VISIBLE
        getTranslationForUserOne()
    }

    /**
     * Same guard as sendUserOneMessage, but with the user-two warning text.
     */
    private fun sendUserTwoMessage() {
        if (originFlag == null || destinationFlag == null || findViewById<EditText>(R.id.editText).text.isEmpty()) {
            Snackbar.make(
                findViewById<ConstraintLayout>(R.id.parentLayout),
                getString(R.string.user_two_warn_text),
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        findViewById<MKLoader>(R.id.progressBar).visibility = View.VISIBLE
        getTranslationForUserTwo()
    }

    /**
     * Builds a new ChatAdapter over the same list for every message and scrolls to the last index,
     * so with three messages it scrolls to position 2.
     */
    private fun setAdapter(mVule: ChatMessage) {
        findViewById<RecyclerView>(R.id.rvChat).layoutManager =
            LinearLayoutManager(this)
        listChat.add(mVule)
        if (listChat.size > 0) {
            // A new message changes the chat, so the bookmark state starts over and the next save
            // inserts a new row.
            isBookmarked = false
            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvChat).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
            val adapter = ChatAdapter(this, listChat, this)
            findViewById<RecyclerView>(R.id.rvChat).adapter = adapter
            findViewById<RecyclerView>(R.id.rvChat).smoothScrollToPosition(listChat.size - 1)
        }
    }


    /**
     * Any failure while getting the input manager or hiding the keyboard is swallowed.
     */
    fun hideKeyboard(activity: Activity) {
        try {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view: View? = activity.currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A null view, or an id not listed here, falls through without effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clearBtn -> {
                findViewById<EditText>(R.id.editText).setText("")
            }
            R.id.cvSend -> {
                // isUserOne picks the translation direction, so the same box and button serve both
                // speakers.
                if (isUserOne) {
                    sendUserOneMessage()
                } else {
                    sendUserTwoMessage()
                }
            }

            // Makes user one active: shows that side's selector marks, hides user two's and swaps
            // the input hint.
            R.id.ivSourceLanguage -> {
                isUserOne = true
                findViewById<ImageView>(R.id.ivSourceLanguageSelector).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivOneSelection).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivDestinationLanguageSelector).visibility = View.GONE
                findViewById<ImageView>(R.id.ivTwoSelection).visibility = View.GONE
                findViewById<EditText>(R.id.editText)
                    .setHint(getString(R.string.user_one_type_text))
            }
            R.id.tvSourceLanguage -> {
                goForLanguageOriginSelection()
            }
            R.id.ivSourceLanguageDropdown -> {
                goForLanguageOriginSelection()
            }
            // Makes user two active, the mirror of the user-one branch.
            R.id.ivDestinationLanguage -> {
                isUserOne = false
                findViewById<ImageView>(R.id.ivSourceLanguageSelector).visibility = View.GONE
                findViewById<ImageView>(R.id.ivOneSelection).visibility = View.GONE
                findViewById<ImageView>(R.id.ivDestinationLanguageSelector).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivTwoSelection).visibility = View.VISIBLE
                findViewById<EditText>(R.id.editText)
                    .setHint(getString(R.string.user_two_type_text))
            }
            R.id.tvDestinationLanguage -> {
                goForLanguageDestinationSelection()
            }
            R.id.ivDestinationLanguageDropdown -> {
                goForLanguageDestinationSelection()
            }
        }
    }

    /**
     * Request 1 needs RESULT_OK and data, while request 2 only needs a parcelable under
     * "LANGUAGE_SELECTION_KEY". A chosen code is saved for the next launch, and messages already
     * in the chat keep their language names.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                    Log.d(TAG, " origin Entered")
                    if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                        val model =
                            data.getParcelableExtra<Language>("LANGUAGE_SELECTION_KEY")
                        model?.let {
                            // Writes the same key that initViews reads, so the choice is restored
                            // on the next start.
                            sharedPref.edit()
                                .putString("MY_PREFS_ORIGIN_LANGUAGE", it.flagCode)
                                .apply()
                            Log.d(TAG, " origin language: " + it.flagName)
                            originFlag = it
                            Glide.with(this).load(originFlag!!.flagImage)
                                .into(findViewById<ImageView>(R.id.ivSourceLanguage))
                            findViewById<TextView>(R.id.tvSourceLanguage).text =
                                originFlag!!.flagName
                        }
                    }

            }

            2 -> {
                    Log.d(TAG, " destination Entered")
                    // A cancelled picker that returns no data leaves the destination unchanged.
                    data?.getParcelableExtra<Language>("LANGUAGE_SELECTION_KEY")?.let {
                        sharedPref.edit()
                            .putString("MY_PREFS_DESTINATION_LANGUAGE", it.flagCode)
                            .apply()
                        Log.d(TAG, " destination language: " + it.flagName)
                        destinationFlag = it
                        Glide.with(this).load(destinationFlag!!.flagImage)
                            .into(findViewById<ImageView>(R.id.ivDestinationLanguage))
                        findViewById<TextView>(R.id.tvDestinationLanguage).text =
                            destinationFlag!!.flagName
                    }

            }
        }
    }

    /**
     * The toolbar's home button also lands here through onOptionsItemSelected. Chats are saved
     * unless "MY_PREFS_HISTORY_SAVING" has been set to false.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        //save chat if enabled
        val afData: SharedPreferences = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val isSaver: Boolean = afData.getBoolean("MY_PREFS_HISTORY_SAVING", true)
        if(isSaver) {
            makeHistoryOfChatList()
        }
    }

    /**
     * setContentView must come before initViews, which finds every view by id in the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_text_chat_translator)
        InternetDialogHelper.showInternetDialog(this)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.translator_menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Releases the player before the activity finishes being destroyed; playThisText checks
     * isDestroyed so that a worker thread started earlier does not install a new player
     * afterwards.
     */
    override fun onDestroy() {
        releaseMediaPlayer()
        super.onDestroy()
    }

    /**
     * The action_clear item works as a bookmark toggle: the first tap saves the whole chat, and
     * the next tap deletes that saved row.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_clear ->
            {
                if(!isBookmarked) {
                    if(listChat.size>0) {
                        isBookmarked = true
                        // Gives each saved bookmark an id based on the time, replacing the initial
                        // 2.
                        savingId = System.currentTimeMillis()
                        bookmarkLatestModel = ChatBookmark(savingId,
                            listChat)
                        MyRoomDatabase.getInstance(this).chatBookmarkDao().insertSingle(bookmarkLatestModel!!)
                        Snackbar.make( findViewById<ConstraintLayout>(R.id.parentLayout),
                            getString(R.string.saved), Snackbar.LENGTH_SHORT
                        ).show()
                    }else{
                        Snackbar.make( findViewById<ConstraintLayout>(R.id.parentLayout),
                            getString(R.string.translate_some_text), Snackbar.LENGTH_SHORT
                        ).show()
                    }

                }else{
                    // Deletes the row that was inserted by the previous save tap.
                    MyRoomDatabase.getInstance(this).chatBookmarkDao().deleteSingle(bookmarkLatestModel!!)
                    isBookmarked = false
                    Snackbar.make( findViewById<ConstraintLayout>(R.id.parentLayout),
                        getString(R.string.deleted), Snackbar.LENGTH_SHORT
                    ).show()
                }
                // Returning true marks the item as handled, so the superclass never sees this id.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks the connection on the calling thread, then builds the request and prepares the player
     * on a new worker thread so that network work stays off the UI thread.
     */
    override fun playThisText(destText:String?, destCode: String?) {
        if (AppUtils.isConnectionAvailable(this)) {
            Thread {
                var text = destText!!
                // The text is percent-encoded before it goes into the query string. For example,
                // "good morning" becomes "&q=good%20morning", which is appended after ie=UTF-8.
                text = Uri.encode(text)
                text = "&q=$text"
                val player = MediaPlayer()
                // Inside the lambda, this is the activity, so this lock is the same one that
                // releaseMediaPlayer's @Synchronized uses; the old player is released and the new
                // one is installed in one step.
                synchronized(this) {
                    this.releaseMediaPlayer()
                    // If the activity was destroyed in the meantime, the fresh player is released
                    // and the thread ends without storing or playing it.
                    if (isDestroyed) { player.release(); return@Thread }
                    mediaPlayer = player
                }
                try {
                    // The text-to-speech URL takes the encoded query built above and destCode as
                    // the target language.
                    player.setDataSource(
                        this@TextChatTranslatorActivity,
                        Uri.parse(
                            "https://translate.google.com/translate_tts?ie=UTF-8$text&tl=$destCode&client=tw-ob"
                        )
                    )
                    // Playback starts from the prepared listener and not right after prepare.
                    player.setOnPreparedListener { mp -> mp.start() }
                    player.setOnCompletionListener { }
                    // Returning false from the error listener makes MediaPlayer go on to the
                    // completion listener, which does nothing.
                    player.setOnErrorListener { _, _, _ -> false }
                    // prepare blocks this worker thread until the stream is ready; any failure is
                    // printed and the player stays in the field.
                    player.prepare()
                } catch (e: Exception) { e.printStackTrace() }
            }.start()
        } else {
            Snackbar.make(
                findViewById<ConstraintLayout>(R.id.parentLayout),
                getString(R.string.no_connections),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shows the stopped message and then releases the player; the next play request creates a
     * fresh one.
     */
    override fun stopThisText() {
        Snackbar.make(
            findViewById<ConstraintLayout>(R.id.parentLayout),
            getString(R.string.stopped),
            Snackbar.LENGTH_SHORT
        ).show()
        releaseMediaPlayer()
    }
}
