package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.SavedImagesAdapter
import com.pelvelix.translator.voice.translate.dictionary.dialogs.DeleteConfirmationDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.DeleteItemListener
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdEligibility
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.ImageFileManager
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils
import java.io.File

/**
 * The deprecated calls here are getExternalStorageDirectory and defaultDisplay.
 */
@Suppress("DEPRECATION")
class MagnifierGalleryActivity : AppCompatActivity() {


    /**
     * file is the image folder. filePathStrings and fileNameString are parallel arrays, where the
     * same index means the same file, and listFileLength is their shared size.
     */
    private lateinit var file: File
    private lateinit var listFile: Array<File>
    internal var listFileLength: Int = 0
    internal var success = false
    private lateinit var filePathStrings: Array<String>
    private lateinit var fileNameString: Array<String>



    //-------------- Banner Ads Stuff Starts---------------------------
    private fun getAdSizeBanner(layout: LinearLayout): AdSize {
        val display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = layout.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun initBannerAds() {
        val adEligibility = AdEligibility(this)

        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val mAdView = AdView(this)

        mAdView.adSize = getAdSizeBanner(adContainer)
        mAdView.adUnitId = AdHelper.banner_admob_inApp

        if (adEligibility.shouldGiveAds()) {
            AdHelper.loadMyAppBanner(adContainer, mAdView)
        }
    }
    //-------------- Banner Ads Stuff Ends-----------------------------


    private fun initViews(){
        // Set before setSupportActionBar so the toolbar picks this title up.
        title = getString(R.string.magnifier_gallery)
        val toolbar = findViewById(R.id.toolbar) as Toolbar

        // Context.getColor(int) exists only from API 23; older devices keep the toolbar's default
        // title colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))

        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar!!.setDisplayShowHomeEnabled(true)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_magnifier_gallery)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.translator_menu_clear, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_clear -> {
                DeleteConfirmationDialog (this, object: DeleteItemListener {
                    override fun deleteThisItem() {
                        // Works from the names captured by the last loadFilesData, so files added
                        // since then are not included.
                        ImageFileManager.deleteAllImages(file, listFileLength, fileNameString)
                        // The views are switched to the empty state directly; the folder is
                        // rescanned on the next onResume.
                        findViewById<ViewGroup>(R.id.rvSaved).visibility = View.GONE
                        findViewById<ViewGroup>(R.id.statusLayout).visibility = View.VISIBLE
                    }
                }).show()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Reloads on every resume so that images saved or deleted elsewhere show up.
     */
    override fun onResume() {
        super.onResume()
        loadFilesData()
        prepareRecyclerView()
    }

    //-------------- Load Files Data Starts Here----------------------------

    fun loadFilesData(){
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED){
            file = File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + ".Translator App" + File.separator + "Magnifier Images" + File.separator)
            // mkdir creates only the last folder and returns false when it already exists, so
            // success means only that it was created by this call.
            success = file.mkdir()
        }

        if (file.exists()) {
            if (file.isDirectory) {
                // listFiles gives no guaranteed order; the later reversal only flips whatever
                // order it returned.
                listFile = file.listFiles() ?: emptyArray()
                listFileLength = listFile.size
                filePathStrings = Array(listFileLength) { "" }
                fileNameString = Array(listFileLength) { "" }
                for (i in 0 until listFileLength ){
                    filePathStrings[i] = listFile[i].absolutePath
                    fileNameString[i] = listFile[i].name
                }
            }

            // An empty folder hides the grid and shows the status layout instead.
            if(filePathStrings.isEmpty()) {
                findViewById<ViewGroup>(R.id.rvSaved).visibility = View.GONE
                findViewById<ViewGroup>(R.id.statusLayout).visibility = View.VISIBLE
            }
            else {
                findViewById<ViewGroup>(R.id.rvSaved).visibility = View.VISIBLE
                findViewById<ViewGroup>(R.id.statusLayout).visibility = View.GONE
            }

        }else{
            Snackbar.make(findViewById<ConstraintLayout>(R.id.parentLayout), getString(R.string.empty_file)
                    , Snackbar.LENGTH_SHORT)
                    .show()
        }
    }

    //-------------- Load Files Data Ends Here------------------------------

    fun prepareRecyclerView() {
        // Two columns.
        val mLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rvSaved).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rvSaved).itemAnimator = DefaultItemAnimator()

        try {
            // Both arrays are reversed together to keep their indices paired. This flips the
            // freshly loaded arrays, so calling it twice without a reload restores the original
            // order.
            fileNameString = fileNameString.reversedArray()
            filePathStrings = filePathStrings.reversedArray()
        } catch (e: Exception) {
        }

        try{
            // With no files the previously attached adapter is left as is.
            if(filePathStrings.isNotEmpty()) {
                val mAdapter =
                    SavedImagesAdapter(this, filePathStrings, fileNameString)
                findViewById<RecyclerView>(R.id.rvSaved).adapter = mAdapter
                mAdapter.notifyDataSetChanged()
            }
        }catch (e: Exception){ }
    }
}
