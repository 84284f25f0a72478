// The views of layout/activity_settings.xml that its screens use, as the removed Kotlin Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.pelvelix.translator.voice.translate.dictionary.R

val Activity.checkbox: CheckBox get() = findViewById(R.id.checkbox)
val Activity.checkbox2: CheckBox get() = findViewById(R.id.checkbox2)
val Activity.checkbox3: CheckBox get() = findViewById(R.id.checkbox3)
val Activity.copyServiceBtn: View get() = findViewById(R.id.copyServiceBtn)
val Activity.magicTransBtn: View get() = findViewById(R.id.magicTransBtn)
val Activity.historySaveBtn: View get() = findViewById(R.id.historySaveBtn)
