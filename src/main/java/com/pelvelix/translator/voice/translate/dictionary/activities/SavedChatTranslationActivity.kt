/*
 * Lists the saved chat-translation bookmarks from the Room database and opens a tapped one in
 * SavedChatTransViewActivity, sometimes with an interstitial ad shown first. onCreate sets up the
 * toolbar, the layout manager and the interstitial. onResume then reloads the list from the DAO
 * every time the screen returns, so bookmarks changed elsewhere appear. The options menu clears
 * all bookmarks after a confirmation dialog. The counter and mInterstitialAdBack fields are shared
 * between setup and the click handler.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.InterstitialAd
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.SavedChatTransViewActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.adapters.ChatBookmarkAdapter
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as DeleteConfirmDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.ChatBookmarkClickListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageHelper
import kotlinx.android.synthetic.main.activity_saved_trans.*
import java.util.ArrayList

class SavedChatTranslationActivity : AppCompatActivity() {

    /**
     * Stays null when AdPolicy says no ads are due, and the click handler passes it to
     * AdHelper.adBeforeNewActivity as it is.
     */
    var mInterstitialAdBack: InterstitialAd? = null

    /**
     * When priorityControl is set, AdHelper supplies the interstitial; otherwise a new
     * InterstitialAd is only created here and given the in-app unit id.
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

    var listSaved: ArrayList<ChatBookmarkModel> = ArrayList()
    /**
     * Counts bookmark opens for the life of this activity instance; it is not reset when onResume
     * rebuilds the list.
     */
    var counter = 0


    private fun initRecyclerView() {
        val mDb = MyRoomDatabase.getInstance(this)
        val dao = mDb!!.chatBookmarkDao()!!
        // Each call builds a new list and a new adapter, replacing the previous ones.
        listSaved = dao.getAll() as ArrayList<ChatBookmarkModel>
        if (listSaved.size > 0) {
            // Reverses the DAO's order in place, so the row returned last is shown at the top.
            listSaved.reverse()
            statusLayout.visibility = View.GONE
            rvSaved.visibility = View.VISIBLE

            //layout is visible here...
            val adapter =
                ChatBookmarkAdapter(this, listSaved,
                    object : ChatBookmarkClickListener {
                        override fun onBookmarkItemClicked(bookmark: ChatBookmarkModel) {
                            Log.d("COSFSF:", " $counter")
                            val intent = Intent(this@SavedChatTranslationActivity, SavedChatTransViewActivity::class.java)
                            intent.putExtra("TOWARDS_BOOKMARK_DETAILS", bookmark)

                            // every third opened bookmark goes through an interstitial ad
                            if (counter % 3 == 0) {
                                AdHelper.adBeforeNewActivity(this@SavedChatTranslationActivity, mInterstitialAdBack, intent)
                            } else {
                                startActivity(intent)

                            }
                            // Incremented after either branch, so every tap counts toward the ad
                            // cadence.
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
        // Context.getColor(int) exists only from API 23, so older devices keep the toolbar's
        // default title colour.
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
        // Runs before setContentView, ahead of any layout inflation.
        LanguageHelper.setDefaultLanguage(this)
        setContentView(R.layout.activity_saved_trans)


        initViews()
        // The list is not built here; onResume, which always follows onCreate, fills it.
        initInterstitialAds()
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
                        val mDb = MyRoomDatabase.getInstance(this@SavedChatTranslationActivity)
                        val dao = mDb!!.chatBookmarkDao()
                        // Empties the whole chat bookmark table, then re-reads it into listSaved
                        // and switches the screen to its empty state.
                        dao!!.deleteAll()
                        listSaved.clear()
                        listSaved = dao.getAll() as ArrayList<ChatBookmarkModel>
                        rvSaved.visibility = View.GONE
                        statusLayout.visibility = View.VISIBLE


                    }

                }).show()
                return true
            }

            // There is no return after onBackPressed, so control falls through to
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
