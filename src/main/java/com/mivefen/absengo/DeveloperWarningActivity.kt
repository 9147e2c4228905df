/*
 * Shows a screen with a looping Lottie warning and a button that opens the system Settings. Back
 * finishes this task's activities with finishAffinity instead of returning to the previous screen.
 * The animation starts in onCreate and is cancelled in onDestroy.
 */
package com.mivefen.absengo

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class DeveloperWarningActivity : AppCompatActivity() {

    private lateinit var lottieWarning: LottieAnimationView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_warning)

        lottieWarning = findViewById(R.id.lottieWarning)
        // 1. Set nama file json di assets
        lottieWarning.setAnimation("alert.json")
        // 2. INFINITE = putar selamanya
        lottieWarning.repeatCount = LottieDrawable.INFINITE
        // 3. Start animation
        lottieWarning.playAnimation()

        // Tied to this activity's lifecycle and enabled from the start, so back never runs the
        // default pop.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
        findViewById<Button>(R.id.btnOpenSetting).setOnClickListener {
            // Opens the general Settings screen, not any specific page.
            val settingsIntent = Intent(android.provider.Settings.ACTION_SETTINGS)
            startActivity(settingsIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards the case where onCreate stopped before the view was assigned.
        if (::lottieWarning.isInitialized) {
            lottieWarning.cancelAnimation()
        }
    }


}
