package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.SharedComponents

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.SharedCode.Utils
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeInternetDialog

/**
 * Provides reusable Compose icon buttons for speaking, sharing and copying text. SpeakButton
 * checks connectivity, splits the text into 190-character chunks and passes a deque of them to
 * playNextChunk. playNextChunk streams each chunk from an online text-to-speech URL through one
 * remembered MediaPlayer and loads the next chunk when the current one completes. The isPlaying
 * state is shared between the button and those player callbacks, which lets a tap pause playback
 * and marks when speaking ends. ShareButton sends text through the system share chooser, and
 * CopyButton puts it on the clipboard and confirms with a toast.
 */
object ComposablesUtils {
    @Composable
    fun SpeakButton(modifier: Modifier = Modifier, text: String, lang: String = "en") {
        // Set by a tap while offline; HomeInternetDialog shows until its dismiss callback clears
        // it.
        val openHomeInternetDialog = remember { mutableStateOf(false) }
        // Written by playNextChunk's listeners, so it becomes true only after a chunk is prepared
        // and started.
        val isPlaying = remember { mutableStateOf(false) }
        // One player per button instance, kept across recompositions and released by the
        // DisposableEffect below.
        val player = remember { MediaPlayer() }
        val context = LocalContext.current
        Log.d("FRfaerfaerfrae", "SpeakButton: $text   $lang")

        if (openHomeInternetDialog.value) {
            HomeInternetDialog({
                openHomeInternetDialog.value = false
            }, stringResource(R.string.no_internet_dialog_title),
                stringResource(R.string.no_internet_dialog_description),
                Icons.Default.WifiOff
            )
        }

        val icon = if (isPlaying.value) {
            painterResource(R.drawable.ic_sound)
        } else {
            painterResource(R.drawable.ic_sound)
        }

        Image(
            painter = icon,
            contentDescription = "Play/Pause Icon",
            modifier =
                modifier.clickable {
                    if (Utils.isInternetAvailable(context)) {

                        if (text.isNotEmpty()) {
                            // The text is spoken in pieces of at most 190 characters
                            val messageDeque = ArrayDeque(text.chunked(190))

                            // A tap during playback only pauses. The next tap builds a new deque
                            // from the full text and starts again from its first chunk. For
                            // example, 400 characters become chunks of 190, 190 and 20.
                            if (isPlaying.value) {
                                player.pause()
                                isPlaying.value = false
                            } else {
                                if (player.isPlaying) {
                                    player.stop()
                                    player.reset()
                                }
                                playNextChunk(messageDeque, player, lang, isPlaying, context)
                                Toast.makeText(context, "Speaking . . . . .", Toast.LENGTH_SHORT).show()
                            }
                        } else Toast.makeText(context, "Please enter some text first.", Toast.LENGTH_SHORT).show()

                    } else {
                        openHomeInternetDialog.value = true


                    }
                })

        // Keyed on Unit, so the effect is set up once and releases the player only when the button
        // leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }
    }

    // Streams the queued chunks one after another from the online TTS endpoint
    private fun playNextChunk(deque: ArrayDeque<String>, player: MediaPlayer, lang: String, isPlaying: MutableState<Boolean>, context: Context) {
        // Takes the front chunk and plays it, and the completion listener calls back here, so the
        // deque drains one chunk per prepare and play cycle.
        if (deque.isNotEmpty()) {
            val chunk = deque.removeFirst()
            try {
                // Returns the player to idle, which setDataSource needs after an earlier chunk has
                // played.
                player.reset()
                player.setDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=${Supports.encodeToURLForm(chunk)}&tl=$lang&client=tw-ob")
                // Preparation runs in the background. The listeners set below start playback and
                // chain to the next chunk, and each call replaces them with ones bound to the same
                // deque.
                player.prepareAsync()
                player.setOnPreparedListener {
                    player.start()
                    isPlaying.value = true
                }
                // After the last chunk the flag goes false and a toast reports completion;
                // otherwise the next chunk is loaded.
                player.setOnCompletionListener {
                    if (deque.isNotEmpty()) {
                        playNextChunk(deque, player, lang, isPlaying,context)
                    } else {
                        isPlaying.value = false
                        Toast.makeText(context, "All text spoken.", Toast.LENGTH_SHORT).show()

                    }
                }
            } catch (e: Exception) {
                // Failures are only printed, so isPlaying keeps its value and the remaining chunks
                // are not played.
                e.printStackTrace()
            }
        } else {
            // The shown callers check for a non-empty deque first, so this branch only covers a
            // direct call with an empty one.
            isPlaying.value = false
        }
    }

    @Composable
    fun ShareButton(modifier: Modifier = Modifier, text: String,context: Context = LocalContext.current) {

        Image(painter = painterResource(R.drawable.ic_share),"volumeIcon",
            modifier = modifier.clickable {

                if (text.isNotEmpty()) {
                    // Wraps a plain-text ACTION_SEND in a chooser, so the user picks any app that
                    // accepts shared text.
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, text)
                    }
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                } else Toast.makeText(context, "No text to share.", Toast.LENGTH_SHORT).show()
            })
    }

    @Composable
    fun CopyButton(modifier: Modifier = Modifier, text: String, context: Context = LocalContext.current) {

        val clipboardManager: ClipboardManager = LocalClipboardManager.current
        Image(painter = painterResource(R.drawable.ic_copy),"CopyIcon",
            modifier.clickable {
                // Unlike ShareButton, this has no emptiness check, so empty text is copied and the
                // toast still shows.
                clipboardManager.setText(AnnotatedString(text = text))
                Toast.makeText(context, context.getString(R.string.txt_clipboard_toast), Toast.LENGTH_SHORT).show()

            })
    }
}
