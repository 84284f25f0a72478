/*
 * Registers itself as its own holder's callback, so the camera, if one was given, starts
 * previewing into the surface as soon as the surface is created. Each surface change stops the
 * preview, sets a display orientation matched to the screen's rotation and restarts it. With a
 * null camera every callback does nothing.
 */
package com.pelvelix.translator.voice.translate.dictionary.utils

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Shows the camera's preview, turned to the screen's rotation; MagnifierActivity opens and
 * releases the camera.
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, private val camera: Camera?, private val activity: Activity) :
    SurfaceView(context), SurfaceHolder.Callback {

    val holderCamera: SurfaceHolder = holder

    init {
        holderCamera.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null || camera == null) return
        try {
            camera.stopPreview()
            // The display's rotation maps to the preview's turn as follows: the natural
            // orientation (ROTATION_0) gives 90, a quarter turn gives 0, a half turn gives 270 and
            // three quarters gives 180.
            val degrees = when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> 0
                Surface.ROTATION_180 -> 270
                Surface.ROTATION_270 -> 180
                else -> 90
            }
            camera.setDisplayOrientation(degrees)
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: Exception) {
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
