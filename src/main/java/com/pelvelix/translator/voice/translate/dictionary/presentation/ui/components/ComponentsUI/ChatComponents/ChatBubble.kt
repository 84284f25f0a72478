package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI.ChatComponents

import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.SharedComponents.ComposablesUtils
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme.CardDark
import java.io.IOException
import kotlinx.coroutines.awaitCancellation

@Composable
fun ChatBubble(
    isFromUser: Boolean = true, text: String,
    code: String,
    isFromChat: Boolean = false,
    isLast: Boolean = false,

    ) {

    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current


    // Reads the latest chat reply aloud through the online text-to-speech endpoint
    LaunchedEffect(key1 = text) {
        if (isFromChat) {

            // Only the bubble flagged isLast plays audio, so other chat replies stay silent when
            // they are composed.
            if (isLast) {

                try {
                    val mediaPlayer =
                        MediaPlayer().apply {
                            // Uri.encode escapes spaces and "&" in the text so they cannot break
                            // the query, but code is inserted as is and must already be URL-safe.
                            setDataSource(
                                "https://translate.google.com/translate_tts?ie=UTF-8&q=" +
                                        Uri.encode(text) + "&tl=" + code + "&client=tw-ob"
                            )
                            // Preparing asynchronously keeps the network fetch off the main
                            // thread, and playback starts only from the prepared listener.
                            prepareAsync()
                            setOnPreparedListener {
                                start()
                            }
                            setOnCompletionListener { it.release() }
                            setOnErrorListener { mp, _, _ ->
                                mp.release()
                                true
                            }
                        }
                    // The bubble leaving the composition cancels this effect, which releases the
                    // player, if it is still playing.
                    try {
                        awaitCancellation()
                    } finally {
                        mediaPlayer.release()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isFromUser) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {

        if (!isFromUser) {
            // The 33dp spacer sits on the side the bubble is pushed away from, so bubbles never
            // touch the far edge: before for replies, after for the user's messages.
            Spacer(modifier = Modifier.width(33.dp))
        }

        Card(
            modifier = Modifier
                .padding(10.dp)
                .widthIn(min = 100.dp, max = 300.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (isFromUser) Color(0xFFEBF4FF) else Color(
                    0xFFFBEBF6
                )
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 3.dp
            ),
            border = BorderStroke(
                width = 1.dp,
                color = if (isFromUser) Color(0xFF81BBFF) else Color(0xFFECB4DB)
            )
        ) {
            Column(modifier = Modifier.padding(10.dp).fillMaxWidth()) {


                val symbol = "*"
                val bulletPoint = "•"

                // Strip the "**" pairs before swapping single "*" for bullets, or each bold marker
                // would turn into two bullets; "**Hi** * a" becomes "Hi • a".
                val newText = text.replace("**", "").replace(symbol, bulletPoint)

                Text(text = newText, color = CardDark)
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The speak, copy and share actions use the raw text, asterisks included, not
                    // the bullet-formatted display text.
                    ComposablesUtils.SpeakButton(
                        modifier = Modifier.padding(end = 8.dp),
                        text = text,
                        lang = code
                    )

                    Image(painter = painterResource(id = R.drawable.ic_copy),
                        contentDescription = "CopyIcon",
                        modifier = Modifier.clickable {
                            clipboardManager.setText(AnnotatedString(text))
                            Toast.makeText(
                                context,
                                context.getString(R.string.txt_clipboard_toast),
                                Toast.LENGTH_SHORT
                            ).show()
                        })

                    ComposablesUtils.ShareButton(
                        modifier = Modifier.padding(start = 8.dp),
                        text = text
                    )
                }
            }
        }
        if (isFromUser) {
            Spacer(modifier = Modifier.width(33.dp))
        }
    }
}
