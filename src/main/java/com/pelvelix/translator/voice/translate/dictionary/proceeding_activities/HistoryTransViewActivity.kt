/*
 * Shows one saved translation history entry passed in through the intent, and lets the user hear,
 * share or copy either side, or delete the entry. onCreate sets the language, inflates the layout,
 * and then initViews copies the HistoryModel extra into the fields that the click handlers read
 * later; after that the banner is sized and loaded if the ad gate allows it. Speech is fetched by
 * executeTextToSpeach, which prepares a MediaPlayer on a background thread. The playRequest
 * counter goes up with each new request and with each releaseMediaPlayer call, so a player that
 * finishes preparing late can tell it is outdated. onStop and onDestroy release the current
 * player, and the delete menu item removes the entry through the Room DAO after the user confirms.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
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

import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as DeleteConfirmDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener as DeleteListener
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdGate
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils

/**
 * Handles the clicks of all six speak, share and copy icons itself through onClick.
 */
class HistoryTransViewActivity : AppCompatActivity(), View.OnClickListener {

    val TAG = "HistorySavedActivity"

    // for text To Speach function
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True from the start of a request until completion, error or failure; while it is true, a new
     * request first releases the current player.
     */
    private var isPlaying = false
    // Only read and written on the main thread; a prepared player whose request is outdated is dropped.
    private var playRequest = 0
    /**
     * These defaults are used only when the intent carries no history model; the TextViews then
     * keep their layout text, while share, copy and speech still use these values.
     */
    private var firstTextString = "Text"   // first view textview
    private var secondTextString = "Text"   // second view textview
    private var firstTtsCode = "en"
    private var secondTtsCode = "af-ZA"
    private var firstTextLanguage = "English"
    private var secondTextLanguage = "Africa"
    private lateinit var cm: ClipboardManager
    /**
     * Set only when the extra is present; deletion reads it with a non-null assertion, so it
     * depends on that extra.
     */
    private var modelHistory: HistoryModel? = null
    private var modelId = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_history_trans_view)
        initViews()
        // The layout is not measured yet at this point, so the container width is normally 0 and
        // getAdSizeBanner falls back to the screen width.
        initBannerAds()
    }

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner; for example,
     * 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private fun getAdSizeBanner(mLinear: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = mLinear.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun initBannerAds() {
        val adGate = AdGate(this)
        val bannerContainer = findViewById<LinearLayout>(R.id.bannerContainer)

        // The AdView is always built and sized, but it is handed to the loader only when the gate
        // allows ads.
        val mAdMob = AdView(this)
        mAdMob.adSize = getAdSizeBanner(bannerContainer)
        mAdMob.adUnitId = AdsHelper.banner_admob_inApp

        if (adGate.shouldGiveAds()) {
            AdsHelper.loadMyAppBanner(bannerContainer, mAdMob)
        }
    }

    private fun initViews() {
        title = getString(R.string.history_act_detail_title)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        // Context.getColor(int) needs API 23, so on older devices the toolbar keeps its theme
        // title colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mToolbar.setTitleTextColor(getColor(R.color.colorWhite))
        setSupportActionBar(mToolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // This first player is never started; it is released by the first request that finishes
        // preparing, or by onStop.
        mediaPlayer = MediaPlayer()
        findViewById<ImageView>(R.id.ivSourceLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSourceCopy).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationLanguage).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDestinationCopy).setOnClickListener(this)

        // The key must match the one used by the sender; if the extra is missing, the result is
        // null and the fields keep their defaults.
        modelHistory = intent.getParcelableExtra("TOWARDS_HISTORY_DETAILS")

        if (modelHistory != null) {
            modelId = modelHistory!!.id
            firstTextString = modelHistory!!.originText
            secondTextString = modelHistory!!.destinationText
            firstTtsCode = modelHistory!!.originTtsCode
            secondTtsCode = modelHistory!!.destinationTtsCode
            firstTextLanguage = modelHistory!!.originFlagName
            secondTextLanguage = modelHistory!!.destinationFlagName

            findViewById<TextView>(R.id.tvSourceLanguage).text = modelHistory!!.originFlagName
            findViewById<TextView>(R.id.tvSourceText).text = firstTextString
            findViewById<TextView>(R.id.tvDestinationLanguage).text = modelHistory!!.destinationFlagName
            findViewById<TextView>(R.id.tvDestinationText).text = secondTextString
        }
    }
    //======================================================================
    // Text To Speak Integration
    //======================================================================

    private fun executeTextToSpeach(source: String, tL: String) {
        // Speaks source in language tL by streaming speech audio from a remote TTS endpoint; any
        // exception thrown while setting up the request only clears isPlaying.
        try {
            if (isPlaying)
                // releaseMediaPlayer also raises playRequest, so a request that is still preparing
                // is dropped once it is ready.
                releaseMediaPlayer()

            if (AppUtils.isConnectionAvailable(this)) {
                isPlaying = true
                // Example: request 3 is still preparing and the user taps again; the release makes
                // the counter 4 and this request becomes 5, so when request 3 finishes, 3 != 5 and
                // its player is released.
                val request = ++playRequest
                val threadTile = Thread(Runnable {
                    var urlString = source
                    // Percent-encodes the text so that spaces, & and other reserved characters
                    // cannot break the query string.
                    urlString = Uri.encode(urlString)
                    val appendString = "&q=$urlString"
                    // A released MediaPlayer cannot be reused, so a fresh one is created for every
                    // request. Created on a thread without a looper, its callbacks run on the main
                    // thread, where it replaces the stored player once prepared.
                    val player = MediaPlayer()

                    try {
                        player.setDataSource(
                            this,
                            Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8$appendString&tl=$tL&client=tw-ob")
                        )

                        player.setOnPreparedListener { mp ->
                            if (request == playRequest) {
                                // Frees the previously stored player, either the initial one or
                                // one that has finished, before the new one takes its place.
                                releaseMediaPlayer()
                                mediaPlayer = mp
                                mp.start()
                            } else {
                                mp.release()
                            }
                        }
                        player.setOnCompletionListener(object : OnCompletionListener {
                            override fun onCompletion(mp: MediaPlayer) {
                                // Only clears the flag; the finished player stays in mediaPlayer
                                // until the next prepared request or a release.
                                isPlaying = false
                            }
                        })
                        player.setOnErrorListener(object : OnErrorListener {
                            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                                isPlaying = false
                                // Returning false makes MediaPlayer call the completion listener
                                // as well.
                                return false;
                            }
                        })
                        // prepare blocks while the audio is fetched, which is why this runs on its
                        // own thread instead of the main thread.
                        player.prepare()
                    } catch (e: Exception) {
                        isPlaying = false
                        player.release()
                        e.printStackTrace()
                    }
                })
                threadTile.start()
            } else {
                // When offline, nothing is fetched and a snackbar reports that there is no
                // connection.
                isPlaying = false
                val snackbar = Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.no_connections), Snackbar.LENGTH_SHORT)
                snackbar.show()
            }


        } catch (ex: Exception) {
            isPlaying = false
        }

    }

    fun releaseMediaPlayer() {
        // The counter goes up even when there is no player, so onStop or a new tap still drops a
        // request that is in flight.
        playRequest++
        try {
            if (mediaPlayer == null) {
                return
            }
            // stop is called only on a player that is playing; reset and release follow, and any
            // exception is swallowed.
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
     * A null view matches no branch, so the click does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ivSourceLanguage -> executeTextToSpeach(
                firstTextString,
                firstTtsCode
            )
            // If no app can handle the send intent, the exception is ignored and nothing is shown.
            R.id.ivSourceShare -> try {
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_TITLE, "Text")
                share.putExtra(
                    Intent.EXTRA_TEXT,
                    "Language: $firstTextLanguage\n$firstTextString"
                )
                share.type = "text/plain"
                startActivity(share)

            } catch (ignored: java.lang.Exception) {
            }
            R.id.ivSourceCopy -> {
                // Copies only the raw text, without the language label that sharing adds.
                cm.setText(firstTextString)
                val snackbar = Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.copied), Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
            R.id.ivDestinationLanguage -> executeTextToSpeach(
                secondTextString,
                secondTtsCode
            )
            // Same as the source share, but it uses the destination language name and text.
            R.id.ivDestinationShare -> try {
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_TITLE, "Text")
                share.putExtra(
                    Intent.EXTRA_TEXT,
                    "Language: $secondTextLanguage\n$secondTextString"
                )
                share.type = "text/plain"
                startActivity(share)
            } catch (ignored: java.lang.Exception) {
            }
            R.id.ivDestinationCopy -> {
                cm.setText(secondTextString)
                val snackbar = Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.copied), Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Inflates the delete menu, whose action_clear item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.translator_menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_clear -> {
                // The entry is deleted only after the dialog calls deleteThisItem; dismissing the
                // dialog keeps it.
                val dialog = DeleteConfirmDialog(this, object: DeleteListener{
                    override fun deleteThisItem() {
                        val db = MyRoomDatabase.getInstance(this@HistoryTransViewActivity)
                        // The entry is removed, and then onBackPressed closes this screen.
                        db.myHistoryDao().deleteSingle(modelHistory!!)
                        onBackPressed()
                    }

                })
                dialog.show()
                return true
            }
            // Home navigates back and then still falls through to the super call below.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        // Stops audio when the screen is hidden, and the counter bump also drops any preparation
        // still in progress.
        releaseMediaPlayer()
        super.onStop()
    }

    override fun onDestroy() {
        // A second release after onStop returns early, because mediaPlayer is already null.
        releaseMediaPlayer()
        super.onDestroy()
    }
}
