/*
 * Shows the exit screen: the Exit card closes this activity and the rest of its task, while the No
 * card and the Back key both open MainActivity and close this screen.
 */
package com.pelvelix.translator.voice.translate.dictionary.activities

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.utils.AdsHelper

class AppExitActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_exit)

        initializeViews()
    }


    private fun initializeViews() {
        val container: FrameLayout = findViewById(R.id.adContainerNative)
        AdsHelper.rvAdmobNative(this,container)
        findViewById<CardView>(R.id.exitBtn).setOnClickListener {
            finish()
            // finishAffinity also finishes activities below this one in the task that share its
            // affinity, so the app is left instead of an earlier screen reappearing.
            finishAffinity()
        }

        findViewById<CardView>(R.id.noBtn).setOnClickListener {
            moveToLandingActivity()
        }
    }


    override fun onBackPressed() {
        moveToLandingActivity()
    }

    private fun moveToLandingActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
