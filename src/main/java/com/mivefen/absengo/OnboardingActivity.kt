/*
 * Runs a swipe introduction with four pages. A ViewPager2 shows the fixed items list through
 * OnboardingAdapter. One page-change callback keeps a row of dot views and the two buttons in step
 * with the selected page. Next moves forward one page, or ends onboarding on the last page, and
 * Skip ends it at once. Ending stores a done flag in shared preferences, opens LoginActivity and
 * closes this screen.
 */
package com.mivefen.absengo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.mivefen.absengo.databinding.ActivityOnboardingBinding

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var adapter: OnboardingAdapter

    /**
     * The order here sets how many indicator dots there are and which page counts as the last one
     * for the button logic.
     */
    private val items = listOf(

        OnboardingItem(
            "Selamat Datang di AbsenGo",
            "",
            "walcome.json"
        ),

        OnboardingItem(
            "Absensi dengan Face Recognition",
            "Absensi menjadi lebih cepat dan aman menggunakan teknologi pengenalan wajah.",
            "face_phone.json"
        ),

        OnboardingItem(
            "Pantau Aktivitas Kerja",
            "Lihat riwayat absensi, slip gaji, izin, cuti, dan notifikasi kapan saja.",
            "see_activity.json"
        ),

        OnboardingItem(
            "Siap Memulai",
            "Login menggunakan akun perusahaan dan nikmati pengalaman absensi modern.",
            "lets.json"
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = OnboardingAdapter(items)

        binding.viewPager.adapter = adapter

        // Pages fade and shrink vertically with distance from the centre. At position 0 scaleY is
        // 1.0, at ±0.5 it is 0.94, and at ±1 it is 0.88 with alpha 0.4.
        binding.viewPager.setPageTransformer { page, position ->

            page.alpha = 0.4f + (1 - kotlin.math.abs(position))

            page.scaleY = 0.88f + (1 - kotlin.math.abs(position)) * 0.12f
        }

        // These calls set the state for page 0 directly. The dots must be created before
        // setCurrentIndicator runs.
        setupIndicators()
        setCurrentIndicator(0)

        updateButton(0)

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    setCurrentIndicator(position)
                    updateButton(position)
                }
            }
        )

        binding.btnNext.setOnClickListener {

            val currentItem = binding.viewPager.currentItem

            // The last index is items.size - 1, so with four items pages 0 to 2 advance and page 3
            // finishes.
            if (currentItem < items.size - 1) {

                binding.viewPager.currentItem = currentItem + 1

            } else {

                finishOnboarding()
            }
        }

        binding.btnSkip.setOnClickListener {
            finishOnboarding()
        }
    }

    private fun setupIndicators() {

        // Clearing first keeps the dot count equal to items.size if this method is called again.
        binding.layoutIndicators.removeAllViews()

        for (i in items.indices) {

            val indicator = View(this)

            // These sizes and margins are raw pixel values, not dp.
            val params = LinearLayout.LayoutParams(
                18,
                18
            )

            params.setMargins(6, 0, 6, 0)

            indicator.layoutParams = params

            indicator.background =
                getDrawable(R.drawable.bg_indicator_inactive)

            binding.layoutIndicators.addView(indicator)
        }
    }

    private fun setCurrentIndicator(index: Int) {

        val childCount =
            binding.layoutIndicators.childCount

        for (i in 0 until childCount) {

            val indicator =
                binding.layoutIndicators.getChildAt(i)

            // Every dot gets new params, so a dot that was active shrinks back from 42 to 18
            // pixels wide. An index outside 0 until childCount leaves all dots inactive.
            val params = LinearLayout.LayoutParams(
                if (i == index) 42 else 18,
                18
            )

            params.setMargins(6, 0, 6, 0)

            indicator.layoutParams = params

            indicator.background = getDrawable(
                if (i == index)
                    R.drawable.bg_indicator_active
                else
                    R.drawable.bg_indicator_inactive
            )
        }
    }

    private fun updateButton(position: Int) {

        // On the last page the next button gets a new label and skip is hidden. It is INVISIBLE,
        // not GONE, so it still takes up its space.
        if (position == items.size - 1) {

            binding.btnNext.text = "Mulai Sekarang"
            binding.btnSkip.visibility = View.INVISIBLE

        } else {

            binding.btnNext.text = "Selanjutnya"
            binding.btnSkip.visibility = View.VISIBLE
        }
    }

    private fun finishOnboarding() {

        val sharedPref =
            getSharedPreferences("ONBOARDING", MODE_PRIVATE)

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPref.edit()
            .putBoolean("IS_ONBOARDING_DONE", true)
            .apply()

        startActivity(
            Intent(this, LoginActivity::class.java)
        )

        // finish() removes this screen from the back stack, so pressing back from login does not
        // return here.
        finish()
    }
}
