/*
 * Bottom sheet that lists the texts held in CameraActivityLiveCaptureViewModel's scanTextList
 * flow. Tapping an entry closes the sheet and opens text translation with that entry appended to
 * the route.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.ObjectDetect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.CameraActivityLiveCaptureViewModel

/**
 * The labels the live camera has seen so far; tapping one opens it in text translation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CameraResultBottomSheetForObject(navController: NavController, onDismiss: () -> Unit) {
    val cameraVm = hiltViewModel<CameraActivityLiveCaptureViewModel>()
    // toList turns whatever collection the flow holds into the List that items takes. Each new
    // value from the flow recomposes the sheet with the new list.
    val scanned = cameraVm.scanTextList.collectAsState().value.toList()
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn {
            items(scanned) { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // onDismiss runs first, so the caller can clear its flag for showing
                            // the sheet before the app leaves this screen.
                            onDismiss()
                            // The text goes through Supports.encodeToURLForm before it is appended
                            // after the slash, because a raw slash in it would split it into
                            // another route segment.
                            navController.navigate(Screens.TextAudioTranslate.route + "/" + Supports.encodeToURLForm(text))
                        }
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}
