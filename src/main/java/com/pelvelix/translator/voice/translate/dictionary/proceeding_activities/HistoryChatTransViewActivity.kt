/*
 * Shows one saved chat-translation history entry, passed in through the intent, as a list of
 * messages. It can read a message's translated text aloud by streaming speech audio from a Google
 * Translate text-to-speech URL, and it can delete the entry from the Room database. onCreate
 * inflates the layout, then initViews sets up the toolbar, the history entry and the adapter, then
 * initBannerAds sizes and possibly loads a banner. One MediaPlayer field is shared by the main
 * thread and the background playback threads, and every release or replacement of it happens under
 * playerLock.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import java.net.URLEncoder

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase

import com.pelvelix.translator.voice.translate.dictionary.adapters.ChatAdapter
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as DeleteDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.TextPlayer as TextPlayListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener as DeleteListener
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel as ChatHistory
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel as ChatMessage
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdsManager
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdsConfig
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as NetworkUtils

class HistoryChatTransViewActivity : AppCompatActivity() {
    /**
     * Nullable because releaseMediaPlayer sets it to null after release, so any later call to
     * releaseMediaPlayer returns early instead of touching a dead player.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Guards mediaPlayer, which is replaced on worker threads and released on the main thread by
     * stopThisText and onDestroy.
     */
    private val playerLock = Any()
    /**
     * Used both to build the message list and as the row deleted from the database, so the delete
     * action needs the intent extra to have been present.
     */
    private var modelHistory: ChatHistory? = null
    /**
     * Converts a pixel width to dp for the adaptive banner. For example, a 1080 px width at
     * density 2.625 gives 411 dp.
     */
    private fun getAdSizeBanner(adContainer: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = adContainer.width.toFloat()
        // The container has width 0 before layout, which is the case when this runs from onCreate,
        // so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@HistoryChatTransViewActivity, adWidth)
    }

    /**
     * The AdView is always built and sized, but it is handed to the loader only when shouldGiveAds
     * returns true.
     */
    private fun initBannerAds() {
        val adsConfig = AdsConfig(this@HistoryChatTransViewActivity)
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this@HistoryChatTransViewActivity)
        adView.adSize = getAdSizeBanner(adContainerView)
        adView.adUnitId = AdsManager.banner_admob_inApp
        if (adsConfig.shouldGiveAds()) {
            AdsManager.loadMyAppBanner(adContainerView, adView)
        }
    }

    private fun initViews() {
        title = getString(R.string.history_act_detail_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite)) // To your desired color
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        mediaPlayer = MediaPlayer()
        // If the extra is missing, modelHistory stays null and no list is set up.
        modelHistory = intent.getParcelableExtra("TOWARDS_HISTORY_DETAILS")
        if (modelHistory != null) {
            val rvChat = findViewById<RecyclerView>(R.id.rvChat)
            rvChat.layoutManager = LinearLayoutManager(this@HistoryChatTransViewActivity)
            // Throws if the entry's message list is null.
            val chatMessages: List<ChatMessage> = modelHistory!!.list!!
            // An empty history leaves the RecyclerView without an adapter.
            if (chatMessages.size > 0) {
                val chatAdapter = ChatAdapter(this@HistoryChatTransViewActivity, chatMessages as ArrayList<ChatMessage>, object : TextPlayListener {
                    override fun playThisText(destText: String?, destCode: String?) {
                        val availableConnection = NetworkUtils.isConnectionAvailable(this@HistoryChatTransViewActivity)
                        if (availableConnection) {
                            // The audio is fetched over the network, so playback is set up off
                            // the main thread and prepared asynchronously.
                            val thread = Thread {
                                val toTransCodeParam = "&tl=$destCode"
                                var qParam = "&q="
                                // The text is URL-encoded so that every character reaches the
                                // query intact.
                                qParam += URLEncoder.encode(destText!!, "UTF-8")
                                val ttsURL = "https://translate.google.com/translate_tts?ie=UTF-8" + qParam + toTransCodeParam + "&client=tw-ob"
                                // Holding the lock makes release-and-create one step, so two quick
                                // taps or a concurrent stop cannot leave two players or release
                                // one that is being set up.
                                synchronized(playerLock) {
                                // Any earlier playback is stopped and freed before the new one
                                // starts.
                                releaseMediaPlayer()
                                // Checked after releasing, so a thread that finishes after the
                                // activity is destroyed does not create a player that nothing
                                // would release.
                                if (this@HistoryChatTransViewActivity.isDestroyed) return@Thread
                                mediaPlayer = MediaPlayer()
                                try {
                                    mediaPlayer!!.setDataSource(this@HistoryChatTransViewActivity, Uri.parse(ttsURL))
                                    // Playback starts only once prepareAsync has finished
                                    // buffering; preparation is asynchronous, so this worker
                                    // thread ends soon after.
                                    mediaPlayer!!.setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
                                    mediaPlayer!!.setOnCompletionListener { mediaPlayer ->
                                    }
                                    // Returning false makes MediaPlayer go on to call the
                                    // completion listener after an error.
                                    mediaPlayer!!.setOnErrorListener { mediaPlayer, i, i1 ->
                                        false
                                    }
                                    mediaPlayer!!.prepareAsync()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                }
                            }
                            thread.start()
                        } else {
                            Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.no_connections), Snackbar.LENGTH_SHORT).show()
                        }
                    }

                    // Ends the current audio by releasing the shared player; the next play creates
                    // a fresh one.
                    override fun stopThisText() {
                        Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.stopped), Snackbar.LENGTH_SHORT).show()
                        releaseMediaPlayer()
                    }
                })
                rvChat.adapter = chatAdapter
            }
        }
    }

    /**
     * The player is stopped only if it is playing, then reset and released. Any exception is
     * swallowed, so callers such as onDestroy always continue.
     */
    private fun releaseMediaPlayer() {
        synchronized(playerLock) {
        try {
            if (mediaPlayer == null) return

            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null // We are not initializing a new MediaPlayer object
        } catch (ignored: Exception) {
        }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews and initBannerAds, which look up views from this layout.
        setContentView(R.layout.activity_history_chat_trans_view)
        initViews()
        initBannerAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.translator_menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The player is released before super so the audio stops together with the screen.
        releaseMediaPlayer()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Deletion happens only after the user confirms in the dialog. The entry is then
            // removed synchronously inside the callback, and the screen is closed.
            R.id.action_clear -> {
                val deleteDialog = DeleteDialog(this, object : DeleteListener {
                    override fun deleteThisItem() {
                        MyRoomDatabase.getInstance(this@HistoryChatTransViewActivity).chatHistoryDao().deleteSingle(modelHistory!!)
                        onBackPressed()
                    }
                })
                deleteDialog.show()
                true
            }
            // The toolbar's up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
