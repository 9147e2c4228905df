/*
 * Shows the signed-in user's work schedule. It reads the stored NIP, asks the API for either this
 * week ("minggu") or this month ("bulan"), and fills a summary card for today. Each list entry is
 * built in code as a card. Two tabs with a sliding indicator switch the filter and reload the
 * data. The shared `selectedFilter` field is both the request parameter and the check `onResponse`
 * uses to drop replies for a tab that is no longer chosen. Every view field must be bound in
 * `onCreate` before the first `loadJadwalKerja` call.
 */
package com.mivefen.absengo

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.setPadding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JadwalKerjaActivity : AppCompatActivity() {

    /**
     * Bound once in onCreate by findViewById; reading any of these lateinit views before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnBack: ImageButton
    private lateinit var txtTanggalHariIni: TextView
    private lateinit var txtStatusShift: TextView
    private lateinit var txtShiftToday: TextView
    private lateinit var txtJamKerjaToday: TextView
    private lateinit var txtLokasiToday: TextView

    private lateinit var filterContainer: FrameLayout
    private lateinit var filterIndicator: View
    private lateinit var tabMingguIni: TextView
    private lateinit var tabBulanIni: TextView

    private lateinit var layoutJadwal: LinearLayout

    /**
     * Created on first access, which is the first read of nip inside loadJadwalKerja, after the
     * activity has a context.
     */
    private val prefs by lazy {
        getSharedPreferences("LOGIN", MODE_PRIVATE)
    }

    /**
     * Falls back to an empty string when the key is missing. Being lazy, the value is read once
     * per activity instance, so a NIP saved later is not seen until the screen is recreated.
     */
    private val nip: String by lazy {
        prefs.getString("NIP", "") ?: ""
    }

    /**
     * Sent as the API filter parameter; only "minggu" (left tab, the default) and "bulan" (right
     * tab) are ever assigned.
     */
    private var selectedFilter = "minggu"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jadwal_kerja)

        // Keeps the layout inside the system bars, so the transparent status bar below shows the
        // window background rather than overlapping content.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        window.statusBarColor = Color.TRANSPARENT

        val insetsController =
            WindowInsetsControllerCompat(
                window,
                window.decorView
            )

        // A light appearance draws dark status bar icons, keeping them readable on the light
        // screen background.
        insetsController.isAppearanceLightStatusBars = true

        btnBack = findViewById(R.id.btnBack)

        txtTanggalHariIni = findViewById(R.id.txtTanggalHariIni)
        txtStatusShift = findViewById(R.id.txtStatusShift)
        txtShiftToday = findViewById(R.id.txtShiftToday)
        txtJamKerjaToday = findViewById(R.id.txtJamKerjaToday)
        txtLokasiToday = findViewById(R.id.txtLokasiToday)

        filterContainer = findViewById(R.id.filterContainer)
        filterIndicator = findViewById(R.id.filterIndicator)
        tabMingguIni = findViewById(R.id.tabMingguIni)
        tabBulanIni = findViewById(R.id.tabBulanIni)

        layoutJadwal = findViewById(R.id.layoutJadwal)

        btnBack.setOnClickListener {
            finish()
        }

        // Size the indicator to half of the container, inset by the padding on each side
        filterContainer.post {
            // Running inside post() defers this until after layout; before that
            // filterContainer.width is 0. Example: width 300 px at density 2 gives dp(4) = 8,
            // indicator width (300 − 8) / 2 = 146 px, and a 4 px margin on each side.
            val paddingDp = 2

            val indicatorWidth =
                (filterContainer.width - dp(paddingDp * 2)) / 2

            // Height is MATCH_PARENT reduced by the top and bottom margins, so the indicator sits
            // 2dp inside the container on three sides.
            val params = FrameLayout.LayoutParams(
                indicatorWidth,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            params.leftMargin = dp(paddingDp)

            params.topMargin = dp(paddingDp)
            params.bottomMargin = dp(paddingDp)

            filterIndicator.layoutParams = params
            filterIndicator.requestLayout()
        }

        tabMingguIni.setOnClickListener {
            // Re-tapping the already selected tab does nothing, avoiding a repeated animation and
            // a duplicate request.
            if (selectedFilter != "minggu") {
                selectedFilter = "minggu"

                moveFilterIndicator(false)

                loadJadwalKerja()
            }
        }

        tabBulanIni.setOnClickListener {
            if (selectedFilter != "bulan") {
                selectedFilter = "bulan"

                moveFilterIndicator(true)

                loadJadwalKerja()
            }
        }

        // The first load uses the default "minggu" filter, which matches the indicator's starting
        // translationX of 0 on the left tab.
        loadJadwalKerja()
    }

    /**
     * Slides the indicator between halves and swaps tab text colors. The right-side offset (width
     * − 4dp) / 2 only lines up while it matches the 2dp padding used in onCreate. With width 300
     * px at density 2, the offset is 146 px: 4 px margin + 146 px shift + 146 px width leaves a 4
     * px gap at the right edge.
     */
    private fun moveFilterIndicator(rightSide: Boolean) {

        val targetX =
            if (rightSide) {
                (filterContainer.width - dp(4)) / 2f
            } else {
                0f
            }

        // Given a single value, ObjectAnimator starts from the current translationX, so a tap
        // during a running slide continues from where the indicator is.
        ObjectAnimator.ofFloat(
            filterIndicator,
            "translationX",
            targetX
        ).apply {

            duration = 280
            interpolator = DecelerateInterpolator()

            start()
        }

        // The selected tab gets white text to stand out on the indicator; the other tab turns
        // gray.
        if (rightSide) {

            tabMingguIni.setTextColor(
                Color.parseColor("#667085")
            )

            tabBulanIni.setTextColor(
                Color.WHITE
            )

        } else {

            tabMingguIni.setTextColor(
                Color.WHITE
            )

            tabBulanIni.setTextColor(
                Color.parseColor("#667085")
            )
        }
    }

    private fun loadJadwalKerja() {

        // Without a NIP no request is made, and whatever cards are already shown stay in place.
        if (nip.isEmpty()) {
            Toast.makeText(
                this,
                "NIP tidak ditemukan",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        // A reply for a filter no longer selected is dropped, so a late one cannot overwrite
        // the chosen tab.
        val filter = selectedFilter
        // enqueue is asynchronous. The screen keeps its old content until one of the callbacks
        // below runs.
        RetrofitClient.instance
            .getJadwalKerja(
                nip,
                filter
            )
            .enqueue(object : Callback<JadwalKerjaResponse> {

                override fun onResponse(
                    call: Call<JadwalKerjaResponse>,
                    response: Response<JadwalKerjaResponse>
                ) {
                    if (filter != selectedFilter) return

                    val body = response.body()

                    // All three must hold. An HTTP success whose body reports success = false, or
                    // has no body, is treated the same as an HTTP error.
                    if (response.isSuccessful && body != null && body.success) {

                        // Today's card and the list are filled from the same response, so they
                        // always reflect the same filter.
                        tampilkanHariIni(body.hari_ini)
                        tampilkanListJadwal(body.jadwal)

                    } else {
                        Toast.makeText(
                            this@JadwalKerjaActivity,
                            "Gagal memuat jadwal kerja",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Called for transport-level failures such as no connection. If t.message is null,
                // the string template prints "null".
                override fun onFailure(
                    call: Call<JadwalKerjaResponse>,
                    t: Throwable
                ) {
                    Toast.makeText(
                        this@JadwalKerjaActivity,
                        "Error: ${t.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * A null item, or a shift equal to "libur" in any letter case, shows the Off state. The date
     * then reads "-" only when item is null, otherwise "hari, tanggal".
     */
    private fun tampilkanHariIni(item: JadwalItem?) {

        if (item == null || item.shift.lowercase() == "libur") {

            txtTanggalHariIni.text = item?.let {
                "${it.hari}, ${it.tanggal}"
            } ?: "-"

            txtStatusShift.text = "●  Shift Off"
            txtShiftToday.text = "Off"
            txtJamKerjaToday.text = "-"
            txtLokasiToday.text = "-"

            txtStatusShift.setTextColor(Color.parseColor("#667085"))
            // Both the text color and the badge background are reset on every call, since the same
            // views flip between the Off and Aktif styles across reloads.
            txtStatusShift.background =
                getDrawable(R.drawable.bg_shift_gray)

            return
        }

        txtTanggalHariIni.text = "${item.hari}, ${item.tanggal}"

        txtStatusShift.text = "●  Shift Aktif"
        // The replacement is case-sensitive. "Shift Pagi" becomes "Pagi", while "shift pagi" is
        // shown unchanged.
        txtShiftToday.text = item.shift.replace("Shift ", "")

        txtJamKerjaToday.text =
            "${item.jam_masuk} - ${item.jam_pulang}"

        txtLokasiToday.text = item.lokasi

        txtStatusShift.setTextColor(Color.parseColor("#16A34A"))

        txtStatusShift.background =
            getDrawable(R.drawable.bg_badge_green)
    }

    /**
     * Rebuilds the list from scratch. removeAllViews runs first so a reload replaces the cards
     * instead of appending. An empty list leaves the container empty.
     */
    private fun tampilkanListJadwal(list: List<JadwalItem>) {

        layoutJadwal.removeAllViews()

        list.forEachIndexed { index, item ->

            val card =
                LinearLayout(this).apply {

                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL

                    background =
                        getDrawable(R.drawable.bg_card_list)

                    // Each card is a fixed 84dp row. Its children are added left to right at the
                    // end of the loop.
                    setPadding(
                        dp(20),
                        0,
                        dp(14),
                        0
                    )

                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dp(84)
                        )

                    // Only gaps between cards get the 9dp margin, so the first card sits flush
                    // with the top of layoutJadwal.
                    params.topMargin =
                        if (index == 0) 0 else dp(9)

                    layoutParams = params
                }

            val dateContainer =
                LinearLayout(this).apply {

                    orientation = LinearLayout.VERTICAL

                    gravity = Gravity.CENTER_VERTICAL

                    layoutParams =
                        LinearLayout.LayoutParams(
                            dp(62),
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                }

            dateContainer.addView(
                makeText(
                    item.hari,
                    12,
                    "#344054",
                    false
                )
            )

            dateContainer.addView(
                makeText(
                    item.tanggal_angka,
                    24,
                    "#0B1F4D",
                    true
                )
            )

            dateContainer.addView(
                makeText(
                    item.bulan_tahun,
                    10,
                    "#7A89A6",
                    false
                )
            )

            val divider =
                View(this).apply {

                    setBackgroundColor(
                        Color.parseColor("#EEF2F8")
                    )

                    layoutParams =
                        LinearLayout.LayoutParams(
                            dp(1),
                            dp(56)
                        )
                }

            // Icon, tint and background all come from the shift-name helpers, so the three stay
            // consistent for the same shift text.
            val shiftIcon =
                ImageView(this).apply {

                    setImageResource(
                        getShiftIcon(item.shift)
                    )

                    setColorFilter(
                        Color.parseColor(
                            getShiftColor(item.shift)
                        )
                    )

                    background =
                        getDrawable(
                            getShiftBg(item.shift)
                        )

                    setPadding(dp(12))

                    layoutParams =
                        LinearLayout.LayoutParams(
                            dp(52),
                            dp(52)
                        ).apply {

                            marginStart = dp(14)
                        }
                }

            val infoContainer =
                LinearLayout(this).apply {

                    orientation = LinearLayout.VERTICAL

                    // Zero width with weight 1 makes the info column take all space left after the
                    // fixed date column, divider, icon and badge.
                    layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        ).apply {
                            marginStart = dp(14)
                            marginEnd = dp(8)
                        }
                }

            infoContainer.addView(
                makeText(
                    item.shift,
                    14,
                    getShiftColor(item.shift),
                    true
                )
            )

            // Both times must be present to show the time and location rows. Otherwise a single
            // "Libur" row appears, whatever the shift name is.
            if (item.jam_masuk != null && item.jam_pulang != null) {

                infoContainer.addView(
                    makeInfoRow(
                        R.drawable.schedule,
                        "${item.jam_masuk} - ${item.jam_pulang}"
                    )
                )

                infoContainer.addView(
                    makeInfoRow(
                        R.drawable.location,
                        item.lokasi
                    )
                )

            } else {

                infoContainer.addView(
                    makeInfoRow(
                        R.drawable.schedule,
                        "Libur"
                    )
                )
            }

            // Case-insensitive, so "LIBUR" and "libur" both count, matching the lowercase checks
            // elsewhere.
            val isLibur =
                item.shift.equals(
                    "Libur",
                    true
                )

            val badge =
                TextView(this).apply {

                    layoutParams =
                        LinearLayout.LayoutParams(
                            dp(74),
                            dp(28)
                        )

                    gravity = Gravity.CENTER

                    includeFontPadding = false

                    textSize = 10f

                    typeface =
                        Typeface.DEFAULT_BOLD

                    // is_today takes precedence in every branch below: a day that is both today
                    // and libur shows the blue "Hari Ini" badge.
                    visibility =
                        if (item.is_today || isLibur) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    text =
                        when {
                            item.is_today -> "Hari Ini"
                            isLibur -> "Libur"
                            else -> ""
                        }

                    setTextColor(
                        Color.parseColor(
                            when {
                                item.is_today -> "#2F6BFF"
                                isLibur -> "#667085"
                                else -> "#16A34A"
                            }
                        )
                    )

                    background =
                        getDrawable(
                            when {
                                item.is_today ->
                                    R.drawable.bg_badge_blue_outline

                                isLibur ->
                                    R.drawable.bg_shift_gray

                                else ->
                                    R.drawable.bg_badge_green
                            }
                        )
                }

            // The add order sets the visual order: date, divider, icon, info, badge.
            card.addView(dateContainer)
            card.addView(divider)
            card.addView(shiftIcon)
            card.addView(infoContainer)
            card.addView(badge)

            layoutJadwal.addView(card)
        }
    }

    /**
     * Builds one icon-plus-text row. The 14dp icon is tinted gray. The text is limited to one
     * line, ellipsized at the end, and weighted to fill the rest of the row, so a long location is
     * cut off rather than pushing past the card.
     */
    private fun makeInfoRow(
        iconRes: Int,
        valueText: String
    ): LinearLayout {

        val row =
            LinearLayout(this).apply {

                orientation = LinearLayout.HORIZONTAL

                gravity = Gravity.CENTER_VERTICAL

                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {

                        topMargin = dp(3)
                    }
            }

        val icon =
            ImageView(this).apply {

                setImageResource(iconRes)

                setColorFilter(
                    Color.parseColor("#667085")
                )

                layoutParams =
                    LinearLayout.LayoutParams(
                        dp(14),
                        dp(14)
                    )
            }

        row.addView(icon)

        val value =
            TextView(this).apply {

                text = valueText

                textSize = 11f

                includeFontPadding = false

                maxLines = 1

                setSingleLine(true)

                ellipsize =
                    TextUtils.TruncateAt.END

                setTextColor(
                    Color.parseColor("#52637A")
                )

                layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {

                        marginStart = dp(5)
                    }
            }

        row.addView(value)

        return row
    }

    /**
     * Builds a label at the given size in sp. The color must be a string Color.parseColor accepts,
     * such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    private fun makeText(
        value: String,
        sizeSp: Int,
        color: String,
        bold: Boolean
    ): TextView {

        return TextView(this).apply {

            text = value

            textSize = sizeSp.toFloat()

            includeFontPadding = false

            setTextColor(
                Color.parseColor(color)
            )

            typeface =
                if (bold) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
        }
    }

    /**
     * Matches the lowercased name in either the full ("shift pagi") or short ("pagi") form. Pagi,
     * siang and any unknown name share the same icon.
     */
    private fun getShiftIcon(shift: String): Int {

        return when (shift.lowercase()) {

            "shift pagi",
            "pagi" ->
                R.drawable.sunny

            "shift siang",
            "siang" ->
                R.drawable.sunny

            "shift malam",
            "malam" ->
                R.drawable.waktumulai

            "libur" ->
                R.drawable.calendar

            else ->
                R.drawable.sunny
        }
    }

    /**
     * Returns a hex string rather than a color int because callers pass it to makeText and
     * Color.parseColor. Unknown names fall back to the pagi blue.
     */
    private fun getShiftColor(shift: String): String {

        return when (shift.lowercase()) {

            "shift pagi",
            "pagi" ->
                "#2F6BFF"

            "shift siang",
            "siang" ->
                "#F59E0B"

            "shift malam",
            "malam" ->
                "#6D4DFF"

            "libur" ->
                "#98A2B3"

            else ->
                "#2F6BFF"
        }
    }

    /**
     * Uses the same name matching as the icon and color helpers, with unknown names getting the
     * pagi background.
     */
    private fun getShiftBg(shift: String): Int {

        return when (shift.lowercase()) {

            "shift pagi",
            "pagi" ->
                R.drawable.bg_shift_blue

            "shift siang",
            "siang" ->
                R.drawable.bg_shift_orange

            "shift malam",
            "malam" ->
                R.drawable.bg_shift_purple

            "libur" ->
                R.drawable.bg_shift_gray

            else ->
                R.drawable.bg_shift_blue
        }
    }

    /**
     * Converts dp to pixels by multiplying by screen density and truncating toward zero. For
     * example, at density 2.75, dp(9) = 24.75 → 24 px.
     */
    private fun dp(value: Int): Int {

        return (value * resources.displayMetrics.density)
            .toInt()
    }
}
