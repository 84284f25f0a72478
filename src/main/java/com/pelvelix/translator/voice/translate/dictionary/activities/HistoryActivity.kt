/*
 * Lists saved translation history from the Room database in a RecyclerView, opens a tapped entry
 * in HistoryTransViewActivity, and offers a clear-all action behind a confirmation dialog.
 * onCreate sets up the language, toolbar, layout manager and interstitial once. onResume rebuilds
 * the list from the DAO every time the screen returns, so it follows the stored rows. A shared
 * click counter decides whether opening an entry goes through the ad helper or starts the details
 * screen directly, and the status layout and list are toggled so only one is visible.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.HistoryAdapter
import com.pelvelix.translator.voice.translate.dictionary.dao.HistoryDao
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as ClearHistoryDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.HistoryItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.HistoryTransViewActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageHelper
import java.util.Collections

class HistoryActivity : AppCompatActivity() {

    /**
     * Reassigned, not appended to, on each reload in initRecyclerView and again after clearing.
     */
    var listHistory: ArrayList<HistoryModel> = ArrayList()
    /**
     * Stays null when AdsPolicy refuses ads, and is then passed as null to
     * AdsHelper.adBeforeNewActivity.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    /**
     * Counts entry opens across list rebuilds, since initRecyclerView never resets it; it restarts
     * at 0 only when the activity is recreated.
     */
    var counter:Int=0

    /**
     * Converts the container's width from pixels to dp, the unit the anchored adaptive banner size
     * expects.
     */
    private fun getAdSizeBanner(layout: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = layout.width.toFloat()

        // An unmeasured container reports width 0, so the full screen width is used instead; e.g.
        // 1080 px at density 2.625 gives 1080 / 2.625 = 411.4, truncated to 411 dp.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    /**
     * When ads are allowed it either takes an interstitial from AdsHelper or builds one with only
     * its unit id set here; otherwise the field stays null.
     */
    private fun initInterstitialAds() {
        val adsPolicy = AdsPolicy(this)
        if (adsPolicy.shouldGiveAds()) {
            if (AdsHelper.priorityControl) {
                mInterstitialAdBack = AdsHelper.loadMyAdMobInterstitialAd(this)
            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdsHelper.interstitial_admob_inApp
            }
        }
    }
    /**
     * Size and unit id are assigned before the policy check, but the banner is handed to AdsHelper
     * for loading only when ads are allowed.
     */
    private fun initBannerAds() {
        val adsPolicy = AdsPolicy(this)
        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAdView = AdView(this)
        bannerAdView.adSize = getAdSizeBanner(adContainer)
        bannerAdView.adUnitId = AdsHelper.banner_admob_inApp
        if (adsPolicy.shouldGiveAds()) {
            //Showing Banner Ads
            AdsHelper.loadMyAppBanner(adContainer, bannerAdView)
        }
    }


    /**
     * Runs from onResume, so the rows are re-read and a new adapter is attached each time the
     * screen becomes visible, including after coming back from the details screen.
     */
    private fun initRecyclerView() {
        val myRoomDatabase: MyRoomDatabase = MyRoomDatabase.getInstance(this)
        listHistory = myRoomDatabase.myHistoryDao().all as ArrayList<HistoryModel>
        if (listHistory.size > 0) {
            // Reverses the DAO's order in place, so the last row it returned is shown at the top.
            Collections.reverse(listHistory)
            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
            val historyAdapter = HistoryAdapter(
                this,
                listHistory,
                object : HistoryItemClickListener {
                    override fun onHistoryItemClicked(item: HistoryModel) {
                        Log.d("COSFSF:"," "+counter)
                        val detailsIntent = Intent(this@HistoryActivity, HistoryTransViewActivity::class.java)
                        // The clicked HistoryModel reaches HistoryTransViewActivity under this
                        // key, which the details screen must read back unchanged.
                        detailsIntent.putExtra("TOWARDS_HISTORY_DETAILS", item )

                        // An interstitial is offered before every third opened item
                        if (counter%3==0){
                            // With counter starting at 0, the first, fourth and seventh opens take
                            // this path and hand the prepared intent to the helper, while counter
                            // values 1 and 2 start the screen directly.
                            AdsHelper.adBeforeNewActivity(this@HistoryActivity,mInterstitialAdBack,detailsIntent)
                        }else{
                            startActivity(detailsIntent)
                        }
                        // Advanced after both branches, so every open moves the three-step cycle
                        // on, whether or not an ad was offered.
                        counter++
                    }
                })
            val rvHistory: RecyclerView =
                findViewById<View>(R.id.rvHistory) as RecyclerView
            rvHistory.adapter = historyAdapter
        } else {
            // No rows: the list is hidden and the status layout shown in its place.
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.VISIBLE
        }
    }

    private fun initViews(){
        setTitle(getString(R.string.history_list_act_title))
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // Context.getColor(int) exists only from API 23, so older devices keep the toolbar's
        // default title colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, which is why supportActionBar is
        // non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val rvHistory: RecyclerView =
            findViewById<View>(R.id.rvHistory) as RecyclerView
        // The layout manager is set once; initRecyclerView only swaps the adapter.
        rvHistory.layoutManager = LinearLayoutManager(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so whatever it changes is in place before the layout is
        // inflated.
        LanguageHelper.setDefaultLanguage(this)
        setContentView(R.layout.activity_history)
        initViews()
        initInterstitialAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.translator_menu_clear, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_clear -> {
                // Rows are removed only when the dialog calls deleteThisItem, not when the menu
                // item is tapped.
                with(ClearHistoryDialog(this,
                    object : DeleteItemListener {
                        override fun deleteThisItem() {
                            val historyDao: HistoryDao = MyRoomDatabase.getInstance(this@HistoryActivity).myHistoryDao()
                            // After deleting every row, the list is re-read and the screen
                            // switches straight to the empty state instead of going through
                            // initRecyclerView.
                            historyDao.deleteAll()
                            listHistory.clear()
                            listHistory = historyDao.all as ArrayList<HistoryModel>
                            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.VISIBLE
                        }
                    })
                ){
                    show()
                }
                // Returning true marks the clear action handled; the home case falls through to
                // the super call after onBackPressed.
                return true
            }
            android.R.id.home -> {
                this.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here rather than in onCreate keeps the list current after the user returns
        // from another screen.
        initRecyclerView()
    }
}
