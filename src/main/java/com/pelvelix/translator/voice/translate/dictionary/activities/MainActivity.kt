/*
 * Runs the app's home screen: a two-column grid of feature tiles, a navigation drawer of app
 * actions, banner and interstitial ads, in-app purchase of ad removal, a remote-config update
 * check and a periodic rate-us prompt. onCreate runs initViews, which wires the drawer and grid
 * and starts the async config fetch, then sets up the interstitial and banner. The lifecycle
 * methods share state: onStart re-checks permissions, onResume reloads the rating flag and marks
 * the screen as in front, and onPause clears that mark. The fetch callback reads that mark before
 * it shows the update dialog. Grid taps on the first four tiles alternate between plain launches
 * and AdsHelper.adBeforeNewActivity through the shared counter.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pelvelix.translator.voice.translate.dictionary.R

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.pelvelix.translator.voice.translate.dictionary.adapters.MainAdapter
import com.pelvelix.translator.voice.translate.dictionary.dialogs.AppPermissionsDialog
import com.pelvelix.translator.voice.translate.dictionary.dialogs.AppUpdateDialog
import com.pelvelix.translator.voice.translate.dictionary.dialogs.PurchaseDialog
import com.pelvelix.translator.voice.translate.dictionary.dialogs.RateUsDialog
import com.pelvelix.translator.voice.translate.dictionary.interfaces.MainItemClickListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.PermissionListener
import com.pelvelix.translator.voice.translate.dictionary.interfaces.PurchaseListener
import com.pelvelix.translator.voice.translate.dictionary.models.MainItem
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils
import com.pelvelix.translator.voice.translate.dictionary.utils.InternetDialogHelper

/**
 * Serves as the click listener for every drawer header row and as the billing callback handler,
 * though all four billing callbacks have empty bodies.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Assigned in initConfig; its fetch callback and checkForUpdate read it later.
     */
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var firebaseDefaultMap: HashMap<String, Any>
    /**
     * Null until initViews creates it, so purchase calls go through a safe call.
     */
    private var billingProcessor: BillingProcessor? = null
    /**
     * Assigned in initViews, which onCreate calls; onResume reads it, which works because onCreate
     * always runs before onResume.
     */
    lateinit var ratePrefs : SharedPreferences
    /**
     * Index order must match the positions handled in itemClicked, because the adapter reports
     * taps by index into this list.
     */
    private var listMain = ArrayList<MainItem>()
    /**
     * Stays null when AdsPolicy refuses ads, and it is handed to AdsHelper.adBeforeNewActivity in
     * that state too.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    /**
     * Cleared in onPause and set again at the end of onResume; checkForUpdate reads it because the
     * config fetch can finish after the user has left the screen.
     */
    private var isInFront = true
    /**
     * Counts launches from tiles 0–3 only; an even value takes the ad route, so the first, third
     * and fifth launches (counter 0, 2, 4) go through the ad helper, and the second and fourth
     * launch directly.
     */
    private var counter = 0
    /**
     * Reloaded from ratePrefs on every onResume, and defaults to true when the key was never
     * written.
     */
    private var shouldRate: Boolean = true


    /**
     * Shows the explanation dialog when any one of the four permissions is missing, and asks the
     * system only after the user taps allow. Request code 1 ties the answer to
     * onRequestPermissionsResult. This runs on every onStart, so the dialog returns each time
     * while any permission is still denied.
     */
    private fun appPermissionsCheck() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        ) {
            AppPermissionsDialog(this, object : PermissionListener {
                override fun onPermissionsAllowClicked() {
                    ActivityCompat.requestPermissions(
                        this@MainActivity,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        ), 1)
                }
            }).show()
        }
    }

    /**
     * Billing callbacks are empty, so a completed purchase or a billing error changes nothing on
     * this screen.
     */
    override fun onBillingInitialized() {

    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    /**
     * Appends the eight tiles in a fixed order that defines positions 0–7. It runs once from
     * initViews; a second call would duplicate every tile.
     */
    private fun fillMainList() {
        listMain.add(MainItem(getString(R.string.text_translator), R.drawable.ic_translator_main))
        listMain.add(MainItem(getString(R.string.magnifier), R.drawable.ic_magnifier_icon))
        listMain.add(MainItem(getString(R.string.voice_conversation),R.drawable.ic_voice_txt_icon))
        listMain.add(MainItem(getString(R.string.text_conversation), R.drawable.ic_chat_main))
        listMain.add(MainItem(getString(R.string.saved_chat_translator), R.drawable.ic_saved_icon))
        listMain.add(MainItem(getString(R.string.history_chat_translator), R.drawable.ic_history_main))
        listMain.add(MainItem(getString(R.string.remove_ads), R.drawable.ic_remove_ads_main))
        listMain.add(MainItem(getString(R.string.settings), R.drawable.ic_settings_main))
    }


    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner. If the
     * container is not yet measured its width is 0, so the screen width is used. For example,
     * widthPixels 1080 at density 2.75 gives 392 dp.
     */
    private fun getAdSizeBanner(adContainer: LinearLayout): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        var adWidthPixels: Float = adContainer.width.toFloat()
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }


    /**
     * The AdView is always built and sized, but it is passed to AdsHelper to load only when
     * AdsPolicy allows ads.
     */
    private fun initBannerAds() {
        val handler = AdsPolicy(this)
        var mAdView: AdView
        val bannerAdView = findViewById<LinearLayout>(R.id.bannerContainer)
        mAdView = AdView(this)
        mAdView.setAdSize(getAdSizeBanner(bannerAdView))
        mAdView.adUnitId = AdsHelper.banner_admob_inApp
        if (handler.shouldGiveAds()) {
            AdsHelper.loadMyAppBanner(bannerAdView,mAdView)
        }
    }


    /**
     * When ads are allowed, AdsHelper.priorityControl chooses between the helper's own loader and
     * a bare InterstitialAd that only has its unit id set here. When ads are not allowed, the
     * field stays null.
     */
    private fun initInterstitialAds() {
        val handler = AdsPolicy(this)
        if (handler.shouldGiveAds()) {
            if (AdsHelper.priorityControl) {
                mInterstitialAdBack = AdsHelper.loadMyAdMobInterstitialAd(this)
            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack?.adUnitId = AdsHelper.interstitial_admob_inApp
            }
        }
    }

    /**
     * The default for the version key is this build's own version, so a missing remote value can
     * never trigger an update. A fetch result counts for at least 3600 seconds. On success the
     * values are activated and then checkForUpdate runs; on failure the code only logs.
     */
    private fun initConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseDefaultMap = HashMap()
        firebaseDefaultMap["MY_APP_VERSION_KEY"] = getCurrentVersion()
        firebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap)
        firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        )
        firebaseRemoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                firebaseRemoteConfig.activate().addOnCompleteListener {
                    Log.d("CONFIG-Logs", "Fetched")
                    Log.d("CONFIG-Logs", "Fetched Version: " + firebaseRemoteConfig.getDouble("MY_APP_VERSION_KEY"))
                    checkForUpdate()
                }
            } else {
                Log.d("CONFIG-Logs", "Not Fetched " + task.exception)
            }
        }
    }

    /**
     * Returns the versionCode of the hard-coded package as a Double, so it compares directly with
     * the getDouble value from remote config.
     */
    private fun getCurrentVersion(): Double {
        val packageInfo = packageManager.getPackageInfo("com.pelvelix.translator.voice.translate.dictionary", 0)
        val version = packageInfo.versionCode.toDouble()
        Log.d("CONFIG-Logs", "Current Version: $version")
        return version
    }

    /**
     * Shows the update dialog only when the remote version is higher than the local one and the
     * screen is in front. For example, remote 12.0 against local 11.0 shows it, and 11.0 against
     * 11.0 does not. Any exception from showing the dialog is swallowed.
     */
    private fun checkForUpdate() {
        if (firebaseRemoteConfig.getDouble("MY_APP_VERSION_KEY") > getCurrentVersion() && isInFront ) {
            try {
                AppUpdateDialog(this).show()
            }catch (e: Exception){

            }
        }
    }

    /**
     * Order matters here: billing and ratePrefs must exist before onResume and before any purchase
     * tap, and fillMainList must run before the adapter takes listMain.
     */
    private fun initViews(){
        billingProcessor = BillingProcessor(this, getString(R.string.billing_key),this)
        billingProcessor?.initialize()
        ratePrefs = this.getSharedPreferences("TransRatingPrefs", Context.MODE_PRIVATE)

        title = getString(R.string.main_act_title)
        val toolbar : Toolbar = findViewById(R.id.toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setTitleTextColor(getColor(R.color.colorWhite))
        }
        setSupportActionBar(toolbar)
        // The non-null assertions hold because setSupportActionBar has just installed the toolbar
        // as the action bar.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_icon)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The toggle links the toolbar's home button to the drawer; it reacts to drawer events
        // only after it is added as a listener below.
        val drawerToggle = ActionBarDrawerToggle(this,
            findViewById<DrawerLayout>(R.id.drawerLayout), toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)

        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(drawerToggle)

        // Header view 0 holds the drawer's action rows; each row's text and icon share one onClick
        // branch.
        val view: View = findViewById<NavigationView>(R.id.navView).getHeaderView(0)


          view.findViewById<TextView>(R.id.tvLang).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivLang).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvRemoveAds).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivRemoveAds).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivPrivacy).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvShareUs).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivShareUs).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvFeedback).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivFeedback).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvRateUs).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivRateUs).setOnClickListener(this)

          view.findViewById<TextView>(R.id.tvMoreApps).setOnClickListener(this)
          view.findViewById<ImageView>(R.id.ivMoreApps).setOnClickListener(this)


        fillMainList()

        // The fetch is asynchronous, so the update check can fire at any later point, even after
        // the grid is built.
        initConfig()
        // Two columns, so the eight tiles fill four rows.
        val gridLayoutManager = GridLayoutManager(this, 2)
        val adapter = MainAdapter(listMain, this,
            object : MainItemClickListener {
                // Each position matches the index of its tile in fillMainList.
                override fun itemClicked(position: Int) {
                    when(position) {
                        0 -> {
                            val intent = Intent(this@MainActivity,
                                TranslatorActivity::class.java)
                            // The counter advances only after the launch, whichever route was
                            // taken.
                            if (counter % 2 == 0) {
                                AdsHelper.adBeforeNewActivity(this@MainActivity,mInterstitialAdBack,intent)
                            }else{
                                startActivity(intent)
                            }
                            counter++
                        }
                        1 -> {
                            val intent = Intent(this@MainActivity,
                                MagnifierActivity::class.java)
                            if (counter % 2 == 0) {
                                AdsHelper.adBeforeNewActivity(this@MainActivity,mInterstitialAdBack,intent)
                            }else{
                                startActivity(intent)
                            }
                            counter++
                        }
                        2 -> {
                            val intent = Intent(this@MainActivity,
                                VoiceChatTranslatorActivity::class.java)
                            if (counter % 2 == 0) {
                                AdsHelper.adBeforeNewActivity(this@MainActivity,mInterstitialAdBack,intent)
                            }else{
                                startActivity(intent)
                            }
                            counter++
                        }
                        3 -> {
                            val intent = Intent(this@MainActivity,
                                TextChatTranslatorActivity::class.java)
                            if (counter % 2 == 0) {
                                AdsHelper.adBeforeNewActivity(this@MainActivity,mInterstitialAdBack,intent)
                            }else{
                                startActivity(intent)
                            }
                            counter++
                        }
                        // Saved and history tiles always launch directly and leave the ad counter
                        // unchanged.
                        4 -> {
                            val intent = Intent(this@MainActivity,
                                SavedChatTranslationActivity::class.java)
                            startActivity(intent)
                        }

                        5 -> {
                            val intent = Intent(this@MainActivity,
                                HistoryChatTranslationActivity::class.java)
                            startActivity(intent)
                        }

                        // Opens the same purchase flow as the drawer's remove-ads row, buying
                        // product "remove_ads"; exceptions while showing the dialog are dropped.
                        6 -> {
                            try {
                                PurchaseDialog(this@MainActivity,object : PurchaseListener {
                                    override fun purchaseThisProduct() {
                                        billingProcessor?.purchase(this@MainActivity, "remove_ads")
                                    }
                                }).show()
                            }catch (e: Exception){
                            }
                        }

                        7 -> {
                            val intent = Intent(this@MainActivity,
                                SettingsActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }})
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }



    /**
     * InternetDialogHelper.dialogCount is a shared counter. The dialog appears when the counter is
     * a multiple of 5 and shouldRate is true. The counter advances even when shouldRate is false.
     * For example, with counts 0, 1, 2, 3, 4, 5 on successive resumes, the dialog shows only at 0
     * and 5.
     */
    private fun showRatingAppDialog(){
        Log.d("LOGGER:" , " " + InternetDialogHelper.dialogCount + " : " + shouldRate)
        if (shouldRate) {
            if (InternetDialogHelper.dialogCount % 5 == 0) {
                try {
                    RateUsDialog(this).show()
                }catch (e: Exception){
                }
            }
        }
        InternetDialogHelper.dialogCount = InternetDialogHelper.dialogCount+1
    }


    /**
     * Marks the screen as not in front so a late config callback does not show the update dialog.
     */
    override fun onPause() {
        super.onPause()
        isInFront = false
    }

     /**
      * Opens the exit screen and finishes this one, so pressing back never returns to the home
      * grid through the normal stack.
      */
     override fun onBackPressed() {
        startActivity(Intent(this, AppExitActivity::class.java))
        finish()
    }

    /**
     * Runs the permission check each time the screen becomes visible, including after a return
     * from another screen.
     */
    override fun onStart() {
        super.onStart()
        appPermissionsCheck()
    }



    /**
     * Reads the rating flag before the prompt so a choice stored in TransRatingPrefs takes effect.
     * isInFront is set to true only after the prompt.
     */
    override fun onResume() {
        super.onResume()
        shouldRate = ratePrefs.getBoolean("RatingKeyApp",true)
        showRatingAppDialog()
        isInFront = true
    }
    /**
     * The default language is applied before the layout is inflated, and initViews runs before the
     * ad setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_main_new)
        initViews()
        initInterstitialAds()
        initBannerAds()
    }



    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
    }



    /**
     * Every branch runs its action and then closes the drawer; the remove-ads branch repeats grid
     * position 6.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvLang, R.id.ivLang -> {
                startActivity(Intent(this@MainActivity, AppLanguageSelectionActivity::class.java))
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }

            R.id.tvRemoveAds, R.id.ivRemoveAds -> {
                try {
                    PurchaseDialog(this@MainActivity,object : PurchaseListener {
                        override fun purchaseThisProduct() {
                            billingProcessor?.purchase(this@MainActivity, "remove_ads")
                        }
                    }).show()
                }catch (e: Exception){
                }
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
            R.id.tvPrivacy, R.id.ivPrivacy -> {
                InternetDialogHelper.policyToApp(this@MainActivity)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
            R.id.tvShareUs,R.id.ivShareUs -> {
                InternetDialogHelper.shareToFriend(this)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
            R.id.tvFeedback,R.id.ivFeedback -> {
                InternetDialogHelper.sendFeedback("We love hear from you",this)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
            R.id.tvRateUs,R.id.ivRateUs -> {
                InternetDialogHelper.rateApp(this)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
            R.id.tvMoreApps,R.id.ivMoreApps -> {
                InternetDialogHelper.ourApps(this)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navView))
            }
        }
    }

    /**
     * Only the first result is checked, which is READ_EXTERNAL_STORAGE in the request order, so
     * the snackbar can appear even if the camera or audio permission was denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED) {
                // -1 is the short snackbar duration
                Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.permissions_granted) , -1).show()
            }
        }
    }
}
