/*
 * Renders one saved translation as a card: the source text and the translated text, each under a
 * language chip with share, copy and optional speech controls, plus favourite and delete icons for
 * the whole entry. Each half-row keeps its own MediaPlayer in remembered state, so the two sides
 * can play independently, and a single DisposableEffect releases both players when the card leaves
 * composition. Speech streams audio from the Google Translate speech endpoint, building the
 * request from the row's text and language code. Favourite and delete only forward taps to the
 * caller's callbacks; the card holds no history data of its own.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.FragmentsUI.HistoryUI

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.DataForCompose
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports

/**
 * sl and tl are language codes, with "au" treated specially. Each must otherwise match a code in
 * DataForCompose.allLanguagesData, compared case-insensitively, or the !! lookups below throw
 * during composition. isFavorite only picks the star icon; favClick and deleteClick run unchanged
 * on a tap of the star or bin icon.
 */
@Composable
fun HistoryCardContainer(input:String,sl:String,output:String,tl:String,favClick: () -> Unit,deleteClick:()->Unit,isFavorite:Boolean,modifier: Modifier= Modifier){
        // The clipboard manager and context are read once per composition and captured by the
        // click lambdas below, so copy, share and toast calls use the values current when the card
        // was composed.
        val manager = LocalClipboardManager.current
        val context= LocalContext.current
        // One slot per row: sourcePlayer serves the input text, targetPlayer the output text.
        // Because they sit in remember, a player survives recomposition, so a later tap can find
        // it, check isPlaying and pause it.
        val sourcePlayer = remember { mutableStateOf<MediaPlayer?>(null) }
        val targetPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
        // Keyed on Unit, so the effect is set up once per time the card enters composition, and
        // onDispose runs only when it leaves. Both players are released and the slots cleared
        // there, so audio started from this card does not outlive it.
        DisposableEffect(Unit) {
            onDispose {
                sourcePlayer.value?.release()
                sourcePlayer.value = null
                targetPlayer.value?.release()
                targetPlayer.value = null
            }
        }
        // The outer card takes the caller's modifier first, then fills the width, pads by 10dp and
        // is at least 150dp tall. It grows with long input or output text.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(10.dp)
                .heightIn(min = 150.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
            border = BorderStroke(1.dp, color = Color(0xFFDCD9D9)),
            ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                    // Card For input texts
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Card For Language
                        Card(
                            modifier = Modifier
                                .padding(5.dp),
                            shape = RoundedCornerShape(7.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onTertiary)
                        ) {
                            // The chip is at least 100dp wide and exactly 50dp tall, so a long
                            // language name widens it but never wraps it to a taller row.
                            Row(modifier = Modifier
                                .widthIn(min = 100.dp)
                                .height(50.dp)
                                .padding(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // "au" gets the auto icon instead of a flag; any other code is
                                // looked up in allLanguagesData and that entry's img drawable is
                                // used.
                                val img = if (sl != "au") DataForCompose.allLanguagesData.find { it.code.equals(sl, ignoreCase = true) }!!.img
                                else R.drawable.baseline_auto_awesome_24
                                Image(
                                    painter = painterResource(img),
                                    contentDescription = "Text",
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .aspectRatio(1f)
                                        .size(40.dp)
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                )
                                // The name comes from a second search with the same
                                // case-insensitive rule, so icon and label always come from the
                                // same entry; "au" is labelled Automatic.
                                val name = if (sl != "au") DataForCompose.allLanguagesData.find { it.code.equals(sl, ignoreCase = true) }!!.name
                                else "Automatic"
                                Text(
                                    text = name,
                                    modifier = Modifier.padding(start = 10.dp),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 15.sp,
                                )
                            }
                        }
                        // The spacers split the row's leftover width by weight. Here they are 1,
                        // 0.31, 0.31 and 0.31 (total 1.93), so the first gets about 52% and each
                        // later one about 16%, pushing the icons toward the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_share),
                            contentDescription = "ShareIcon",
                            modifier = Modifier
                                .padding(top = 10.dp, end =  10.dp)
                                .clickable {
                                    // The chooser sends the input text as plain text to whichever
                                    // app the user picks, under the title "Share via".
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, input)
                                    sendIntent.type = "text/plain"
                                    context.startActivity(Intent.createChooser(sendIntent, "Share via"))
                                },
                        )
                        Spacer(modifier = Modifier.weight(0.31f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "CopyIcon",
                            modifier = Modifier
                                .padding(top = 10.dp, end =  10.dp)
                                .clickable {
                                    // The copy replaces the clipboard's current contents with the
                                    // input text, then a short toast confirms it.
                                    manager.setText(AnnotatedString(input))
                                    Toast.makeText(context,context.getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show()
                                },
                        )
                        Spacer(modifier = Modifier.weight(0.31f))
                        // The speaker icon appears only if at least one entry of
                        // textToVoiceSupportedLanguages contains sl; otherwise the row has no
                        // speech control, and its following spacer still takes its share of width.
                        if (DataForCompose.textToVoiceSupportedLanguages.filter { it.contains(sl) }.isNotEmpty()){
                            Image(
                                painter = painterResource(id = R.drawable.ic_sound),
                                contentDescription = "VolumeIcon",
                                modifier = Modifier
                                    .padding(top = 10.dp, end =  10.dp)
                                    .clickable {
                                        // A new MediaPlayer is created on a tap when nothing
                                        // from this row is playing.
                                        val playing = sourcePlayer.value
                                        // A null slot or a player that is not playing leads to a
                                        // fresh start. A paused or finished player is released
                                        // first, so a second tap after a pause starts the text
                                        // again from the beginning rather than resuming.
                                        if (playing == null || !playing.isPlaying){
                                            playing?.release()
                                            val mediaPlayer = MediaPlayer()
                                            sourcePlayer.value = mediaPlayer
                                            // Failures from setDataSource or prepareAsync end in
                                            // the catch, so no sound plays and no message is
                                            // shown.
                                            try {
                                                // The request carries the input passed through
                                                // Supports.encodeToURLForm as q, and the language as
                                                // tl, where "au" becomes "en". For example, sl "fr"
                                                // sends tl=fr, and sl "au" sends tl=en.
                                                mediaPlayer.setDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=${
                                                    Supports.encodeToURLForm(input)
                                                }&tl=${
                                                    if (sl == "au"){
                                                        "en"
                                                    }else{
                                                        sl
                                                    }
                                                }&client=tw-ob")
                                                // Preparation runs in the background and the click
                                                // returns at once. The prepared callback is
                                                // delivered later on the thread's looper, so the
                                                // listeners set just after this call are in place
                                                // before it can fire.
                                                mediaPlayer.prepareAsync()
                                                // Playback starts only once the stream is ready, and
                                                // the "Speaking" toast appears at that moment, not
                                                // at the tap.
                                                mediaPlayer.setOnPreparedListener {
                                                    mediaPlayer.start()
                                                    Toast.makeText(context, "Speaking . . . . .", Toast.LENGTH_SHORT).show()
                                                }
                                                // When playback ends, the finished player frees
                                                // itself. It clears the slot only if the slot still
                                                // points at this same instance, so it cannot wipe a
                                                // newer player stored there.
                                                mediaPlayer.setOnCompletionListener {
                                                    it.release()
                                                    if (sourcePlayer.value === it) sourcePlayer.value = null
                                                }
                                                // Returning true marks the error as handled, which
                                                // tells MediaPlayer not to also call the completion
                                                // listener. Release and slot clearing here mirror
                                                // the completion path.
                                                mediaPlayer.setOnErrorListener { mp, _, _ ->
                                                    mp.release()
                                                    if (sourcePlayer.value === mp) sourcePlayer.value = null
                                                    true
                                                }
                                            }catch (e:Exception){
                                                // A failure here frees the new player and empties
                                                // the slot, leaving the row ready for another tap.
                                                mediaPlayer.release()
                                                sourcePlayer.value = null
                                            }
                                        }else{
                                            // A tap while this row's player is playing pauses it
                                            // and keeps it in the slot. The next tap then takes
                                            // the release-and-recreate branch above.
                                            playing.pause()
                                        }
                                    },
                            )
                        }
                        // This trailing spacer keeps a small gap between the speaker (or copy)
                        // icon and the card's right edge.
                        Spacer(modifier = Modifier.weight(0.31f))
                    }
                    // Text input
                    Text(
                        modifier = Modifier.padding(10.dp),
                        text = input,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    //Divider
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(color = Color.Gray)
                            .padding(start = 30.dp, end = 30.dp),
                    )
                    // Card for output text
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Card For Language
                        Card(
                            modifier = Modifier
                                .padding(5.dp),
                            shape = RoundedCornerShape(7.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onTertiary)
                        ) {
                            // This is the output chip, with the same size rules as the input chip.
                            Row(modifier = Modifier
                                .widthIn(min = 100.dp)
                                .height(50.dp)
                                .padding(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This mirrors the source lookup with tl: "au" shows the auto
                                // icon; any other code must match an entry in allLanguagesData.
                                val img = if (tl != "au") DataForCompose.allLanguagesData.find { it.code.equals(tl, ignoreCase = true) }!!.img
                                else R.drawable.baseline_auto_awesome_24
                                Image(
                                    painter = painterResource(img),
                                    contentDescription = "Text",
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .aspectRatio(1f)
                                        .size(40.dp)
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                )
                                // The label comes from the same tl lookup, with "au" shown as
                                // Automatic.
                                val name = if (tl != "au") DataForCompose.allLanguagesData.find { it.code.equals(tl, ignoreCase = true) }!!.name
                                else "Automatic"
                                Text(
                                    text = name,
                                    modifier = Modifier.padding(start = 10.dp),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 15.sp,
                                )
                            }
                        }
                        // This row's spacers are 1, 0.31 and 0.31 (total 1.62), so the first takes
                        // about 62% of the leftover width. The favourite and delete icons rely on
                        // their own padding instead of spacers.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_share),
                            contentDescription = "ShareIcon",
                            modifier = Modifier
                                .padding(top = 10.dp, end =  10.dp)
                                .clickable {
                                    // This shares the translated output text, not the input.
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, output)
                                    sendIntent.type = "text/plain"
                                    context.startActivity(Intent.createChooser(sendIntent, "Share via"))
                                },
                        )
                        Spacer(modifier = Modifier.weight(0.31f))
                        Image(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "CopyIcon",
                            modifier = Modifier
                                .padding(top = 10.dp, end =  10.dp)
                                .clickable {
                                    // This copies the output text and confirms it with a fixed
                                    // English toast.
                                    manager.setText(AnnotatedString(output))
                                    Toast.makeText(context,"Text Copied To Clipboard", Toast.LENGTH_SHORT).show()
                                },
                        )
                        Spacer(modifier = Modifier.weight(0.31f))
                        // As in the source row, the speaker is shown only when some
                        // supported-language entry contains tl.
                        if (DataForCompose.textToVoiceSupportedLanguages.filter { it.contains(tl) }.isNotEmpty()){
                            Image(
                                painter = painterResource(id = R.drawable.ic_sound),
                                contentDescription = "VolumeIcon",
                                modifier = Modifier
                                    .padding(top = 10.dp, end =  10.dp)
                                    .clickable {
                                        // As in the source row, a new MediaPlayer is created
                                        // on a tap when nothing from this row is playing.
                                        val playing = targetPlayer.value
                                        // The target row checks its own slot, so pausing or
                                        // starting here never touches the source row's player.
                                        if (playing == null || !playing.isPlaying){
                                            playing?.release()
                                            val mediaPlayer = MediaPlayer()
                                            targetPlayer.value = mediaPlayer
                                            try {
                                                // Unlike the source row, tl is placed into the
                                                // request exactly as given, with no "au"
                                                // substitution; the text is output through
                                                // Supports.encodeToURLForm.
                                                mediaPlayer.setDataSource("https://translate.google.com/translate_tts?ie=UTF-8&q=${
                                                    Supports.encodeToURLForm(output)
                                                }&tl=$tl&client=tw-ob")
                                                // Preparation is asynchronous here too, with the
                                                // same listener ordering as the source row.
                                                mediaPlayer.prepareAsync()
                                                mediaPlayer.setOnPreparedListener {
                                                    mediaPlayer.start()
                                                    Toast.makeText(context, "Speaking . . . . .", Toast.LENGTH_SHORT).show()
                                                }
                                                // On completion the player frees itself and clears
                                                // targetPlayer only if it is still the same
                                                // instance.
                                                mediaPlayer.setOnCompletionListener {
                                                    it.release()
                                                    if (targetPlayer.value === it) targetPlayer.value = null
                                                }
                                                // The error is consumed by returning true, so
                                                // completion does not also run for this player.
                                                mediaPlayer.setOnErrorListener { mp, _, _ ->
                                                    mp.release()
                                                    if (targetPlayer.value === mp) targetPlayer.value = null
                                                    true
                                                }
                                            }catch (e:Exception){
                                                // Any exception from setup frees the player and
                                                // empties the target slot.
                                                mediaPlayer.release()
                                                targetPlayer.value = null
                                            }
                                        }else
                                            playing.pause()
                                    },
                            )
                        }
                        // The star shows isFavorite; tapping it only calls favClick.
                        Icon(
                            imageVector = if (isFavorite) Icons.Filled.Star else Icons.Outlined.StarBorder,
                            contentDescription = "FavoriteIcon",
                            modifier = Modifier
                                .padding(start = 20.dp, top = 10.dp)
                                .clickable { favClick() },
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                        // The bin icon has end padding so it does not touch the card edge.
                        // Removing the entry is left entirely to deleteClick.
                        Icon(
                            imageVector = Icons.Filled.Delete,
                            contentDescription = "DeleteIcon",
                            modifier = Modifier
                                .padding(start = 20.dp, top = 10.dp, end = 10.dp)
                                .clickable { deleteClick() },
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                    // Text Output
                    Text(
                        modifier = Modifier.padding(10.dp),
                        text = output,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.bodyMedium
                    )
            }
        }
}
