package com.pelvelix.translator.voice.translate.dictionary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The program's start, run by README's start command (not a test of the suite): with the stand-in
 * servers up, starts the launcher activity (or -Dstart.activity=<class>), lets its timers run,
 * follows each activity it starts and prints what every screen shows; a PNG of each screen goes to
 * target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule
    val servers = StandInServersRule()

    // Compose runs on the rule's clock (infinite animations such as the trial offer's gradient stay still)
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        startManifestProviders()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        var screen = 0
        while (intent != null && screen < 5) {
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            compose.waitForIdle()
            println("== screen ${++screen}: $name")
            print(activity.window.decorView)
            screenshot(activity.window.decorView, "screen$screen")
            // the intro's pages: its button ("Next", then "Let's Start") until the activity moves on
            var page = 1
            while (shadowOf(activity).peekNextStartedActivity() == null && click(activity.window.decorView, "Next", "Let's Start")) {
                compose.waitForIdle()
                if (shadowOf(activity).peekNextStartedActivity() != null) break
                println("== screen $screen, page ${++page}")
                print(activity.window.decorView)
            }
            // the next activity it starts, past implicit intents such as permission requests
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.component != null }.toList()
            started.drop(1).forEach { println("  (started as well: ${it.component!!.className})") }
            intent = started.firstOrNull()
        }
    }

    private fun print(view: View) {
        if (view is ViewRootForTest) {
            printNode(view.semanticsOwner.unmergedRootSemanticsNode, "")
        } else if (view is TextView && view.isShown && view.text.isNotEmpty()) {
            println("  ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }

    /** Clicks the first Compose node whose text is one of [labels]; false when there is none. */
    private fun click(view: View, vararg labels: String): Boolean {
        if (view is ViewRootForTest) {
            val node = generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { nodes ->
                nodes.flatMap { it.children }.ifEmpty { null }
            }.flatten().firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in labels }
            }
            val onClick = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            if (onClick?.action?.invoke() != null) return true
        }
        return view is ViewGroup && (0 until view.childCount).any { click(view.getChildAt(it), *labels) }
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        if (texts.isNotEmpty()) println("  $indent${texts.joinToString(" ")}")
        node.children.forEach { printNode(it, "$indent  ") }
    }

    private fun screenshot(view: View, name: String) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.absolutePath})")
    }
}
