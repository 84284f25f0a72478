/*
 * A callback contract for image labeling that delivers either the detected ML Kit labels or the
 * exception.
 */
package com.pelvelix.translator.voice.translate.dictionary.domain.repo

import com.google.mlkit.vision.label.ImageLabel

interface DetectionResultListener {
    fun onDetectionError(exception: Exception)
    fun onLabelsDetected(labels: List<ImageLabel>)
}
