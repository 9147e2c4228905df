/*
 * Runs the home dashboard screen. On each resume it fills the date and the profile from the
 * "LOGIN" preferences, then starts two Retrofit requests (today's attendance and the employee
 * summary) behind shimmer skeletons, plus a separate request for the unread-notification badge. A
 * pending-request counter and the isLoadingData flag make the content appear, and the
 * pull-to-refresh indicator stop, only after both dashboard callbacks have reported. The scan
 * button first asks the server for the attendance status, then goes through a camera-permission
 * gate that stores the deferred action until the permission result arrives. A main-looper handler
 * advances the banner carousel every 8 seconds until onDestroy removes it.
 */
package com.mivefen.absengo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : AppCompatActivity() {

    private lateinit var txtHari: TextView
    private lateinit var txtTanggal: TextView
    private lateinit var txtNama: TextView
    private lateinit var txtJabatan: TextView
    private lateinit var imgProfile: ImageView
    private lateinit var shimmer: ShimmerFrameLayout
    private lateinit var layoutContent: LinearLayout

    private lateinit var shimmerCardAbsensi: ShimmerFrameLayout
    private lateinit var layoutContentAbsensi: LinearLayout

    private lateinit var txtJamMasuk: TextView
    private lateinit var txtJamPulang: TextView

    private lateinit var txtHadir: TextView
    private lateinit var txtCuti: TextView
    private lateinit var txtShift: TextView
    private lateinit var txtJamShift: TextView

    private lateinit var txtNotifCount: TextView

    private lateinit var viewPager: ViewPager2

    private lateinit var swipeRefresh: CustomSwipeRefreshLayout
    private lateinit var lottieRefresh: LottieAnimationView
    /**
     * Set while a dashboard load is in flight, so repeated calls from onResume, pull-to-refresh or
     * the home tab return early instead of starting overlapping requests; only finishLoading
     * clears it.
     */
    private var isLoadingData = false

    /**
     * Counts dashboard callbacks still outstanding; each one decrements it and the load finishes
     * when it reaches zero or below.
     */
    private var pendingDashboardRequests = 0

    /**
     * Bound to the main looper, so the carousel runnable runs on the UI thread and may touch the
     * ViewPager directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Index of the banner shown by the auto-scroll; the carousel runnable advances it modulo
     * carouselItemCount.
     */
    private var currentPage = 0
    private var carouselItemCount = 0

    /**
     * Holds the action that was waiting for camera permission; it runs on grant and is cleared on
     * grant, denial or cancel, so a stale action never runs later.
     */
    private var pendingCameraAction: (() -> Unit)? = null
    /**
     * Request code matched in onRequestPermissionsResult; the notification request uses 101, so
     * its result is not handled here.
     */
    private val cameraPermissionCode = 200

    /**
     * initializeViews must run before the setup calls that use the lateinit views, or they throw
     * on first access. No data is loaded here because onResume always follows onCreate and
     * performs the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupSystemBars()
        initializeViews()
        setupSwipeRefresh()
        setupMenuActions()
        setupCarousel()
        requestNotificationPermission()
    }

    private fun setupSystemBars() {
        // The window keeps fitting system windows, yet the listener below still reads
        // navigation-bar insets to position the bottom navigation.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        val bottomNavWrapper = findViewById<FrameLayout>(R.id.bottomNavWrapper)

        // Pushes the bottom navigation above the system navigation bar by setting its bottom
        // margin to the inset height, e.g. 48 px of gesture bar gives a 48 px margin. The insets
        // are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavWrapper) { view, insets ->
            val navInsets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // The cast assumes the wrapper's parent is a RelativeLayout; any other parent type
            // makes this throw ClassCastException.
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = navInsets.bottom
            view.layoutParams = params

            insets
        }
    }

    private fun initializeViews() {
        txtHari = findViewById(R.id.txtHari)
        txtTanggal = findViewById(R.id.txtTanggal)
        txtNama = findViewById(R.id.txtNama)
        txtJabatan = findViewById(R.id.txtJabatan)
        imgProfile = findViewById(R.id.imgProfile)
        shimmer = findViewById(R.id.shimmerLayout)
        layoutContent = findViewById(R.id.layoutContent)

        shimmerCardAbsensi = findViewById(R.id.shimmerCardAbsensi)
        layoutContentAbsensi = findViewById(R.id.layoutContentAbsensi)

        txtJamMasuk = findViewById(R.id.txtJamMasuk)
        txtJamPulang = findViewById(R.id.txtJamPulang)

        txtHadir = findViewById(R.id.txtHadir)
        txtCuti = findViewById(R.id.txtCuti)

        txtShift = findViewById(R.id.txtShift)
        txtJamShift = findViewById(R.id.txtJamShift)

        txtNotifCount = findViewById(R.id.txtNotifCount)

        viewPager = findViewById(R.id.viewPager)

        swipeRefresh = findViewById(R.id.swipeRefresh)
        lottieRefresh = findViewById(R.id.lottieRefresh)
    }

    private fun setupSwipeRefresh() {
        val scrollView = findViewById<ScrollView>(R.id.scrollView)

        // Reports whether the scroll view can still move up (direction -1), i.e. whether it is
        // scrolled down from the top.
        swipeRefresh.setOnChildScrollUpCallback { parent, child ->
            scrollView.canScrollVertically(-1)
        }

        // Attaches the Lottie view to the custom refresh layout in place of a default spinner.
        swipeRefresh.setCustomRefreshView(lottieRefresh)

        // Both loads start, but only loadData ends the refresh through finishLoading; the
        // notification badge updates on its own.
        swipeRefresh.setOnRefreshListener {
            loadData()
            loadJumlahNotifikasi()
        }
    }

    private fun setupMenuActions() {
        val scrollView = findViewById<ScrollView>(R.id.scrollView)

        findViewById<LinearLayout>(R.id.navBeranda).setOnClickListener {
            scrollView.post {
                scrollView.smoothScrollTo(0, 0)
            }

            // Shows the indicator by hand because this path does not come from a swipe. If a load
            // is already running, loadData returns early and that running load's finishLoading
            // clears the indicator.
            swipeRefresh.isRefreshing = true
            loadData()
            loadJumlahNotifikasi()
        }

        findViewById<LinearLayout>(R.id.btnMaps).setOnClickListener {
            startActivity(Intent(this, MapsLokasiActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnRiwayat).setOnClickListener {
            startActivity(
                Intent(this, RiwayatAbsensiActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnJadwal).setOnClickListener {
            startActivity(Intent(this, JadwalKerjaActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnLembur).setOnClickListener {
            startActivity(Intent(this, LemburActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnAktivitas).setOnClickListener {
            startActivity(Intent(this, AktivitasActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnFace).setOnClickListener {
            // The register-face screen opens only after camera permission; if the prefs hold no
            // NIP, the extra is sent as an empty string.
            checkCameraPermission {
                val userPrefs =
                    getSharedPreferences("LOGIN", MODE_PRIVATE)

                val nip =
                    userPrefs.getString("NIP", "") ?: ""

                val intent = Intent(
                    this,
                    FaceRegisterActivity::class.java
                )

                intent.putExtra("nip", nip)
                startActivity(intent)
            }
        }

        findViewById<FrameLayout>(R.id.btnNotif).setOnClickListener {
            startActivity(
                Intent(this, NotifikasiActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnScan).setOnClickListener {
            // Does not open the camera at once; it waits for the server to say whether the next
            // attendance is check-in, check-out or already done.
            checkAttendanceStatus()
        }

        imgProfile.setOnClickListener {
            startActivity(
                Intent(this, EditProfileActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnSettings).setOnClickListener {
            startActivity(
                Intent(this, SettingActivity::class.java)
            )
        }

        findViewById<LinearLayout>(R.id.btnCuti).setOnClickListener {
            startActivity(Intent(this, CutiActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.btnReimburse).setOnClickListener {
            startActivity(Intent(this, ReimburseActivity::class.java))
        }
    }

    /**
     * Three entries that use the same drawable; carouselItemCount takes the list size, so the
     * auto-scroll wraps after three pages.
     */
    private fun setupCarousel() {
        val images = listOf(
            R.drawable.banner,
            R.drawable.banner,
            R.drawable.banner
        )

        carouselItemCount = images.size

        viewPager.adapter = CarouselAdapter(images)

        // Removing before posting keeps exactly one pending carousel callback even if this setup
        // runs again.
        handler.removeCallbacks(carouselRunnable)
        handler.postDelayed(carouselRunnable, 8000)
    }

    /**
     * Reloads whenever the screen returns, e.g. after editing the profile or taking attendance, so
     * the dashboard reflects the changes.
     */
    override fun onResume() {
        super.onResume()

        loadData()
        loadJumlahNotifikasi()
    }

    override fun onDestroy() {
        // Removes the pending carousel callback so the handler stops reposting it after the
        // activity is gone.
        handler.removeCallbacks(carouselRunnable)
        super.onDestroy()
    }

    /**
     * The date and profile come synchronously from the clock and the preferences, and only the two
     * network parts are awaited. The skeleton is shown before the network requests start.
     */
    private fun loadData() {
        if (isLoadingData) return
        isLoadingData = true

        val pref = getSharedPreferences("LOGIN", MODE_PRIVATE)

        // Indonesian locale gives local day and month names, e.g. "Senin," and "05 Januari 2025"
        // style text.
        val locale = Locale.forLanguageTag("id-ID")
        val now = Date()

        val dayFormat =
            SimpleDateFormat("EEEE", locale)

        val dateFormat =
            SimpleDateFormat("dd MMMM yyyy", locale)

        txtHari.text =
            "${dayFormat.format(now)},"

        txtTanggal.text =
            dateFormat.format(now)

        showLoading()

        // Falls back to "-" when the key is missing from the preferences.
        txtNama.text =
            pref.getString("NAMA", "-")

        txtJabatan.text =
            pref.getString("JABATAN", "-")

        val foto =
            pref.getString("FOTO", "") ?: ""

        Log.d(
            "FOTO_PREF",
            if (foto.isEmpty()) {
                "KOSONG"
            } else {
                foto
            }
        )

        // Glide shows the usr drawable while the image loads and if it fails; an empty value skips
        // Glide and sets the same drawable directly.
        if (foto.isNotEmpty()) {
            Glide.with(this)
                .load(foto)
                .placeholder(R.drawable.usr)
                .error(R.drawable.usr)
                .into(imgProfile)
        } else {
            imgProfile.setImageResource(R.drawable.usr)
        }

        // Skeleton baru ditutup setelah kedua permintaan selesai.
        pendingDashboardRequests = 2

        // The counter is already 2 at this point. When the NIP is empty, both loaders call their
        // callbacks synchronously, so 2 becomes 1 and then 0 before loadData returns, and
        // finishLoading still runs once.
        loadPresensiHariIni {
            onDashboardRequestFinished()
        }

        loadSummaryKaryawan {
            onDashboardRequestFinished()
        }
    }

    /**
     * Hides the whole content block and the attendance card behind their shimmer placeholders
     * until finishLoading reverses both.
     */
    private fun showLoading() {
        shimmer.startShimmer()
        shimmer.visibility = View.VISIBLE
        layoutContent.visibility = View.GONE
        showCardSkeleton(true)
    }

    /**
     * The comparison uses <= 0 rather than == 0, so an extra callback cannot leave the counter
     * below zero without finishing.
     */
    private fun onDashboardRequestFinished() {
        pendingDashboardRequests -= 1
        if (pendingDashboardRequests <= 0) {
            finishLoading()
        }
    }

    private fun finishLoading() {
        // Flags are reset before the lifecycle check so that a later load is never blocked, even
        // when this activity is closing.
        isLoadingData = false
        pendingDashboardRequests = 0

        // Views of a finishing or destroyed activity are not animated; the refresh indicator is
        // left as is in that case.
        if (isFinishing || isDestroyed) return

        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        showCardSkeleton(false)

        // Content starts fully transparent and fades to opaque over 250 ms instead of appearing
        // abruptly.
        layoutContent.alpha = 0f
        layoutContent.visibility = View.VISIBLE
        layoutContent.animate()
            .alpha(1f)
            .setDuration(250)
            .start()

        stopRefresh()
    }

    private fun stopRefresh() {
        // Posted to the view's queue so the indicator is cleared after any pending layout work
        // rather than in the middle of the callback.
        swipeRefresh.post {
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Swaps the attendance-card placeholder and its real content; the two are always in opposite
     * visibility states.
     */
    private fun showCardSkeleton(show: Boolean) {
        if (show) {
            shimmerCardAbsensi.visibility = View.VISIBLE
            shimmerCardAbsensi.startShimmer()
            layoutContentAbsensi.visibility = View.GONE
        } else {
            shimmerCardAbsensi.stopShimmer()
            shimmerCardAbsensi.visibility = View.GONE
            layoutContentAbsensi.visibility = View.VISIBLE
        }
    }

    /**
     * With no NIP, the request is skipped, and the dashes plus the completion callback are issued
     * immediately. Otherwise onComplete runs exactly once, in either the response or the failure
     * callback.
     */
    private fun loadPresensiHariIni(onComplete: () -> Unit) {
        val pref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = pref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            showDefaultPresensi()
            onComplete()
            return
        }

        val call = RetrofitClient.instance.getPresensiHariIni(nip)

        call.enqueue(object : Callback<PresensiResponse> {
            override fun onResponse(
                call: Call<PresensiResponse>,
                response: Response<PresensiResponse>
            ) {
                // The finally block guarantees the counter is decremented even if the body is
                // missing or formatting throws.
                try {
                    val data = response.body()

                    if (response.isSuccessful && data != null) {
                        // Server times are trimmed to hours and minutes, e.g. "07:58:12" becomes
                        // "07:58", and "-" or short values become "-".
                        val jamIn = formatAttendanceTime(data.jam_in)
                        val jamOut = formatAttendanceTime(data.jam_out)

                        txtJamMasuk.text = "Masuk $jamIn"
                        txtJamPulang.text = "Pulang $jamOut"
                    } else {
                        showDefaultPresensi()
                    }
                } finally {
                    onComplete()
                }
            }

            override fun onFailure(call: Call<PresensiResponse>, t: Throwable) {
                Log.e("PRESENSI_HARI_INI", t.message ?: "")
                showDefaultPresensi()
                onComplete()
            }
        })
    }

    private fun loadSummaryKaryawan(onComplete: () -> Unit) {
        val pref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = pref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            showDefaultSummary()
            onComplete()
            return
        }

        val call = RetrofitClient.instance.getSummaryKaryawan(nip)

        call.enqueue(object : Callback<SummaryKaryawanResponse> {
            override fun onResponse(
                call: Call<SummaryKaryawanResponse>,
                response: Response<SummaryKaryawanResponse>
            ) {
                try {
                    val data = response.body()

                    // Returning inside try still runs the finally block, so onComplete is called
                    // on this path too.
                    if (!response.isSuccessful || data == null) {
                        showDefaultSummary()
                        return
                    }

                    // Counts are shown as received; no zero or null fallback is applied to them
                    // once the response succeeded.
                    txtHadir.text = "${data.hadir} Hari"
                    txtCuti.text = "${data.cuti} Kali"

                    val shift = data.shift

                    if (shift != null) {
                        // A shift with no name still shows "Shift Belum Ada"; missing or short
                        // times become "--:--".
                        txtShift.text =
                            "Shift ${shift.nama_shift ?: "Belum Ada"}"

                        val jamMasuk =
                            formatShiftTime(shift.jam_masuk)

                        val jamPulang =
                            formatShiftTime(shift.jam_pulang)

                        txtJamShift.text =
                            "$jamMasuk - $jamPulang WIB"
                    } else {
                        // "Belum Ada Shift" marks a successful response with no shift, while
                        // showDefaultSummary writes "Tidak Ada Shift" for failures or a missing
                        // NIP.
                        txtShift.text = "Belum Ada Shift"
                        txtJamShift.text = "--:-- - --:-- WIB"
                    }
                } finally {
                    onComplete()
                }
            }

            override fun onFailure(
                call: Call<SummaryKaryawanResponse>,
                t: Throwable
            ) {
                Log.e("SUMMARY_KARYAWAN", t.message ?: "")
                showDefaultSummary()
                onComplete()
            }
        })
    }

    /**
     * Null becomes an empty string and then "-". "-" and anything shorter than five characters
     * also give "-", and longer values keep their first five characters, e.g. "17:05:00" becomes
     * "17:05".
     */
    private fun formatAttendanceTime(value: String?): String {
        val text = value?.trim() ?: ""

        return if (text == "-" || text.length < 5) {
            "-"
        } else {
            text.substring(0, 5)
        }
    }

    /**
     * Same cut to five characters as formatAttendanceTime, but the fallback is "--:--", so a null
     * or "8:00" (four characters) gives "--:--".
     */
    private fun formatShiftTime(value: String?): String {
        val text = value?.trim() ?: ""

        return if (text.length >= 5) {
            text.substring(0, 5)
        } else {
            "--:--"
        }
    }

    private fun showDefaultPresensi() {
        txtJamMasuk.text = "Masuk -"
        txtJamPulang.text = "Pulang -"
    }

    /**
     * Zeroed placeholders used when the summary cannot be loaded or there is no NIP.
     */
    private fun showDefaultSummary() {
        txtHadir.text = "0 Hari"
        txtCuti.text = "0 Kali"
        txtShift.text = "Tidak Ada Shift"
        txtJamShift.text = "--:-- - --:-- WIB"
    }

    /**
     * Independent of the dashboard counter; its outcome never affects the skeleton or the refresh
     * indicator.
     */
    private fun loadJumlahNotifikasi() {
        val pref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = pref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            txtNotifCount.visibility = View.GONE
            return
        }

        RetrofitClient.instance.getNotifikasi(nip)
            .enqueue(object : Callback<NotifikasiResponse> {
                override fun onResponse(
                    call: Call<NotifikasiResponse>,
                    response: Response<NotifikasiResponse>
                ) {
                    // The badge appears only when the HTTP call succeeds and the body reports
                    // success; every other case hides it.
                    if (
                        response.isSuccessful &&
                        response.body()?.success == true
                    ) {
                        // Counts entries whose dibaca is 0 as unread; a null list counts as 0.
                        val totalBelumDibaca =
                            response.body()
                                ?.data
                                ?.count {
                                    it.dibaca == 0
                                }
                                ?: 0

                        if (totalBelumDibaca > 0) {
                            txtNotifCount.visibility = View.VISIBLE

                            // Caps the label, so 150 unread shows "99+" while 7 shows "7".
                            txtNotifCount.text =
                                if (totalBelumDibaca > 99) {
                                    "99+"
                                } else {
                                    totalBelumDibaca.toString()
                                }
                        } else {
                            txtNotifCount.visibility = View.GONE
                        }
                    } else {
                        txtNotifCount.visibility = View.GONE
                    }
                }

                override fun onFailure(
                    call: Call<NotifikasiResponse>,
                    t: Throwable
                ) {
                    txtNotifCount.visibility = View.GONE
                }
            })
    }

    private fun checkAttendanceStatus() {
        val pref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        // orEmpty turns a missing preference into "", so the empty check below covers it too.
        val nip =
            pref.getString("NIP", "")
                .orEmpty()

        if (nip.isEmpty()) {
            CustomToast.show(
                this,
                "Data karyawan tidak ditemukan",
                ToastType.ERROR
            )

            return
        }

        RetrofitClient.instance
            .cekStatusAbsen(nip)
            .enqueue(
                object : Callback<StatusAbsenResponse> {

                    override fun onResponse(
                        call: Call<StatusAbsenResponse>,
                        response: Response<StatusAbsenResponse>
                    ) {
                        // A non-2xx reply stops here with a plain Toast, and the camera is not
                        // opened.
                        if (!response.isSuccessful) {
                            Toast.makeText(
                                this@MainActivity,
                                "Gagal cek status absensi",
                                Toast.LENGTH_SHORT
                            ).show()

                            return
                        }

                        // A missing body or missing status is treated as "masuk", so the check-in
                        // flow opens.
                        val status =
                            response.body()
                                ?.status ?: "masuk"

                        // Only the three listed statuses do anything; any other value returns
                        // silently with no message.
                        when (status) {
                            "selesai" -> {
                                CustomToast.show(
                                    this@MainActivity,
                                    "Anda sudah melakukan absensi hari ini",
                                    ToastType.INFO
                                )
                            }

                            "masuk" -> {
                                openAttendanceCamera("masuk")
                            }

                            "pulang" -> {
                                openAttendanceCamera("pulang")
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<StatusAbsenResponse>,
                        t: Throwable
                    ) {
                        Toast.makeText(
                            this@MainActivity,
                            t.message ?: "Tidak dapat terhubung ke server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
    }

    /**
     * The attendance type travels to the camera screen as the "jenis_absen" extra, and the screen
     * opens only once camera permission is granted.
     */
    private fun openAttendanceCamera(attendanceType: String) {
        checkCameraPermission {
            val intent = Intent(
                this,
                TakeAbsensiActivity::class.java
            )

            intent.putExtra(
                "jenis_absen",
                attendanceType
            )

            startActivity(intent)
        }
    }

    /**
     * Reposts itself every 8000 ms only while there are carousel items and the activity is alive.
     * Once it returns early, the loop stops until setupCarousel posts it again.
     */
    private val carouselRunnable = object : Runnable {

        override fun run() {
            if (carouselItemCount > 0) {
                if (isFinishing || isDestroyed) return

                // Wraps around; with 3 items, page 2 advances to (2 + 1) % 3 = 0.
                currentPage =
                    (currentPage + 1) % carouselItemCount

                viewPager.setCurrentItem(currentPage)

                handler.postDelayed(this, 8000)
            }
        }
    }

    /**
     * If permission is already granted, the action runs synchronously. Otherwise it is parked in
     * pendingCameraAction and an explanatory dialog is shown before any system prompt.
     */
    private fun checkCameraPermission(action: () -> Unit) {
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            action()
        } else {
            pendingCameraAction = action
            showCameraPermissionDialog()
        }
    }

    /**
     * Handles only the camera request code; the notification request (101) is passed to super and
     * nothing else.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // An empty grantResults array, which happens when the request is interrupted, is treated
        // as a denial.
        if (requestCode == cameraPermissionCode) {
            if (
                grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                pendingCameraAction?.invoke()
            } else {
                CustomToast.show(
                    this,
                    "Izin kamera diperlukan untuk melanjutkan",
                    ToastType.INFO
                )
            }

            pendingCameraAction = null
        }
    }

    /**
     * A custom dialog shown before the system prompt; the system request is only made when
     * btnIzinkan is tapped.
     */
    private fun showCameraPermissionDialog() {
        val dialogView =
            layoutInflater.inflate(R.layout.dialog_camera_permission, null)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        // The dialog cannot be dismissed by back or an outside tap, so the user must choose one of
        // the two buttons and the pending action is resolved either way.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialogView.findViewById<TextView>(R.id.btnIzinkan).setOnClickListener {
            dialog.dismiss()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionCode
            )
        }

        // Cancelling discards the deferred action, so a later grant from another path will not run
        // it.
        dialogView.findViewById<TextView>(R.id.btnBatal).setOnClickListener {
            pendingCameraAction = null
            dialog.dismiss()
        }

        // A transparent window background lets the custom layout's own shape show. The view slides
        // up 120 px, grows from 96% scale and fades in over 520 ms with a slight overshoot.
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogView.translationY = 120f
            dialogView.alpha = 0f
            dialogView.scaleX = 0.96f
            dialogView.scaleY = 0.96f
            dialogView.animate()
                .translationY(0f)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(520)
                .setInterpolator(OvershootInterpolator(1.15f))
                .start()
        }

        dialog.show()
    }

    /**
     * The runtime notification permission exists only from Android 13 (TIRAMISU); on older
     * versions nothing is requested.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Uses request code 101, which onRequestPermissionsResult does not check, so the
                // result of this request is not acted on here.
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
            }
        }
    }
}
