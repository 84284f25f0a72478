/*
 * Holds composable lambdas that each draw one fixed drawable as an Image, plus one that draws
 * nothing. Callers can pass them straight into icon or content slots without building a new lambda
 * at each call site.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.TopBars

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pelvelix.translator.voice.translate.dictionary.R

internal object ComposableSingletons {
  val backIcon: @Composable() () -> Unit = { Image(painter = painterResource(id =
      R.drawable.back_ic), contentDescription = "Localized description") }

  /**
   * Uses the same content description as proIcon, so screen readers announce both icons with the
   * same word.
   */
  val rateIcon: @Composable() () -> Unit = { Image(painter = painterResource(id =
      R.drawable.ic_rate), contentDescription = "Pro") }

  val settingsIcon: @Composable() () -> Unit = { Image(painter = painterResource(id =
      R.drawable.ic_settings), contentDescription = "Settings") }

  val proIcon: @Composable() () -> Unit = { Image(painter = painterResource(id =
      R.drawable.ic_premium), contentDescription = "Pro") }

  /**
   * For slots that require a composable lambda but should show nothing.
   */
  val emptyContent: @Composable() () -> Unit = {}
}
