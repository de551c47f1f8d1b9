/*
 * Shows the audio player layout, whose done button closes the activity.
 */
package com.bralatia.advisor.ui.activties

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bralatia.advisor.R
import com.bralatia.advisor.requestmodels.Attachment

class AudioPlayerActivity : AppCompatActivity() {

    private var attachment: Attachment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_player)
        // The done tap only finishes the activity, returning to the previous screen without
        // setting any result.
        findViewById<TextView>(R.id.tvDone).setOnClickListener { finish() }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
