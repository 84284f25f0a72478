/*
 * Shows a live camera preview with a zoom slider, a torch toggle, still capture to external
 * storage and a pause button that lets go of the camera. The legacy android.hardware.Camera is
 * opened in initializeCamera, which runs from onResume and when the user resumes the preview. It
 * is released in onPause, onStop, onDestroy and on pause, and mCamera is set to null each time so
 * later calls skip it. The settings read when the camera opens are kept in a field that the flash
 * toggle edits and writes back. Permissions are requested in onStart, and a banner ad is added in
 * onCreate when AdsPolicy allows it.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.MagnifierGalleryActivity

import com.pelvelix.translator.voice.translate.dictionary.utils.AdsPolicy
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper as AdManager
import com.pelvelix.translator.voice.translate.dictionary.utils.CameraPreview
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageManager

import java.io.File
import java.io.FileOutputStream

class MagnifierActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The open camera, or null when none is held. Every release path sets it back to null, so the
     * null checks keep the camera from being stopped or released twice.
     */
    private var mCamera: Camera? = null
    private lateinit var cameraPreview: CameraPreview
    /**
     * Flipped by the flash button to choose between torch and off on the next press.
     */
    var isFlashOn = false
    /**
     * Set by the play button. onResume reads it, so a preview the user paused is not reopened when
     * the activity comes back.
     */
    var isPaused = false

    /**
     * Settings read in initializeCamera and given continuous-picture focus there. The flash toggle
     * changes this copy and applies it again. If the camera fails to open, the value from the last
     * successful open stays.
     */
    private var parameters: Camera.Parameters? = null
    /**
     * Holds the parameters read back after the focus settings have been applied.
     */
    private var parameters1: Camera.Parameters? = null

    /**
     * If any one of the three permissions is missing, all three are requested together under
     * request code 1, which onRequestPermissionsResult checks for.
     */
    private fun appPermissionsCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), 1
            )
        }
    }

    /**
     * Returns an adaptive banner size for the container's width in dp. For example, if the layout
     * width is still 0, a 1080 px screen at density 2.75 gives 1080 / 2.75 = 392.7, truncated to
     * 392 dp.
     */
    private fun getAdSizeBanner(layout: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = layout.width.toFloat()
        // The container reports width 0 until it has been laid out, which is the case when this
        // runs from onCreate, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@MagnifierActivity, adWidth)
    }

    /**
     * The ad view is always built and sized, but it is only loaded into the container when
     * shouldGiveAds returns true.
     */
    private fun initBannerAds() {
        val adHelper = AdsPolicy(this)
        val bannerLayout = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdSizeBanner(bannerLayout)
        adView.adUnitId = AdManager.banner_admob_inApp

        if (adHelper.shouldGiveAds()) {
            AdManager.loadMyAppBanner(bannerLayout, adView)
        }
    }

    private fun initViews() {
        title = getString(R.string.magnifier_act_title)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(resources.getColor(R.color.colorWhite))
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        findViewById<ImageView>(R.id.ivMagnifier).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivFlash).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCamera).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGallery).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(this)
        findViewById<AppCompatSeekBar>(R.id.seekBar)!!.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The slider progress is used directly as the camera zoom index. Its max is set to
            // maxZoom, so i stays inside the range that zoomRatios covers. While the camera is
            // released, mCamera!! throws and the catch ignores the change.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                try {
                    val parameters = mCamera!!.parameters
                    if (parameters.isZoomSupported) {
                        Log.d("CAMNEW: ", "" + i)
                        val parameters = mCamera!!.parameters
                        parameters.zoom = i
                        mCamera!!.parameters = parameters
                        val startX = findViewById<TextView>(R.id.tvStartX)
                        // The camera reports zoom ratios in hundredths, so the ratio for the index
                        // is divided by 100 to show the real magnification.
                        startX.text = "${parameters.zoomRatios[i] / 100f}X"
                    }
                } catch (e: Exception) {

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * Opens the camera, attaches a new CameraPreview to the frame, sizes the slider to the zoom
     * range and requests continuous-picture focus. The camera has to be opened before the preview
     * is built because the preview is handed the instance. If opening fails, the preview is still
     * built with null and the later steps fail inside their catches.
     */
    private fun initializeCamera() {
        mCamera = cameraInstance
        cameraPreview = CameraPreview(this, mCamera, this)
        if (findViewById<FrameLayout?>(R.id.previewLayout) != null) {
            try {
                val camPreview = findViewById<FrameLayout>(R.id.previewLayout)
                camPreview.addView(cameraPreview)
            } catch (e: Exception) {
            }
        }
        if (mCamera != null) {
            try {
                parameters = mCamera!!.parameters
            } catch (e: Exception) {
            }
            if (parameters != null) {
                try {
                    val seekBar = findViewById<AppCompatSeekBar>(R.id.seekBar)
                    // With a maxZoom of 30, for example, the slider runs from 0 to 30, matching
                    // zoom indexes 0 through 30.
                    seekBar.max = parameters!!.maxZoom
                } catch (e: Exception) {
                }
            }
        }
        Log.d("CAMNEW: ", "Max " + parameters?.maxZoom)
        // If parameters is null, the !! throws and the catch skips this step.
        try {
            parameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } catch (e: Exception) {
        }

        try {
            // If the device rejects these settings, setParameters throws and the catch leaves the
            // camera with its current settings, so parameters1 is not updated.
            mCamera?.parameters = parameters
            parameters1 = mCamera?.parameters
        } catch (e: Exception) {
        }
    }

    /**
     * Each read opens the camera again through Camera.open(), which picks the first back-facing
     * camera. It yields null when the open throws, for example when another client holds the
     * camera, and also when no back-facing camera exists.
     */
    val cameraInstance:
            Camera?
        get() {
            var mCamera: Camera? = null
            try {
                mCamera = Camera.open()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mCamera
        }

    override fun onClick(v: View?) {
        when (v?.id) {

            // The slider and both labels are shown or hidden together, and the button background
            // is highlighted only while they are visible.
            R.id.ivMagnifier -> {
                val seekBar = findViewById<AppCompatSeekBar>(R.id.seekBar)
                if (seekBar.visibility == View.VISIBLE) {
                    seekBar.visibility = View.GONE
                    val tvStartX = findViewById<TextView>(R.id.tvStartX)
                    tvStartX.visibility = View.GONE
                    val tvLastX = findViewById<TextView>(R.id.tvLastX)
                    tvLastX.visibility = View.GONE
                    findViewById<ImageView>(R.id.ivMagnifier).setBackgroundResource(R.drawable.bg_shape_transparent)
                } else {
                    seekBar.visibility = View.VISIBLE
                    val tvStartX = findViewById<TextView>(R.id.tvStartX)
                    tvStartX.visibility = View.VISIBLE
                    val tvLastX = findViewById<TextView>(R.id.tvLastX)
                    tvLastX.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivMagnifier).setBackgroundResource(R.drawable.bg_shape_magnifier)
                }
            }

            // The flag and button background change even when no camera is open. In that case
            // setting the flash mode is skipped and nothing is applied.
            R.id.ivFlash -> {
                if (!isFlashOn) {
                    isFlashOn = true
                    findViewById<ImageView>(R.id.ivFlash).setBackgroundResource(R.drawable.bg_shape_magnifier)
                    try {
                        parameters!!.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    } catch (e: Exception) {
                    }
                    try {
                        mCamera?.parameters = parameters
                    } catch (e: Exception) {
                    }

                } else {
                    isFlashOn = false
                    findViewById<ImageView>(R.id.ivFlash).setBackgroundResource(R.drawable.bg_shape_transparent)
                    try {
                        parameters!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    } catch (e: Exception) {
                    }
                    try {
                        mCamera?.parameters = parameters
                    } catch (e: Exception) {
                    }
                }
            }

            // The JPEG arrives later in mPicture. The preview stops after a capture until that
            // callback starts it again.
            R.id.ivCamera -> {
                try {

                    mCamera?.takePicture(null, null, mPicture)
                    Log.d("CAPTYREZOH:", " STarted")
                } catch (e: Exception) {
                }
            }

            R.id.ivGallery -> {
                val intent = Intent(
                    this@MagnifierActivity,
                    MagnifierGalleryActivity::class.java
                )
                startActivity(intent)
            }

            R.id.ivPlay -> {
                // Pausing releases the camera fully, in the same order as onPause, but also sets
                // isPaused so onResume will not reopen it.
                if (!isPaused) {
                    isPaused = true
                    findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_pause)
                    findViewById<ImageView>(R.id.ivPlay).setBackgroundResource(R.drawable.bg_shape_magnifier)
                    if (mCamera != null) {
                        val holder = cameraPreview.holderCamera
                        holder.removeCallback(cameraPreview)
                        mCamera!!.stopPreview()
                        mCamera!!.setPreviewCallback(null)
                        try {
                            mCamera!!.release()
                        } catch (e: Exception) {
                        }
                        mCamera = null
                    }
                } else {
                    isPaused = false
                    findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.ic_play)
                    findViewById<ImageView>(R.id.ivPlay).setBackgroundResource(R.drawable.bg_shape_transparent)
                    // Both branches reopen the camera. Only above SDK 19 are the old preview views
                    // cleared first, so on older versions the new preview is added next to the old
                    // one.
                    if (android.os.Build.VERSION.SDK_INT > 19) {
                        findViewById<FrameLayout>(R.id.previewLayout).removeAllViews()
                        initializeCamera()
                    } else {
                        initializeCamera()
                    }
                }
            }
        }
    }

    /**
     * The camera is not opened here. onResume, which follows, opens it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LanguageManager.setDefaultLanguage(this)

        setContentView(R.layout.activity_magnifier)


        initViews()
        initBannerAds()
    }

    /**
     * By this point onPause and onStop have normally released the camera already, so this block
     * only runs if it is still held.
     */
    override fun onDestroy() {
        if (mCamera != null) {
            mCamera!!.stopPreview()
            try {
                mCamera!!.release()
            } catch (e: Exception) {
            }
            mCamera = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After handling the home button, the method still returns whatever the superclass
            // returns.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Releases the camera without touching isPaused, so onResume reopens it unless the user had
     * paused it.
     */
    override fun onPause() {
        if (mCamera != null) {
            val holder = cameraPreview.holderCamera
            holder.removeCallback(cameraPreview)
            mCamera!!.stopPreview()
            mCamera!!.setPreviewCallback(null)
            try {
                mCamera!!.release()
            } catch (e: Exception) {
            }
            mCamera = null
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code used in appPermissionsCheck. A denial produces no message.
        if (requestCode == 1) {
            // Every result must be granted before the snackbar is shown.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.permissions_granted),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Old preview views are cleared first so that reopening the camera on resume
            // does not stack previews in the frame. A preview paused by the user stays paused.
            val camPreview = findViewById<FrameLayout>(R.id.previewLayout)
            camPreview.removeAllViews()
            if (!isPaused) initializeCamera()
        } catch (e: Exception) {
        }
    }

    /**
     * The permission check runs on every start, so a permission the user denied is asked for again
     * each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        appPermissionsCheck()
    }

    /**
     * Stops and releases a camera that is still held, without removing the preview's surface
     * callback as onPause does.
     */
    override fun onStop() {
        if (mCamera != null) {
            mCamera!!.stopPreview()
            try {
                mCamera!!.release()
            } catch (e: Exception) {
            }
            mCamera = null
        }
        super.onStop()
    }

    /**
     * Writes the captured bytes unchanged as a .jpg into a folder under the external storage root.
     * The folder's name starts with a dot, and files are named from the current millisecond time,
     * so captures in different milliseconds do not overwrite each other. Any failure while saving
     * skips the snackbar.
     */
    val mPicture: Camera.PictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray, camera: Camera) {
            try {
                val pictureFileDir = File(
                    Environment.getExternalStorageDirectory().toString() + File.separator
                            + ".Translator App" + File.separator + "Magnifier Images" + File.separator
                )
                if (!pictureFileDir.exists()) {
                    pictureFileDir.mkdirs()
                }
                val photoFile = File(pictureFileDir, "Image " + System.currentTimeMillis() + ".jpg")
                val filename = photoFile.path
                val pictureFile = File(filename)
                val fos = FileOutputStream(pictureFile)
                // use closes the stream even when the write throws.
                fos.use { it.write(data) }
                Snackbar.make(
                    findViewById<ConstraintLayout>(R.id.parentLayout),
                    getString(R.string.image_saved),
                    Snackbar.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
            }
            // The preview is restarted whether or not the save succeeded, because takePicture
            // leaves it stopped.
            try {
                mCamera!!.startPreview()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns a new bitmap rotated by the given degrees. With a matrix, createBitmap sizes the
     * result to the rotated bounds, so a 4000x3000 source turned by 90 comes out as 3000x4000, and
     * the true flag filters the result.
     */
    fun rotate(bmpSource: Bitmap, degree: Int): Bitmap {
        val width = bmpSource.width
        val height = bmpSource.height
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bmpSource, 0, 0, width, height, matrix, true)
    }
}
