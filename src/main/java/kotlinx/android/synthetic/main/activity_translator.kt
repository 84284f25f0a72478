// The views of layout/activity_translator.xml that its screens use, as the removed Kotlin Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.activity_translator

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * As with the other layouts, every read calls findViewById on the activity. The read is valid only
 * once this layout is the content view, and an id missing from it fails at that read.
 */
val Activity.parentLayout: ConstraintLayout get() = findViewById(R.id.parentLayout)
/**
 * This is typed EditText because this screen takes typed input. The auto-copy layout's property of
 * the same name is a TextView.
 */
val Activity.tvSourceText: EditText get() = findViewById(R.id.tvSourceText)
val Activity.tvDestinationText: TextView get() = findViewById(R.id.tvDestinationText)
val Activity.ivSourceLanguage: ImageView get() = findViewById(R.id.ivSourceLanguage)
val Activity.ivSourceLanguageDropdown: ImageView get() = findViewById(R.id.ivSourceLanguageDropdown)
val Activity.ivSourcePaste: ImageView get() = findViewById(R.id.ivSourcePaste)
val Activity.ivSourceVoice: ImageView get() = findViewById(R.id.ivSourceVoice)
val Activity.ivShuffle: ImageView get() = findViewById(R.id.ivShuffle)
val Activity.ivClearAll: ImageView get() = findViewById(R.id.ivClearAll)
val Activity.ivDestinationLanguage: ImageView get() = findViewById(R.id.ivDestinationLanguage)
val Activity.ivDestinationLanguageDropdown: ImageView get() = findViewById(R.id.ivDestinationLanguageDropdown)
val Activity.ivDestinationSpeak: ImageView get() = findViewById(R.id.ivDestinationSpeak)
val Activity.ivDestinationShare: ImageView get() = findViewById(R.id.ivDestinationShare)
val Activity.ivDestinationCopy: ImageView get() = findViewById(R.id.ivDestinationCopy)
val Activity.ivDestinationBookmark: ImageView get() = findViewById(R.id.ivDestinationBookmark)
val Activity.tvSourceLanguage: TextView get() = findViewById(R.id.tvSourceLanguage)
val Activity.tvDestinationLanguage: TextView get() = findViewById(R.id.tvDestinationLanguage)
/**
 * This is typed only as View, so callers can show, hide or click it but get no subclass API.
 */
val Activity.barSourceVoice: View get() = findViewById(R.id.barSourceVoice)
val Activity.cvTranslate: CardView get() = findViewById(R.id.cvTranslate)
/**
 * The camera, saved and history entries each come as separate icon and label views, each with its
 * own id and property.
 */
val Activity.ivCamera: ImageView get() = findViewById(R.id.ivCamera)
val Activity.tvCamera: TextView get() = findViewById(R.id.tvCamera)
val Activity.ivSaved: ImageView get() = findViewById(R.id.ivSaved)
val Activity.tvSaved: TextView get() = findViewById(R.id.tvSaved)
val Activity.ivHistory: ImageView get() = findViewById(R.id.ivHistory)
val Activity.tvHistory: TextView get() = findViewById(R.id.tvHistory)
/**
 * fab is likewise a plain View: no floating-button API is reachable through this property.
 */
val Activity.fab: View get() = findViewById(R.id.fab)
