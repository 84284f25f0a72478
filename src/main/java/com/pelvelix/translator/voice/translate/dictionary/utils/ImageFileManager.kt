package com.pelvelix.translator.voice.translate.dictionary.utils

import java.io.File

/**
 * Deletes the magnifier's saved images.
 */
object ImageFileManager {
    /** Deletes the first [count] of [names] in [folder]. */
    fun deleteAllImages(folder: File, count: Int, names: Array<String>) {
        for (i in 0 until count) {
            File(folder, names[i]).delete()
        }
    }
}
