/*
 * Plays a timed splash animation, then opens login or onboarding based on a stored flag. A circle
 * grows from 5% scale until it covers the screen, then bounces slightly, while the logo pops in.
 * At 1800 ms the logo slides left, and at 1950 ms the text slides in beside it. At 3800 ms a saved
 * preference picks the next activity, which opens with a fade while the splash finishes. All
 * delayed steps share one handler, which onDestroy clears.
 */
package com.mivefen.absengo

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.hypot

class SplashActivity : AppCompatActivity() {

    private lateinit var circle: View
    private lateinit var logo: ImageView
    private lateinit var text: TextView

    // One handler for the delayed steps, so leaving the splash can drop what is still pending.
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        circle = findViewById(R.id.circleBg)
        logo = findViewById(R.id.imgLogo)
        text = findViewById(R.id.txtLogo)

        // Initial state
        logo.alpha = 0f
        text.alpha = 0f
        text.translationX = 150f

        circle.scaleX = 0.05f
        circle.scaleY = 0.05f

        // Responsive Circle Expand
        circle.post {
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels

            val diagonal = hypot(screenWidth.toDouble(), screenHeight.toDouble()).toFloat()
            // Scaled width equals 2.1 times the screen diagonal; e.g. 1080x1920 gives a diagonal
            // of about 2203, so a 200 px circle needs a scale of about 23.1.
            val targetScale = (diagonal / circle.width) * 2.1f

            circle.animate()
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(1300)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {

                    // subtle bounce
                    circle.animate()
                        .scaleX(targetScale * 1.015f)
                        .scaleY(targetScale * 1.015f)
                        .setDuration(140)
                        .withEndAction {
                            // Returns to targetScale after the 1.5% overshoot, so the circle
                            // settles at the size the expansion reached.
                            circle.animate()
                                .scaleX(targetScale)
                                .scaleY(targetScale)
                                .setDuration(180)
                                .start()
                        }
                        .start()

                }
                .start()
        }

        // Logo Pop-in
        logo.scaleX = 0.75f
        logo.scaleY = 0.75f
        logo.alpha = 0f

        // Starts at once and runs alongside the circle expansion; an overshoot tension of 0.8 lets
        // the scale pass 1 briefly before settling.
        logo.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(900)
            .setInterpolator(OvershootInterpolator(0.8f))
            .start()

        // Pindahkan logo ke kiri
        handler.postDelayed({
            // dp keeps the offset the same physical size on every screen; at density 3 the logo
            // moves 174 px left.
            logo.animate()
                .translationX(-dp(58f))
                .setDuration(700)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
        }, 1800)

        // Geser teks ke kanan pas transisi
        text.translationX = dp(-20f)
        // Replaces the earlier 150f offset, so the text travels from -20 dp to 40 dp, a 60 dp move
        // to the right.
        text.alpha = 0f

        // Starts 150 ms after the logo slide begins, so the two movements overlap.
        handler.postDelayed({
            text.animate()
                .translationX(dp(40f))
                .alpha(1f)
                .setDuration(650)
                .setInterpolator(FastOutSlowInInterpolator())
                .start()
        }, 1950)

        // Pindah ke Login atau Onboarding
        handler.postDelayed({
            val sharedPref = getSharedPreferences("ONBOARDING", MODE_PRIVATE)
            // A missing key reads as false, so a first launch goes to onboarding.
            val isDone = sharedPref.getBoolean("IS_ONBOARDING_DONE", false)

            // Cek status: Kalau sudah onboarding, ke Login!
            val newIntent = if (isDone) {
                Intent(this, LoginActivity::class.java)
            } else {
                Intent(this, OnboardingActivity::class.java)
            }
            startActivity(newIntent)

            // Must follow startActivity to replace the default animation for this one transition.
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )

            // Removes the splash from the back stack, so Back on the next screen does not return
            // to it.
            finish()

        }, 3800)
    }

    override fun onDestroy() {
        // Back or a rotation during the delay must not open login or onboarding afterwards; a
        // recreated splash posts its own.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun dp(value: Float): Float {
        // Converts dp to pixels by multiplying by the density, e.g. 40 dp at density 2.75 gives
        // 110 px.
        return value * resources.displayMetrics.density
    }
}
