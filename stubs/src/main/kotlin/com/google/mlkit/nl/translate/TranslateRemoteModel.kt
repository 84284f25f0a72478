// Stand-in for ML Kit's TranslateRemoteModel: the translation model of one language, as ML Kit's served RemoteModelManager lists it.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel
import com.google.mlkit.common.sdkinternal.ModelType

class TranslateRemoteModel private constructor(val language: String) : RemoteModel(language, null, ModelType.TRANSLATE) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
