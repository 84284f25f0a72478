/*
 * Shows one saved chat bookmark, received as an intent extra, as a list of chat entries, and lets
 * the user delete it or hear any entry spoken aloud. onCreate sets the layout, then initViews sets
 * up the toolbar, reads the bookmark and attaches an adapter whose playback callbacks go to
 * TextListener. Each play request runs on a new thread that, holding the activity's monitor,
 * releases the current MediaPlayer and prepares a new one that streams speech audio. onDestroy
 * sets a flag and releases the player, and a later play thread sees that flag and stops before
 * creating a player. An adaptive banner ad is loaded below the list.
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
import com.pelvelix.translator.voice.translate.dictionary.interfaces.TextPlayer as ChatTextCallback
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener as DeleteCallback
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel as ChatItem
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as NetworkHelper

@Suppress("DEPRECATION")
class SavedChatTransViewActivity : AppCompatActivity() {
    /**
     * Filled from the intent in initViews; the delete action dereferences it with !!, so deleting
     * needs a bookmark to have been passed in.
     */
    private var modelBookmarked: ChatBookmarkModel? = null
    /**
     * Created in initViews, replaced on each play request and set to null by releaseMediaPlayer;
     * all of this happens under the activity's monitor.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Volatile so the background play thread sees the value written on the main thread in
     * onDestroy.
     */
    @Volatile private var screenDestroyed = false

    // Start Banner Ad Codes
    private fun getAdSizeBanner(container: LinearLayout): AdSize {
        // Step 2 - Determine the container width (or the screen width) to use for the ad width.
        val display = windowManager.defaultDisplay
        // If layout has not run yet, the container width is 0, so the screen width is used
        // instead; the pixel width is then divided by density to get dp, e.g. 1080 px at density
        // 2.75 gives 392 dp after truncation.
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

    }
    private fun initBannerAds() {
        val adPolicy = AdPolicy(this)
        val bannerContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        // Step 1 - Create an AdView and set the ad unit ID on it.
        val adView = AdView(this)
        // The size must be set on the AdView before it is loaded.
        adView.adSize = getAdSizeBanner(bannerContainer)
        adView.adUnitId = AdsHelper.banner_admob_inApp
        // The ad is handed on for loading only when the policy allows it; otherwise the configured
        // AdView is left unused.
        if (adPolicy.shouldGiveAds()) { AdsHelper.loadMyAppBanner(bannerContainer, adView) }
    }
    // End Banner Ad Codes


    private fun initViews(){
        title = getString(R.string.favorite_detail_act_title)
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        // Context.getColor(int) needs API 23, so older devices keep the default title colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { myToolbar.setTitleTextColor(getColor(R.color.colorWhite)) }
        setSupportActionBar(myToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // A first player exists before any request, but each play request releases it and creates
        // a new one.
        mediaPlayer = MediaPlayer()

        modelBookmarked = intent.getParcelableExtra("TOWARDS_BOOKMARK_DETAILS")
        if (modelBookmarked != null){
            findViewById<RecyclerView>(R.id.rvChat).layoutManager = LinearLayoutManager(this)
            val dataList = modelBookmarked!!.list

            // With an empty list no adapter is attached, so the list stays blank.
            if (dataList.size > 0){
                val mAdapter = ChatAdapter(this, dataList as ArrayList<ChatItem>, TextListener(this))
                findViewById<RecyclerView>(R.id.rvChat).adapter = mAdapter
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_chat_trans_view)

        // Both methods look up views, so they must run after setContentView.
        initViews()
        initBannerAds()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.translator_menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Locks the activity, the same monitor PlayRunnable holds, so a release can't interleave with
     * a new player being built. Any exception from stop, reset or release is ignored.
     */
    @Synchronized
    private fun releaseMediaPlayer() {
        try{
            if (mediaPlayer == null) return
            // stop() is called only while playing; reset() then release() frees the native
            // resources.
            if (mediaPlayer!!.isPlaying) { mediaPlayer!!.stop() }
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }catch (ignore: Exception){}
    }

    override fun onDestroy() {
        // The flag is set before the release, so a play thread that takes the lock afterwards
        // returns without creating a player.
        screenDestroyed = true
        releaseMediaPlayer()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_clear -> {
                // After the user confirms, the bookmark row is deleted from Room and the screen
                // closes.
                DeleteDialog(this, object  : DeleteCallback{
                    override fun deleteThisItem() {
                        MyRoomDatabase.getInstance(this@SavedChatTransViewActivity).chatBookmarkDao()
                            .deleteSingle(modelBookmarked!!)
                        onBackPressed()
                    }
                }).show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Static nested class that holds the activity through an explicit field.
     */
    private class TextListener(private val activity: SavedChatTransViewActivity) : ChatTextCallback{
        override fun playThisText(mainText: String?, destCode: String?) {
            // Playback streams audio over the network, so without a connection only a Snackbar is
            // shown.
            if (NetworkHelper.isConnectionAvailable(activity)){
                // Each request gets its own thread, so setting up the player never runs on the UI
                // thread.
                Thread(PlayRunnable(this, mainText, destCode)).start()
            }else{
                Snackbar.make(activity.findViewById<ConstraintLayout>(R.id.parentLayout), activity.getString(R.string.no_connections),
                    Snackbar.LENGTH_SHORT).show()
            }
        }

        override fun stopThisText() {
            Snackbar.make(activity.findViewById<ConstraintLayout>(R.id.parentLayout), activity.getString(R.string.stopped),
                Snackbar.LENGTH_SHORT).show()
            // Stopping frees the player outright; the next play request builds a fresh one.
            activity.releaseMediaPlayer()
        }

        private class PlayRunnable(private val listener: TextListener, private val mainText: String?, private val destCode: String?) : Runnable {


            override fun run() {
                // The text is percent-encoded (spaces become %20) so it can be placed in the query string.
                val textToGoogle = "&q=" + Uri.encode(mainText!!)
                val activity = listener.activity
                synchronized(activity) {
                activity.releaseMediaPlayer()
                // Checked only after taking the lock, so it also catches a destroy that happened
                // while this thread was waiting.
                if (activity.screenDestroyed) return
                //prepare media player
                activity.mediaPlayer = MediaPlayer()
                try {
                    // For example, mainText "good morning" and destCode "fr" give
                    // ...ie=UTF-8&q=good%20morning&tl=fr&client=tw-ob; destCode is inserted
                    // without encoding.
                    activity.mediaPlayer!!.setDataSource(activity, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8$textToGoogle&tl=$destCode&client=tw-ob"))
                    // These listeners are singleton objects shared by every player instance.
                    activity.mediaPlayer!!.setOnPreparedListener(PreparedListener)
                    activity.mediaPlayer!!.setOnCompletionListener(CompletionListener)
                    activity.mediaPlayer!!.setOnErrorListener(ErrorListener)
                    // prepareAsync() fetches the audio without blocking; playback starts in the
                    // prepared listener.
                    activity.mediaPlayer!!.prepareAsync()


                } catch (e: Exception) {
                    // On failure the new player stays in the field until the next release.
                    e.printStackTrace()
                }
                }
            }

            object CompletionListener : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mediaPlayer: MediaPlayer) {
                    // nothing to do when playback ends
                }
            }




            /**
             * Starts playback once prepareAsync has fetched enough audio.
             */
            object PreparedListener : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mediaPlayer: MediaPlayer) {
                    mediaPlayer.start()
                }
            }



            object ErrorListener : MediaPlayer.OnErrorListener {
                /**
                 * Returning false means the error is not handled here, so MediaPlayer then calls
                 * the completion listener.
                 */
                override fun onError(mediaPlayer: MediaPlayer, i: Int, i1: Int): Boolean { return false }
            }


        }
    }

}
