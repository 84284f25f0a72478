/*
 * Lets the user pick a language from a searchable list and returns the choice to the calling
 * screen. onCreate applies the default language before inflating the layout, then initViews loads
 * the full list into listItems and shows it. Each edit of the search field runs onTextChanged,
 * which rebuilds listItemsNew from case-insensitive substring matches and installs a new adapter
 * over a copy of them. The adapter reports taps to onFlagSelected, which returns the chosen item
 * under "LANGUAGE_SELECTION_KEY" with RESULT_OK and finishes.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.FlagAdapter as LanguageAdapter
import com.pelvelix.translator.voice.translate.dictionary.interfaces.FlagSelectedListener as FlagSelectionListener
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel as LanguageFlag
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdEligibility
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils

class LanguageSelectionActivity  : AppCompatActivity(), FlagSelectionListener, TextWatcher, View.OnClickListener {

    /**
     * Full language list, filled once in initViews; every search filters from this list, never
     * from a previous result.
     */
    private var listItems = ArrayList<LanguageFlag>()
    /**
     * Scratch list of matches, cleared and refilled on every keystroke.
     */
    private var listItemsNew = ArrayList<LanguageFlag>()

    //-------------- Banner Ads Stuff Starts---------------------------
    private fun getAdSizeBanner(layout: LinearLayout): AdSize {
        // Banner width in dp is the container width in pixels divided by density, e.g. 1080 px at
        // density 2.625 gives 411 dp; a container not laid out yet reports width 0, so the full
        // screen width is used instead.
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

    /**
     * The banner view is built and sized on every call, but it is handed to the container only
     * when shouldGiveAds returns true.
     */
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
        // Registering the activity as the TextWatcher routes every edit of the field into
        // onTextChanged.
        findViewById<EditText>(R.id.editText).addTextChangedListener(this)
        findViewById<ImageView>(R.id.clearBtn).setOnClickListener(this)

        listItems = LanguageUtils.addFlagsToList()

        // The activity is passed as the listener, so a tap on a row ends up in onFlagSelected.
        val languageAdapter = LanguageAdapter(this, listItems, this)
        this.findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.rvLanguages).adapter = languageAdapter


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_language_selection)
        initViews()
    }


    /**
     * A null selection is ignored and the screen stays open; otherwise the whole item goes into
     * the result, which putExtra only accepts because LanguageFlag is Parcelable or Serializable.
     */
    override fun onFlagSelected(languageFlag: LanguageFlag?) {
        if (languageFlag != null) {
            val returnIntent = Intent()
            Log.d("TRANSLATORACTIVITY", "sent:${languageFlag.flagName}")
            returnIntent.putExtra("LANGUAGE_SELECTION_KEY", languageFlag)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            listItemsNew.clear()
            // The query is lower-cased and trimmed to match the lower-cased names, so " Fr"
            // becomes "fr" and matches "French".
            val str = s.toString().toLowerCase().trim()
            // An empty or all-blank query puts the full list back.
            if (str.isNotEmpty()) {
                for (bean in listItems) {
                    val text = bean.flagName.toLowerCase()

                    if (text.contains(str)) {
                        listItemsNew.add(bean)
                        Log.d("SIZENW IN", "" + listItemsNew.size)
                    }
                }
            }
            else
                listItemsNew.addAll(listItems)

            // The layout manager is also replaced on each keystroke, along with the adapter.
            this.findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = LinearLayoutManager(this)
            // When nothing matches, no new adapter is set, so the list keeps showing the rows from
            // the previous keystroke.
            if(listItemsNew.size>0) {
                // The adapter gets a copy, so clearing listItemsNew on the next keystroke does not
                // change the rows it is showing.
                val languageAdapter = LanguageAdapter(this, ArrayList(listItemsNew), this)
                this.findViewById<RecyclerView>(R.id.rvLanguages).adapter = languageAdapter
            }

        } catch (e: Exception){ }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.clearBtn -> {
                // Setting empty text fires onTextChanged with an empty query, and that restores
                // the full list.
                findViewById<EditText>(R.id.editText).setText("")
            }
        }
    }

}
