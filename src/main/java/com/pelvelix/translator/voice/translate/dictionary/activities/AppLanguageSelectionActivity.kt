/*
 * Lets the user pick the app's display language from a searchable list. The full list comes from
 * LanguageUtils.getAvailableLocales into listItems, and each keystroke in the search box rebuilds
 * listItemsNew from it and installs a fresh FlagAdapter. Choosing a row sets the default Locale,
 * updates the base context's resource configuration and stores the code under
 * MY_PREFS_APP_LANGUAGE in MY_PREFS. It then shows a Snackbar and leaves through onBackPressed to
 * MainActivity.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.adapters.FlagAdapter
import com.pelvelix.translator.voice.translate.dictionary.interfaces.FlagSelectedListener
import com.pelvelix.translator.voice.translate.dictionary.models.FlagModel as LanguageFlag
import com.pelvelix.translator.voice.translate.dictionary.utils.AppUtils as LanguageUtils
import java.util.Locale

class AppLanguageSelectionActivity : AppCompatActivity(), TextWatcher, View.OnClickListener {
    /**
     * Opened in initViews before any adapter exists, so both selection callbacks can write the
     * chosen code through it.
     */
    lateinit var sharedPref: SharedPreferences
    /**
     * Full, unfiltered language list; the search filter reads from it and never changes it.
     */
    var listItems = ArrayList<LanguageFlag>()
    /**
     * Buffer of matches for the current search text, cleared at the start of every onTextChanged
     * call.
     */
    var listItemsNew = ArrayList<LanguageFlag>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so any locale it applies is already in place when the
        // layout's strings are inflated.
        LanguageUtils.setDefaultLanguage(this)
        setContentView(R.layout.activity_app_language_selection)
        initViews()
    }

    private fun initViews() {

        findViewById<ImageView>(R.id.clearBtn_lan).setOnClickListener(this)
        findViewById<EditText>(R.id.editText).addTextChangedListener(this)
        sharedPref = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        listItems = LanguageUtils.getAvailableLocales()

        // A null flag is ignored. Otherwise its flagCode becomes a Locale, e.g. a code "fr" gives
        // Locale("fr"). That Locale is made the JVM default and pushed into the base context's
        // resources so views inflated later pick it up, then the code is saved and the screen is
        // left.
        val adapte = FlagAdapter(this, listItems, object : FlagSelectedListener {
            override fun onFlagSelected(f: LanguageFlag?) {
                if (f != null) {
                    val lang = f.flagCode
                    val myLocale = Locale(lang)
                    Locale.setDefault(myLocale)
                    val config = Configuration()
                    config.locale = myLocale
                    baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                    sharedPref.edit().putString("MY_PREFS_APP_LANGUAGE", lang).apply()
                    Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.app_lan_parentLayout),
                        getString(R.string.app_lan_toast), Snackbar.LENGTH_SHORT
                    ).show()
                    onBackPressed()
                }
            }
        })

        findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvLanguages).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        findViewById<RecyclerView>(R.id.rvLanguages).adapter = adapte
        findViewById<CardView>(R.id.cvChoose).setOnClickListener {
        }
    }


    /**
     * Starts a new MainActivity with FLAG_ACTIVITY_NEW_TASK instead of returning to whichever
     * screen opened this one; each language pick also ends here.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
        super.onBackPressed()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * The query is lower-cased and trimmed, and each language whose lower-cased flagName contains
     * it is kept; e.g. "  SPA " becomes "spa" and keeps any name containing "spa". An empty or
     * all-space query restores the full list. The adapter is replaced only when something matched,
     * so zero matches leaves the previous list on screen. Any exception ends the call without a
     * message.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            listItemsNew.clear()
            var text = s.toString().toLowerCase()
            text = text.trim().toString()
            if (text.length > 0) {
                for (langNew in listItems) {
                    val textC = langNew.flagName.toLowerCase()
                    if (textC.contains(text)) {
                        listItemsNew.add(langNew!!)
                        Log.d("SIZENW IN", "" + listItemsNew.size)
                    }
                }
            } else {
                listItemsNew.addAll(listItems)
            }
            findViewById<RecyclerView>(R.id.rvLanguages).layoutManager = LinearLayoutManager(this)
            if (listItemsNew.size > 0) {
                // Copying listItemsNew keeps this adapter's data apart from the buffer that the
                // next keystroke clears.
                var adapter = FlagAdapter(this, ArrayList(listItemsNew), object : FlagSelectedListener {

                    // Same selection steps as the handler in initViews; a change to one has to be
                    // mirrored in the other.
                    override fun onFlagSelected(f: LanguageFlag?) {

                        if (f != null) {
                            val lang = f.flagCode
                            val myLocale = Locale(lang)
                            Locale.setDefault(myLocale)
                            val config = Configuration()
                            config.locale = myLocale
                            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                            sharedPref.edit().putString("MY_PREFS_APP_LANGUAGE", lang).apply()
                            Snackbar.make(
                                findViewById<ConstraintLayout>(R.id.app_lan_parentLayout),
                                getString(R.string.app_lan_toast), Snackbar.LENGTH_SHORT
                            ).show()
                            onBackPressed()
                        }
                    }
                });

                findViewById<RecyclerView>(R.id.rvLanguages).adapter = adapter
            }

        } catch (e: Exception) {

        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onClick(v: View?) {

        when(v?.id){
            R.id.clearBtn_lan->{
                // Clearing the text fires onTextChanged with an empty query, which puts the full
                // list back.
                findViewById<EditText>(R.id.editText).setText("")
            }
        }
    }
}
