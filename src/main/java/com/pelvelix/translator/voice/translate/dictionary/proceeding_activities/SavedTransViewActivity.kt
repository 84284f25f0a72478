/*
 * Shows one saved translation pair, taken from the "TOWARDS_BOOKMARK_DETAILS" intent extra, with
 * speak, share and copy buttons for each side, a delete action in the menu and an adaptive banner
 * ad. Speech runs through executeTextToSpeach, which prepares a MediaPlayer for a Google Translate
 * TTS URL on a background thread. That player replaces the mediaPlayer field only if no newer
 * request or stop has raised playerToken in the meantime. Token changes and player swaps share the
 * activity's monitor with releaseMediaPlayer. onCreate must call initViews after setContentView,
 * because it looks up views and sets cm, which the copy buttons need.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase

import androidx.appcompat.app.AppCompatActivity

import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils

class SavedTransViewActivity : AppCompatActivity(), View.OnClickListener {

    val TAG = "SavedTransActivity"
    /**
     * These defaults stay in use when the activity is opened without a bookmark extra.
     */
    private var firstTextString: String = "Text"
    private var secondTextString: String = "Text"
    private var firstTtsCode: String = "en"
    private var secondTtsCode: String = "af-ZA"
    private var firstTextLanguage: String = "English"
    private var secondTextLanguage: String = "Africa"
    lateinit var cm: ClipboardManager
    private var modelId: Long = 1L
    private var modelBookmarked: BookmarkModel? = null
    /**
     * Holds the player currently in use. A background thread only replaces it while holding the
     * activity's monitor, after releasing the previous one.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set before a request starts and cleared on completion, error or failure. While it is true,
     * the next request first releases the current player.
     */
    private var isPlaying: Boolean = false
    /**
     * Rises by one for each speech request and on each onStop. A background preparation keeps its
     * player only if the value it took still matches.
     */
    private var playerToken: Int = 0

    /**
     * Example: two quick taps take tokens 1 and 2. If the first preparation finishes after the
     * second tap, 1 no longer equals 2, so the first thread releases its own player and nothing
     * replaces the field.
     */
    private fun executeTextToSpeach(inputTransText: String, tts_code: String) {
        try {
            if (isPlaying) {
                releaseMediaPlayer()
            }

            if (AppUtils.isConnectionAvailable(this)) {
                isPlaying = true
                // The increment happens under the monitor, and the result becomes this request's
                // identity, checked again after prepare.
                val token = synchronized(this) { ++playerToken }
                Thread(Runnable {

                    var textToSpeach = inputTransText
                    // encode the whole text so characters like '&' or '#' stay part of the query
                    val VOICEDATA = "&q=" + Uri.encode(textToSpeach)

                    // A local player, so a preparation that is no longer current never touches the
                    // shared field until the token check passes.
                    val player = MediaPlayer()
                    try {

                        player.setDataSource(
                            this@SavedTransViewActivity,
                            Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8$VOICEDATA&tl=$tts_code&client=tw-ob")
                        )
                        // Playback begins from the prepared callback, not right after prepare
                        // returns.
                        player.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mediaPlayer: MediaPlayer) {
                                mediaPlayer.start()
                            }
                        })
                        player.setOnCompletionListener(object :
                            MediaPlayer.OnCompletionListener {
                            override fun onCompletion(mp: MediaPlayer) {
                                isPlaying = false
                            }
                        })
                        player.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                isPlaying = false
                                return false
                            }
                        })
                        // prepare blocks this background thread while the remote audio loads. A
                        // network or format failure throws into the catch below.
                        player.prepare()
                        // This is the same monitor that @Synchronized releaseMediaPlayer and
                        // onStop use, so the token check and the swap cannot interleave with a
                        // release or a new request.
                        synchronized(this@SavedTransViewActivity) {
                            if (token == playerToken) {
                                // The old player is freed before the new one is stored, so only
                                // one player is kept in the field.
                                releaseMediaPlayer()
                                mediaPlayer = player
                            } else {
                                player.release()
                            }
                        }
                    } catch (e: Exception) {
                        // A failed preparation frees its own player and clears the flag, so the
                        // next tap starts fresh.
                        player.release()
                        isPlaying = false
                        e.printStackTrace()
                    }
                }).start()

            } else {

                // With no connection no thread starts; the user only gets a short snackbar.
                isPlaying = false
                val snackbar: Snackbar = Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout), getString(
                        R.string.no_connections
                    ), Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
        } catch (e: Exception) {
            isPlaying = false
        }
    }


    /**
     * Example: in onCreate the container has not been laid out, so its width is 0. On a 1080 px
     * screen with density 2.75 the code falls back to 1080 px, giving 1080 / 2.75 = 392.7, which
     * truncates to 392 dp for the anchored adaptive size.
     */
    private fun getAdSizeBanner(banner_area: LinearLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        var density = outMetrics.density
        var adWidthPixels = banner_area.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * The AdView is always built and sized, but it is handed to AdsHelper to load only when
     * AdsPolicy allows ads.
     */
    private fun initBannerAds() {
        var adsManager: AdsPolicy = AdsPolicy(this)
        val bannerLayout = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)

        adView.adSize = getAdSizeBanner(bannerLayout)
        adView.adUnitId = AdsHelper.banner_admob_inApp
        val showAds = adsManager.shouldGiveAds()
        if (showAds) {
            AdsHelper.loadMyAppBanner(bannerLayout, adView)
        }
    }

    /**
     * If the extra is missing, the text views keep their layout content and the fields keep their
     * defaults, so speak, share and copy act on those defaults.
     */
    private fun initViews() {
        title = getString(R.string.favorite_detail_act_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }

        setSupportActionBar(toolbar)

        // These non-null assertions rely on setSupportActionBar having run just above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)


        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // This first player stays in the field until a prepared player replaces it or the activity
        // releases it.
        mediaPlayer = MediaPlayer()

        findViewById<ImageView>(R.id.ivSourceLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceCopy).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationCopy).setOnClickListener(this)

        // Each later handler reads the copied fields, not the model. modelBookmarked itself is
        // still needed for deletion.
        modelBookmarked =
            intent.getParcelableExtra<BookmarkModel>("TOWARDS_BOOKMARK_DETAILS")
        if (modelBookmarked != null) {
            modelId = modelBookmarked!!.id
            firstTextString = modelBookmarked!!.originText
            secondTextString = modelBookmarked!!.destinationText
            firstTtsCode = modelBookmarked!!.originTtsCode
            secondTtsCode = modelBookmarked!!.destinationTtsCode
            firstTextLanguage = modelBookmarked!!.originFlagName
            secondTextLanguage = modelBookmarked!!.destinationFlagName

            findViewById<TextView>(R.id.tvSourceLanguage).text =
                modelBookmarked!!.originFlagName
            findViewById<TextView>(R.id.tvSourceText).text =
                firstTextString

            findViewById<TextView>(R.id.tvDestinationLanguage).text =
                modelBookmarked!!.destinationFlagName
            findViewById<TextView>(R.id.tvDestinationText).text =
                secondTextString
        }

    }

    @Synchronized
    internal fun releaseMediaPlayer() {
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
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSourceLanguage -> {
                executeTextToSpeach(firstTextString, firstTtsCode)
            }
            R.id.ivSourceShare -> {
                try {
                    // The shared text has the form "Language: English", a newline, then the text,
                    // e.g. "Language: English\nHello". A failure to start a chooser target is
                    // swallowed.
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "Text")
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Language: " + firstTextLanguage + String.format(
                            "\n%s",
                            firstTextString
                        )
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                }
            }
            R.id.ivSourceCopy -> {
                // Only the source text goes onto the clipboard, without the language label.
                cm.text = firstTextString
                val snackbar: Snackbar = Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.copied),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
            R.id.ivDestinationLanguage -> {
                executeTextToSpeach(secondTextString, secondTtsCode)
            }
            R.id.ivDestinationShare -> {
                try {
                    // Same message layout as the source share, built from the destination language
                    // and text.
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "Text")
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Language: " + secondTextLanguage + String.format(
                            "\n%s",
                            secondTextString
                        )
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                }
            }
            R.id.ivDestinationCopy -> {
                // Copies only the destination text.
                cm.text = secondTextString
                val snackbar: Snackbar = Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.copied),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }

        }
    }

    /**
     * The order matters: views must exist before initViews looks them up, and initBannerAds runs
     * before layout, which is why the banner width falls back to the screen width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_saved_trans_view)
        initViews()
        initBannerAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the delete action that onOptionsItemSelected handles as action_clear.
        menuInflater.inflate(R.menu.translator_menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The player is released before the superclass teardown.
        releaseMediaPlayer()
        super.onDestroy()
    }

    /**
     * The up arrow behaves like back. Delete consumes the event by returning true, and any other
     * item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var itemID = item.itemId
        when (itemID) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_clear -> {
                // The row is deleted only when the callback passed to DeleteConfirmationDialog fires; modelBookmarked
                // must be non-null at that point.
                DeleteConfirmationDialog(this,
                    object : DeleteItemListener {
                        override fun deleteThisItem() {
                            MyRoomDatabase.getInstance(this@SavedTransViewActivity)
                                .myBookmarkDao()
                                .deleteSingle(modelBookmarked!!)
                            // After the row is deleted the screen closes, since its content no
                            // longer exists.
                            onBackPressed()
                        }

                    }).show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        // Raising the token first means a preparation still running will release its player
        // instead of storing it after the screen has stopped.
        synchronized(this) { playerToken++ }
        releaseMediaPlayer()
        super.onStop()
    }



}
