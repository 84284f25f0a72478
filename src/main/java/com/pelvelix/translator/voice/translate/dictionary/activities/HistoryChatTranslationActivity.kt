/*
 * Shows saved chat-translation history from the Room database in a RecyclerView; each entry opens
 * HistoryChatTransViewActivity, and a menu action wipes every stored entry after confirmation.
 * One-time setup (language, toolbar, layout manager, interstitial) happens in onCreate. The list
 * itself is reloaded and reversed in onResume, so it reflects the database whenever the screen
 * returns. The counter field survives those reloads and decides when an opened entry is routed
 * through the ad helper instead of being started directly.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.InterstitialAd
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.ChatHistoryAdapter
import com.pelvelix.translator.voice.translate.dictionary.dao.ChatHistoryDao
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog as ClearHistoryDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.ChatHistoryItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.models.ChatHistoryModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.HistoryChatTransViewActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageHelper
import java.util.Collections

class HistoryChatTranslationActivity : AppCompatActivity() {

    /**
     * Reassigned from the DAO on each reload and after clearing.
     */
    var listSaved: ArrayList<ChatHistoryModel> = ArrayList()
    /**
     * Null when AdsPolicy declines ads, in which case null is what reaches adBeforeNewActivity.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    /**
     * Not reset by initRecyclerView, so the ad cycle carries on across onResume rebuilds.
     */
    var counter:Int=0

    /**
     * AdsHelper.priorityControl picks the source: an interstitial supplied by the helper, or a new
     * one with only its unit id assigned here.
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
     * Each call queries chatHistoryDao afresh and attaches a new ChatHistoryAdapter; an empty
     * result shows statusLayout and hides the list instead.
     */
    private fun initRecyclerView() {
        val myRoomDatabase = MyRoomDatabase.getInstance(this)
        listSaved = myRoomDatabase.chatHistoryDao().all as ArrayList<ChatHistoryModel>
        if (listSaved.size > 0) {
            // In-place reversal puts the last row the DAO returned first.
            Collections.reverse(listSaved)
            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE

            val historyAdapter = ChatHistoryAdapter(this, listSaved,
                object : ChatHistoryItemClickListener {
                    override fun onHistoryItemClicked(item: ChatHistoryModel) {
                        Log.d("COSFSF:"," "+counter)
                        val detailsIntent = Intent(this@HistoryChatTranslationActivity, HistoryChatTransViewActivity::class.java)
                        // The detail activity has to read the ChatHistoryModel back under this
                        // same key.
                        detailsIntent.putExtra("TOWARDS_HISTORY_DETAILS", item )
                        // An interstitial is offered before every third opened item
                        if (counter%3==0){
                            // Counter values 0, 3, 6 and so on take this path, e.g. the first open
                            // goes through the helper with the prepared intent while the second
                            // and third start directly.
                            AdsHelper.adBeforeNewActivity(this@HistoryChatTranslationActivity,mInterstitialAdBack,detailsIntent)
                        }else{
                            startActivity(detailsIntent)
                        }
                        // Advanced on both branches, so the cycle counts every open.
                        counter++
                    }})
            val rvHistory: RecyclerView =
                findViewById<View>(R.id.rvHistory) as RecyclerView
            rvHistory.adapter = historyAdapter
        } else {
            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.VISIBLE
        }
    }

    private fun initViews(){
        setTitle(getString(R.string.history_list_act_title))
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // Context.getColor(int) needs API 23, hence the version guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val rvHistory: RecyclerView =
            findViewById<View>(R.id.rvHistory) as RecyclerView
        // Set once here; later reloads only replace the adapter.
        rvHistory.layoutManager = LinearLayoutManager(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageHelper.setDefaultLanguage(this)
        // The ids rvHistory, statusLayout and toolbar used throughout are looked up in this
        // layout, so all of them must exist in it.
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
                with(ClearHistoryDialog(this,
                    object : DeleteItemListener {
                        override fun deleteThisItem() {
                            val chatHistoryDao: ChatHistoryDao = MyRoomDatabase.getInstance(this@HistoryChatTranslationActivity).chatHistoryDao()
                            // Clears the table, reloads listSaved from the DAO and shows the empty
                            // state directly, without rebuilding the adapter.
                            chatHistoryDao.deleteAll()
                            listSaved.clear()
                            listSaved = chatHistoryDao.all as ArrayList<ChatHistoryModel>
                            findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.statusLayout).visibility = View.VISIBLE
                        }
                    })
                ){
                    show()
                }
                // true consumes the clear action; home calls onBackPressed and then still returns
                // the super result.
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
        // Reloading on every resume keeps the list in step with the database after returning from
        // the detail screen.
        initRecyclerView()
    }
}
