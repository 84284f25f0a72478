/*
 * Draws a fixed-height card with a text input field and, to its right, a paste icon column. On
 * first composition, a focus requester attached to the field asks for focus. The keyboard's Done
 * action hides the soft keyboard through the controller captured in the same scope. The clipboard
 * is read while composing, and that read decides whether the paste icon appears.
 */
package com.pelvelix.translator.voice.translate.dictionary.OfflineTranslate.persentation.screens.Components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pelvelix.translator.voice.translate.dictionary.R

@Composable
fun OfflineTranslateComponent(onClick : () -> Unit={}){
    val context = LocalContext.current
    // The clipboard manager comes from a composition local, so the paste-icon check below reads it
    // during composition rather than in a callback.
    val clipboardManager = LocalClipboardManager.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Card with the input text field and paste action
        Card(
            modifier = Modifier
                .height(250.dp)
                .fillMaxWidth()
                .padding(10.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primary,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
        ) {
            // The fixed 70dp height bounds this row. The inner row and the text field's minimum
            // height are measured within that limit.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remember keeps one FocusRequester across recompositions. The instance attached
                // through the focusRequester modifier is then the same one that LaunchedEffect
                // asks for focus.
                val focusRequester = remember { FocusRequester() }
                // This can be null when no software keyboard controller is available, which is why
                // onDone calls hide through a safe call.
                val keyboardController = LocalSoftwareKeyboardController.current

                // With Unit as the key, the effect runs once when this row enters composition, not
                // on later recompositions. It runs after composition is applied, so the focus
                // modifier on the field is already attached when requestFocus is called.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }


                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {


                    // Copying the defaults changes only the keyboard type and IME action.
                    // ImeAction.Done makes the keyboard show a Done key, which routes to onDone
                    // below.
                    val keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                    val keyboardActions = KeyboardActions(
                        onDone = {
                            // Handle the Done action, such as hiding the keyboard
                            keyboardController?.hide()
                        },
                    )

                    // weight(1f) gives the field whatever width remains after the unweighted paste
                    // column is measured. The icon keeps its natural width and the field shrinks
                    // around it.
                    TextField(
                        value = "",
                        onValueChange = {},
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .heightIn(min = 200.dp) // Set your initial height here
                            .padding(5.dp)
                            .focusRequester(focusRequester),
                        label = { Text("Enter text") },
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.primary,
                            unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                            cursorColor = Color.Gray,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,

                        )

                    // With SpaceBetween and at most one child, the icon sits at the top of the
                    // column.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(top = 5.dp, end = 10.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Paste icon is shown only while the clipboard holds non-blank text
                        if (!clipboardManager.getText()?.text?.trim().isNullOrEmpty()) {
                            // getText returns null when the clipboard holds no text, and the
                            // safe-call chain then makes isNullOrEmpty true, so the icon is
                            // omitted. For example, a clipboard holding "  " trims to "" and is
                            // also omitted. The check runs only when this part recomposes, so it
                            // does not react to later clipboard changes on its own.
                            androidx.compose.foundation.Image(
                                painter = painterResource(R.drawable.ic_paste),
                                contentDescription = "Paste Text",
                                modifier = Modifier.clickable {
                                }
                            )
                        }

                    }

                }
            }
        }

    }

}
