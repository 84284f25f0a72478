package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel

import androidx.lifecycle.SavedStateHandle
import com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel.ImagetoTextVM
import javax.inject.Inject

/**
 * The picked image of the object screens; the same as ImagetoTextVM, held as a view model of its
 * own so the object and the text screens each keep theirs.
 */
class ObjecttoTextVM @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ImagetoTextVM(savedStateHandle)
