// The views of layout/activity_auto_copy.xml that its screens use, as the removed Kotlin Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.activity_auto_copy

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvelix.translator.voice.translate.dictionary.R

/**
 * Each getter calls findViewById on every read. The view is found only after a layout holding that
 * id is the content view, and a missing id fails at the read, since a null can't be returned as a
 * non-null type.
 */
val Activity.parentLayout: ConstraintLayout get() = findViewById(R.id.parentLayout)
/**
 * Here tvSourceText is a plain TextView, while the translator layout's property of the same name
 * is an EditText. Both files use the same names in different packages, so a screen's imports
 * decide which layout's types it gets.
 */
val Activity.tvSourceText: TextView get() = findViewById(R.id.tvSourceText)
val Activity.tvDestinationText: TextView get() = findViewById(R.id.tvDestinationText)
val Activity.ivSourceLanguage: ImageView get() = findViewById(R.id.ivSourceLanguage)
val Activity.ivDestinationLanguage: ImageView get() = findViewById(R.id.ivDestinationLanguage)
val Activity.ivDestinationLanguageDropdown: ImageView get() = findViewById(R.id.ivDestinationLanguageDropdown)
val Activity.ivDestinationSpeak: ImageView get() = findViewById(R.id.ivDestinationSpeak)
val Activity.ivDestinationShare: ImageView get() = findViewById(R.id.ivDestinationShare)
val Activity.ivDestinationCopy: ImageView get() = findViewById(R.id.ivDestinationCopy)
val Activity.ivDestinationBookmark: ImageView get() = findViewById(R.id.ivDestinationBookmark)
val Activity.ivClearAll: ImageView get() = findViewById(R.id.ivClearAll)
val Activity.tvSourceLanguage: TextView get() = findViewById(R.id.tvSourceLanguage)
val Activity.tvDestinationLanguage: TextView get() = findViewById(R.id.tvDestinationLanguage)
val Activity.cvTranslate: CardView get() = findViewById(R.id.cvTranslate)
