/*
 * Picks the app's Material color scheme from a stored theme choice, observed from a Hilt view
 * model, and falls back to the system dark setting. It then wraps the content in MaterialTheme.
 * The same choice decides the system bar colors and the contrast of the status-bar icons. The bar
 * colors are set in a launched effect keyed on the choice, and the status bar is set again in a
 * side effect after each composition.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ThemeCheckingViewModel

private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = CardDark,
    onPrimary = Color.White,
    secondary = CardDark,
    tertiary = bgDArk,
    onTertiary = bottomDark,
    surface = CardDark,
    onSurface = lightGray
)

private val LightColorScheme: ColorScheme = lightColorScheme(
    primary = CardLight,
    onPrimary = Color(0xFF333333),
    secondary = CardLight,
    tertiary = bgWhite,
    onTertiary = bottomLight,
    surface = lightGray,
    onSurface = CardDark
)

@Composable()
public fun TranslateTheme(darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit) {
  val viewModel: ThemeCheckingViewModel = hiltViewModel()
  // 1 forces dark, 2 forces light, anything else follows the system setting
  val selectedTheme: State<Int?> = viewModel.theme.observeAsState()
  val systemUiController: SystemUiController = rememberSystemUiController()
  // True when the theme in effect is light. For example, choice 2 with a dark system gives
  // not(false || false) = true, and a null choice with a dark system gives not(true) = false.
  val useDarkIcons: Boolean = (selectedTheme.value == 1 || ((selectedTheme.value != 2) && darkTheme)).not()
  // Re-runs only when the stored choice changes, so a change to darkTheme alone while no choice is
  // stored does not reset the bar colors here.
  LaunchedEffect(key1 = selectedTheme.value) {
    systemUiController.setSystemBarsColor(color = if (useDarkIcons) Color.White else Color.DarkGray,
        darkIcons = useDarkIcons )
  }
  // Applies the same rule as useDarkIcons, so the scheme and the icon contrast match.
  val colorScheme: ColorScheme = when {
     selectedTheme.value == 1 -> DarkColorScheme
     selectedTheme.value == 2 -> LightColorScheme
      else -> if(darkTheme) DarkColorScheme else LightColorScheme
  }

  val view = LocalView.current
  // The window changes below are skipped when the view is in edit mode, as in a layout preview.
  if (view.isInEditMode.not()) {
    // Runs after every successful composition, so the status bar follows the current primary color
    // and icon contrast.
    SideEffect {
      (view.context as Activity).window.statusBarColor = colorScheme.primary.toArgb()
      WindowCompat.getInsetsController((view.context as Activity).window, view).isAppearanceLightStatusBars = useDarkIcons
    }
  }
  MaterialTheme(colorScheme = colorScheme, typography = Typography, content = content)
}
