/*
 * Shows the saved translation bookmarks stored through myBookmarkDao and opens a tapped one in
 * SavedTransViewActivity, showing an interstitial ad before some of those launches. onCreate
 * prepares the toolbar and the list layout, creates the interstitial and, last, an adaptive banner
 * sized to the bannerContainer width. The list itself is rebuilt from the database in every
 * onResume. The clear menu item wipes the table after a confirmation dialog. The click handler
 * relies on the counter and mInterstitialAdBack fields that setup fills.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.SavedTransViewActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.adapters.BookmarkAdapter
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as DeleteConfirmDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.BookmarkClickListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageHelper
import kotlinx.android.synthetic.main.activity_saved_trans.*
import java.util.ArrayList

class SavedTranslationActivity : AppCompatActivity() {

    /**
     * Null whenever AdPolicy declines ads, and it is handed to AdHelper.adBeforeNewActivity in
     * that state too.
     */
    var mInterstitialAdBack: InterstitialAd? = null


    /**
     * Works out the banner width in dp from the container's pixel width and the screen density,
     * then asks for an anchored adaptive size in the current orientation.
     */
    private fun getAdSizeBanner(container: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density

        var adWidthPixels = container.width.toFloat()
        // Before layout the container reports width 0, so the full screen width is used instead;
        // for example, 1080 px at density 2.75 gives 392 dp.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * The AdView is always created and sized, but it is passed to AdHelper.loadMyAppBanner only
     * when the ad policy allows.
     */
    private fun initBannerAds() {
        val adPolicy = AdPolicy(this)
        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView: AdView
        adView = AdView(this)
        adView.adSize = getAdSizeBanner(adContainer)
        adView.adUnitId = AdHelper.banner_admob_inApp

        if (adPolicy.shouldGiveAds()) {
            AdHelper.loadMyAppBanner(adContainer, adView)
        }
    }

    /**
     * With priorityControl set, the interstitial comes from AdHelper; otherwise this method only
     * constructs one and assigns the in-app unit id.
     */
    private fun initInterstitialAds() {
        val adPolicy = AdPolicy(this)
        if (adPolicy.shouldGiveAds()) {
            if (AdHelper.priorityControl) {
                mInterstitialAdBack = AdHelper.loadMyAdMobInterstitialAd(this)
            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack?.adUnitId = AdHelper.interstitial_admob_inApp
            }
        }

    }

    var listSaved: ArrayList<BookmarkModel> = ArrayList()
    /**
     * Counts taps on bookmarks across every onResume rebuild of this activity instance, since the
     * field is never reset.
     */
    var counter = 0


    private fun initRecyclerView() {
        val mDb = MyRoomDatabase.getInstance(this)
        val dao = mDb!!.myBookmarkDao()!!
        // Replaces listSaved with a fresh copy from the DAO, and a new adapter is attached below.
        listSaved = dao.getAll() as ArrayList<BookmarkModel>
        if (listSaved.size > 0) {
            // Reversed in place, so the DAO's last row appears first.
            listSaved.reverse()
            statusLayout.visibility = View.GONE
            rvSaved.visibility = View.VISIBLE

            //layout is visible here...
            val adapter =
                BookmarkAdapter(this, listSaved,
                    object : BookmarkClickListener {
                        override fun onBookmarkItemClicked(bookmark: BookmarkModel) {
                            Log.d("COSFSF:", " $counter")
                            val intent = Intent(this@SavedTranslationActivity, SavedTransViewActivity::class.java)
                            intent.putExtra("TOWARDS_BOOKMARK_DETAILS", bookmark)

                            // every third opened bookmark goes through an interstitial ad
                            if (counter % 3 == 0) {
                                AdHelper.adBeforeNewActivity(this@SavedTranslationActivity, mInterstitialAdBack, intent)
                            } else {
                                startActivity(intent)

                            }
                            // Increments after both branches, so taps that skip the ad also count.
                            counter = counter+1

                        }
                    }
                )
            rvSaved.adapter = adapter
        } else {
            rvSaved.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE

        }
    }

    private fun initViews() {
        title = getString(R.string.favorite_list_act_title)

        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        // getColor(int) on Context needs API 23, so below that the title keeps its theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myToolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(myToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        rvSaved.layoutManager = LinearLayoutManager(this)


    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Called before setContentView, so it runs before the layout is inflated.
        LanguageHelper.setDefaultLanguage(this)
        setContentView(R.layout.activity_saved_trans)


        initViews()
        initInterstitialAds()
        // The banner is set up after setContentView and initViews, because it looks up
        // bannerContainer in the inflated layout.
        initBannerAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.translator_menu_clear, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_clear -> {

                DeleteConfirmDialog(this, object : DeleteItemListener {
                    override fun deleteThisItem() {
                        val mDb = MyRoomDatabase.getInstance(this@SavedTranslationActivity)
                        val dao = mDb!!.myBookmarkDao()
                        // Deletes every bookmark, re-reads the now-empty table into listSaved, and
                        // shows the status layout in place of the list.
                        dao!!.deleteAll()
                        listSaved.clear()
                        listSaved = dao.getAll() as ArrayList<BookmarkModel>
                        rvSaved.visibility = View.GONE
                        statusLayout.visibility = View.VISIBLE


                    }

                }).show()
                // Returning true marks the clear item as handled as soon as the dialog is shown,
                // before the user confirms.
                return true
            }

            // No return follows onBackPressed, so the method still ends by calling
            // super.onOptionsItemSelected.
            android.R.id.home -> onBackPressed()


        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        initRecyclerView()
    }

}
