package com.pelvelix.translator.voice.translate.dictionary.presentation.animations

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the "Cancel" text button.
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
      Text(
          text = "Cancel",
          color = MaterialTheme.colorScheme.onPrimary
      )
    }
