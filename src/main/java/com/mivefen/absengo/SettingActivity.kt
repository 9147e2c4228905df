/*
 * Shows the signed-in user's name, jabatan and photo, read from the "LOGIN" shared preferences,
 * and links to the profile, password, slip, account and about screens. The password screen is
 * opened through an activity-result launcher, so a successful change can be confirmed with a toast
 * here. While the app bar collapses, an offset listener fades the large header out and fades the
 * toolbar title, white background and elevation in. Logout clears the stored login data and
 * restarts the task at LoginActivity. Views must be bound in onCreate before loadProfile runs, and
 * onResume reloads the profile each time the screen returns.
 */
package com.mivefen.absengo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.abs

class SettingActivity : AppCompatActivity() {

    // 🔥 VIEW
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    /**
     * Large header whose alpha falls from 1 to 0 as the app bar collapses.
     */
    private lateinit var headerLarge: FrameLayout
    /**
     * Collapsed title whose alpha rises from 0 to 1, the reverse of headerLarge.
     */
    private lateinit var txtToolbarTitle: TextView
    private lateinit var btnBack: ImageButton

    private lateinit var imgProfile: CircleImageView
    private lateinit var txtNama: TextView
    private lateinit var txtJabatan: TextView

    // 🔥 LAUNCHER
    private val ubahPasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // A toast appears only when the result is RESULT_OK and the "success" extra is
                // true; missing data counts as false.
                val success = result.data?.getBooleanExtra("success", false) ?: false

                if (success) {
                    // Falls back to a fixed text when no "message" extra is returned.
                    val message = result.data?.getStringExtra("message") ?: "Password berhasil diubah"
                    CustomToast.show(this, message, ToastType.SUCCESS)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // 🔥 Biarkan toolbar di bawah status bar (sistem otomatis kasi padding)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT

        // Ikon status bar gelap
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true

        // INIT
        appBar = findViewById(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        headerLarge = findViewById(R.id.headerLarge)
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle)
        btnBack = findViewById(R.id.btnBack)

        imgProfile = findViewById(R.id.imgProfile)
        txtNama = findViewById(R.id.nama)
        txtJabatan = findViewById(R.id.jabatan)

        // Must come after the findViewById calls, because loadProfile writes to lateinit views
        // that would otherwise throw when read.
        loadProfile()

        // Starts fully transparent with no elevation, matching progress 0 in the offset listener
        // before its first callback.
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.elevation = 0f

        // awal disembunyikan
        txtToolbarTitle.alpha = 0f

        btnBack.setOnClickListener { finish() }

        findViewById<ImageButton>(R.id.btnEdit).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnEdite).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }

        // 🔥 TENTANG
        findViewById<LinearLayout>(R.id.btnTentang).setOnClickListener {
            startActivity(Intent(this, TentangActivity::class.java))
        }

        // 🔥 PASSWORD
        findViewById<LinearLayout>(R.id.btnPassword).setOnClickListener {
            // Launched through the launcher rather than startActivity, so the returned result
            // reaches the callback above.
            ubahPasswordLauncher.launch(
                Intent(this, UbahPasswordActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnSlip).setOnClickListener {
            startActivity(Intent(this, SlipGajiActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnRek).setOnClickListener {
            startActivity(Intent(this, RekeningActivity::class.java))
        }

        // 🔥 SCROLL ANIMATION
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val scrollRange = appBarLayout.totalScrollRange
            // Collapse fraction from 0 to 1; for example, an offset of -150 with a range of 300
            // gives 0.5.
            val progress = abs(verticalOffset).toFloat() / scrollRange

            headerLarge.alpha = 1f - progress
            txtToolbarTitle.alpha = progress

            // At progress 0.5 this gives alpha 127, a half-opaque white toolbar with elevation 6.
            val bgAlpha = (255 * progress).toInt()
            toolbar.setBackgroundColor(Color.argb(bgAlpha, 255, 255, 255))
            toolbar.elevation = 12f * progress
        })

        // LOGOUT
        findViewById<MaterialCardView>(R.id.btnLogout).setOnClickListener {
            logout()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the preferences on every resume, so the first start loads the profile twice,
        // once from onCreate.
        loadProfile()
    }

    // =========================
    // LOAD DATA
    // =========================
    private fun loadProfile() {

        val prefs = getSharedPreferences("LOGIN", MODE_PRIVATE)

        // Missing keys show "-", and a missing FOTO becomes an empty string, which selects the
        // default drawable.
        val nama = prefs.getString("NAMA", "-")
        val jabatan = prefs.getString("JABATAN", "-")
        val foto = prefs.getString("FOTO", "")

        txtNama.text = nama
        txtJabatan.text = jabatan

        if (!foto.isNullOrEmpty()) {
            // Glide shows usr while loading and again if the load fails.
            Glide.with(this)
                .load(foto)
                .placeholder(R.drawable.usr)
                .error(R.drawable.usr)
                .into(imgProfile)
        } else {
            imgProfile.setImageResource(R.drawable.usr)
        }
    }

    private fun logout() {

        val prefs = getSharedPreferences("LOGIN", MODE_PRIVATE)
        // Removes every key in "LOGIN", not only session fields; apply writes in the background.
        prefs.edit().clear().apply()

        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task means Back from the login screen cannot return to this activity.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
        finish()
    }
}
