package com.pelvelix.translator.voice.translate.dictionary.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvelix.translator.voice.translate.dictionary.models.BookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** What the old screens' tests share: test data, waiting for replies, reading and tapping views. */

/** A translation from English into Spanish, as the translator stores it. */
fun <T : BookmarkModel> translation(model: T, text: String = "Hello", translated: String = "Hola"): T = model.apply {
    originText = text; originFlagCode = "en"; originFlagName = "English"; originTtsCode = "en"
    destinationText = translated; destinationFlagCode = "es"; destinationFlagName = "Spanish"; destinationTtsCode = "es"
}

/** Runs the main looper until [done] holds, for up to a minute (the stand-ins answer on other threads). */
fun waitUntil(done: () -> Boolean) {
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

/** Every text shown under [view]. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays the list out on a phone-sized screen and taps its item at [position]. */
fun RecyclerView.tapItem(position: Int) {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The database is a static singleton: each test gets a fresh one. */
fun closeOldDatabase() {
    MyRoomDatabase.instance?.close()
    MyRoomDatabase.instance = null
}
