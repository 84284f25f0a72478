/*
 * Gathers helpers used by several screens: a connectivity check, the camera screens' photo folder,
 * and reading a text asset. Both takePhoto and getAllImageUrisFromDirectory go through
 * photoDirectory, so the photos taken are the ones listed.
 */
package com.pelvelix.translator.voice.translate.dictionary.SharedCode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import java.io.File

object Utils {

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities reported for it, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // Checks only the declared internet capability, not whether the network has been
        // validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    // The folder the camera screens save their photos to.
    private fun photoDirectory(context: Context): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "captured").apply { mkdirs() }

    // The saved photos, newest first.
    fun getAllImageUrisFromDirectory(context: Context): List<Uri> =
        photoDirectory(context).listFiles().orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { Uri.fromFile(it) }

    // Saves a photo into the folder above and hands its URI to the view model, which opens the
    // crop screen.
    fun takePhoto(context: Context, imageCapture: ImageCapture?, imagetoTextVM: ImagetoTextVM) {
        // Without a capture use case, no photo is taken and the view model is never called.
        if (imageCapture == null) return
        // The file is named by the current time in milliseconds, inside the same folder that the
        // listing reads.
        val file = File(photoDirectory(context), "${System.currentTimeMillis()}.jpg")
        // The main executor runs the callbacks on the main thread, so the view model is updated
        // there.
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Uses the target file's URI when savedUri is null.
                    imagetoTextVM.changeImageUri(outputFileResults.savedUri ?: Uri.fromFile(file))
                }

                // A failed capture is only logged; the view model isn't told.
                override fun onError(exception: ImageCaptureException) {
                    Log.e("Utils", "takePhoto: ${exception.message}")
                }
            }
        )
    }

    // Null when the asset can't be read.
    fun readJsonFromAssets(fileName: String, context: Context): String? {
        return try {
            // use closes the stream even when reading throws. The whole asset is decoded as UTF-8
            // into one string.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            // Any failure, a missing asset among them, prints the stack trace and yields null.
            e.printStackTrace()
            null
        }
    }
}
