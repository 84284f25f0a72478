// The views of layout/activity_saved_trans.xml that its screens use, as the removed Kotlin Android Extensions plugin gave them.
package kotlinx.android.synthetic.main.activity_saved_trans

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvelix.translator.voice.translate.dictionary.R

val Activity.statusLayout: View get() = findViewById(R.id.statusLayout)
val Activity.rvSaved: RecyclerView get() = findViewById(R.id.rvSaved)
