package com.pelvelix.translator.voice.translate.dictionary.presentation.animations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

// Plays a Lottie animation from the assets folder in a square of the given size, over and over.
@Composable
fun ShowAnimation(assetName: String, size: Int = 200) {
    AndroidView(
        modifier = Modifier.size(size.dp),
        factory = { context ->
            LottieAnimationView(context).apply {
                repeatCount = LottieDrawable.INFINITE
            }
        },
        update = {
            it.setAnimation(assetName)
            it.playAnimation()
        }
    )
}

@Composable
fun ShowSplashAnimation() {
    ShowAnimation(assetName = "splash_animation.json")
}

// Dialog shown while the text of a picture is read; it can't be dismissed.
@Composable
fun ShowTextScanDialog(name: String) {
    Dialog(onDismissRequest = {}) {
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)) {
            Column(modifier = Modifier.padding(16.dp)) {
                TextScanDialogContent(name)(this)
            }
        }
    }
}

// Dialog shown while the text of a document is read; Cancel stops the reading.
@Composable
fun ShowingDocumentDialog(name: String, onCancel: () -> Unit) {
    Dialog(onDismissRequest = onCancel) {
        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)) {
            Column(modifier = Modifier.padding(16.dp)) {
                AdDialogContent(name)(this)
                TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.End), content = cancelButtonContent)
            }
        }
    }
}
