package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.pelvelix.translator.voice.translate.dictionary.pickedFile
import com.pelvelix.translator.voice.translate.dictionary.textImage
import com.pelvelix.translator.voice.translate.dictionary.until
import java.awt.Color
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * A phone's back camera on the host, with the permissions the capture screens ask for: CameraX finds
 * it, binds to it and opens it (the host gives no frames).
 */
fun registerBackCamera() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val outputs = StreamConfigurationMapBuilder.newBuilder()
    // preview (PRIVATE), analysis (YUV_420_888) and capture (BLOB, JPEG's format inside the camera service)
    for (format in intArrayOf(0x22, 0x23, 0x21)) for (size in listOf(Size(1280, 720), Size(640, 480), Size(320, 240))) outputs.addOutputSize(format, size)
    val back = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(back).apply {
        set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, outputs.build())
    }
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
    val provider = ProcessCameraProvider.getInstance(app)
    until { provider.isDone }
}

/** A picture in the picker's folder: [text] as [textImage] draws it, or, with no text, red over its left 60% and blue over the rest. */
fun picture(name: String, text: String? = null) {
    val image = text?.let(::textImage) ?: BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply {
            color = Color.RED
            fillRect(0, 0, 384, 160)
            color = Color.BLUE
            fillRect(384, 0, 256, 160)
            dispose()
        }
    }
    ImageIO.write(image, "png", pickedFile(name))
}

/** MediaStore's bitmap of a picture decoded from its bytes: the host's own MediaStore answers a blank 100x100 one. */
@Implements(MediaStore.Images.Media::class)
class DecodingMediaStoreImages {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
    }
}

/** Answers the cropper the activity started last with [cropped], as the cropper does when its crop is done. */
fun Activity.answerCropper(cropped: Uri) {
    val cropper = shadowOf(this).nextStartedActivityForResult
    check(cropper.intent.component?.className == CropImageActivity::class.java.name)
    shadowOf(this).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
        CropImage.ActivityResult(null, cropped, null, floatArrayOf(), Rect(), 0, Rect(), 1)))
}
