/*
 * Shows an image file in a crop view and returns a cropped copy to the caller. initViews reads the
 * file path from the "MAGNIFIER_VIEWER_TO_CROP" extra and decodes the file at full size. It then
 * hands the bitmap to the CropImageView. Tapping the choose card crops the image and saves the
 * result through ImageSaver together with the original file. The saved path is returned under
 * "CROPED_IMAGE_PATH_KEY" with RESULT_OK.
 */
package com.pelvelix.translator.voice.translate.dictionary.proceeding_activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.canhub.cropper.CropImageView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy as AdEligibility
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdHelper
import com.pelvelix.translator.voice.translate.dictionary.utils.ImageSaver
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils
import java.io.File

class MagnifiedCropActivity : AppCompatActivity() {
    /**
     * Assigned at the start of initViews; the choose-card click handler reads it later.
     */
    private lateinit var cropImageView: CropImageView
    private var hasTakenPhoto = false
    /**
     * The value "path" is replaced by the intent extra in initViews before any use.
     */
    private var currentPhotoPath = "path"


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

        // The banner is loaded into the container only when shouldGiveAds returns true.
        if (adEligibility.shouldGiveAds()) {
            AdHelper.loadMyAppBanner(adContainer, mAdView)
        }
    }
    //-------------- Banner Ads Stuff Ends-----------------------------

    private fun initViews(){
        cropImageView = findViewById(R.id.ivImage)

        // Without the extra, a NullPointerException is thrown from onCreate and the activity does
        // not start.
        if (intent.getStringExtra("MAGNIFIER_VIEWER_TO_CROP") == null)
            throw NullPointerException()
        currentPhotoPath = intent.getStringExtra("MAGNIFIER_VIEWER_TO_CROP")!!


        // Full pixel decode, not bounds only, at four bytes per pixel, so a 4000x3000 photo takes
        // about 48 MB.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // decodeFile returns null when the file cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(currentPhotoPath, options)


        cropImageView.setImageBitmap(bitmap)

        findViewById<CardView>(R.id.cvChoose).setOnClickListener {
            // When the crop yields no bitmap, the tap does nothing and the screen stays open.
            val bitmap = cropImageView.getCroppedImage()

            if (bitmap != null){
                // The original file is passed along with the cropped bitmap; the path ImageSaver
                // returns is what the caller receives.
                val path = ImageSaver.saveRotatedImage(bitmap, this, File(currentPhotoPath))
                val returnIntent = Intent()
                returnIntent.putExtra("CROPED_IMAGE_PATH_KEY", path)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_ocr_crop)
        initViews()
    }
}
