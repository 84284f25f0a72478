package com.pelvelix.translator.voice.translate.dictionary

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities.HomeActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A test host of the app's graph, made like the activities' Hilt_ bases: its components come from
 * the application's, and its view models from HiltViewModelFactory.
 */
class HiltHostActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.savedStateHandleHolder.run { if (isInvalid) setExtras(defaultViewModelCreationExtras) }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

/** Runs the main looper until [done] holds (work on other threads included), for at most 60 s. */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * Starts HomeActivity as the intro does (the stand-in servers and the manifest's providers up first) and
 * goes past the trial offer that the graph opens with ("Let's Start"), so that Home's grid shows.
 */
fun ComposeTestRule.startHome(): HomeActivity {
    startManifestProviders()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitForIdle()
    if (home.navHostController.currentDestination?.route == Screens.IAPMainRoute.route) {
        onNodeWithText("Let's Start").performSemanticsAction(SemanticsActions.OnClick)
        waitForIdle()
    }
    return home
}
