/*
 * First-run consent screen. A FirstInstallKey boolean in FirstTimePrefs, true until the user taps
 * Agree, decides whether it is shown. When the flag is already false the activity starts
 * MainActivity and finishes at once. Otherwise Agree stores false and moves on, while the policy
 * link opens AppPrivacyViewerActivity on top.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.pelvelix.translator.voice.translate.dictionary.R

class AppPrivacyPolicyActivity : AppCompatActivity() {

    var isFirstInstall = false
    lateinit var sharedPreferences: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_privacy_policy)

        initViews()
    }

    private fun initViews() {
        sharedPreferences = getSharedPreferences(
            "FirstTimePrefs",
            Context.MODE_PRIVATE
        )
        // Defaults to true, so a fresh install with no stored value sees the consent screen.
        isFirstInstall = sharedPreferences.getBoolean("FirstInstallKey", true)

        if (!isFirstInstall) {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
            finish()

        }
        findViewById<CardView>(R.id.cvAgree).setOnClickListener {

            // Written before leaving so every later launch skips straight to MainActivity.
            sharedPreferences.edit().putBoolean("FirstInstallKey", false).apply()
            isFirstInstall = false
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()

        }
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            val intent = Intent(this, AppPrivacyViewerActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Back leaves the app without storing consent, so the next launch shows this screen again.
        finish()
        finishAffinity()
    }
}
