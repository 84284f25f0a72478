/*
 * Tests the history list and the saved-conversation list against the Room database returned by
 * MyRoomDatabase.getInstance. Each test inserts a row through a DAO, builds the activity, chooses
 * the clear menu item and confirms the dialog. It then checks that the DAO returns no rows.
 * closeOldDatabase runs after every test.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.models.ChatBookmarkModel
import com.pelvelix.translator.voice.translate.dictionary.models.ChatModel
import com.pelvelix.translator.voice.translate.dictionary.models.HistoryModel
import com.pelvelix.translator.voice.translate.dictionary.proceeding_activities.HistoryTransViewActivity
import com.pelvelix.translator.voice.translate.dictionary.room_persistance.MyRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

/** The old history and saved lists and their detail screens. */
@RunWith(RobolectricTestRunner::class)
class OldListsTest {
    /**
     * The rows inserted through this handle are the ones the activities are expected to list.
     */
    private val db = MyRoomDatabase.getInstance(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun closeDatabase() = closeOldDatabase()

    /**
     * Clicks the positive button of the most recently shown AlertDialog. It then idles the main
     * looper so that work posted by the click finishes before the assertions.
     */
    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun historyOpensAnEntryWhoseDetailDeletesIt() {
        db.myHistoryDao().insertSingle(translation(HistoryModel()))
        val list = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        list.findViewById<RecyclerView>(R.id.rvHistory).tapItem(0)
        // The intent the list started for the tapped row; the detail screen is built from it, so
        // the entry travels in its extras.
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(HistoryTransViewActivity::class.java.name, opened.component!!.className)

        val detail = Robolectric.buildActivity(HistoryTransViewActivity::class.java, opened).setup().get()
        assertTrue(texts(detail.window.decorView).contains("Hola"))
        // Calls the options handler directly with a RoboMenuItem that carries only the item id, so
        // no menu needs to be inflated.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_clear))
        confirm()
        assertTrue(db.myHistoryDao().all.isEmpty())
        // After deleting its entry, the detail screen closes itself.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun savedConversationsAreClearedAllAtOnce() {
        val turn = ChatModel(1, "Hello", "English", "en", "Hola", "Spanish", "es", false, "10:00:00")
        db.chatBookmarkDao().insertSingle(ChatBookmarkModel(1, arrayListOf(turn)))
        val list = Robolectric.buildActivity(SavedChatTranslationActivity::class.java).setup().get()
        // One stored bookmark must give exactly one row.
        assertEquals(1, list.findViewById<RecyclerView>(R.id.rvSaved).adapter!!.itemCount)

        list.onOptionsItemSelected(RoboMenuItem(R.id.action_clear))
        confirm()
        assertTrue(db.chatBookmarkDao().all.isEmpty())
        // Once every row is cleared, statusLayout becomes visible.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.statusLayout).visibility)
    }
}
