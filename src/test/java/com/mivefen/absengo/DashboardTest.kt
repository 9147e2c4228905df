/*
 * Robolectric tests of the dashboard (MainActivity) and of the NIP checks in several other
 * screens. Each runs against a fresh server from TestBackend.reset(), with budi logged in and
 * notification permission granted. Tests fill the server's presensi, pengajuan and notifikasi
 * lists, open MainActivity through openMain, then check view texts or the next started activity.
 * openMain returns only once layoutContent is visible. Server changes made after opening show up
 * only after a reload, triggered by the home tab or by a pull to refresh, so tests wait with
 * waitUntil for the reloaded text.
 */
package com.mivefen.absengo

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivefen.absengo.stub.HrisStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private lateinit var server: HrisStubServer

    @Before
    fun setUp() {
        server = TestBackend.reset()
        loginAs(TestBackend.budi)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The content layout is shown only after loading, so texts read earlier would still be
        // placeholders.
        waitUntil { activity.findViewById<View>(R.id.layoutContent).visibility == View.VISIBLE }
        return activity
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Ids run from 1; the first unread entries get dibaca 0 and the rest 1. For unread = 2 and
     * read = 1, ids 1 and 2 are unread, id 3 is read, and the badge shows 2.
     */
    private fun addNotifications(unread: Int, read: Int) {
        repeat(unread + read) {
            server.notifikasi.add(HrisStubServer.Notif(it + 1, TestBackend.budi.nip, "Judul", "Pesan", "info",
                LocalDateTime.now(), if (it < unread) 0 else 1))
        }
    }

    @Test
    fun dashboardShowsProfileTodayAndSummaryFromServer() {
        val today = LocalDate.now()
        // A start at 07:55:12 is expected as "Masuk 07:55", so seconds are dropped. With no end
        // time the screen shows "Pulang -".
        server.presensi.add(HrisStubServer.Presensi(TestBackend.budi.nip, today, LocalTime.of(7, 55, 12), "-6.2,106.8", "Hadir"))
        // One cuti request covering today alone is expected to count as "1 Kali".
        server.pengajuan.add(HrisStubServer.Pengajuan("cuti", TestBackend.budi.nip,
            mapOf("kategori" to "cuti", "tanggal_mulai" to today.toString(), "tanggal_selesai" to today.toString()), null))
        addNotifications(unread = 2, read = 1)

        val activity = openMain()
        // The badge fills in separately from the content, so the test waits for it beyond
        // openMain.
        waitUntil { activity.findViewById<View>(R.id.txtNotifCount).visibility == View.VISIBLE }

        // The date is expected in the id-ID locale, in dd MMMM yyyy form.
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.forLanguageTag("id-ID")).format(Date()), text(activity, R.id.txtTanggal))
        assertEquals("Budi Santoso", text(activity, R.id.txtNama))
        assertEquals("Staff IT", text(activity, R.id.txtJabatan))
        assertEquals("Masuk 07:55", text(activity, R.id.txtJamMasuk))
        assertEquals("Pulang -", text(activity, R.id.txtJamPulang))
        assertEquals("1 Hari", text(activity, R.id.txtHadir))
        assertEquals("1 Kali", text(activity, R.id.txtCuti))
        assertEquals("Shift Pagi", text(activity, R.id.txtShift))
        assertEquals("08:00 - 17:00 WIB", text(activity, R.id.txtJamShift))
        assertEquals("2", text(activity, R.id.txtNotifCount))
    }

    @Test
    fun unreadBadgeCapsAt99AndHidesAtZero() {
        // 120 unread exceed the cap, so the badge reads "99+". Once all are marked read, tapping
        // the home tab reloads and the badge is hidden rather than showing 0.
        addNotifications(unread = 120, read = 0)
        val activity = openMain()
        waitUntil { text(activity, R.id.txtNotifCount) == "99+" }

        server.notifikasi.forEach { it.dibaca = 1 }
        activity.findViewById<View>(R.id.navBeranda).performClick()
        waitUntil { activity.findViewById<View>(R.id.txtNotifCount).visibility == View.GONE }
    }

    @Test
    fun homeTabAndPullToRefreshReload() {
        val activity = openMain()
        // No record for today exists yet, so the start time reads "Masuk -".
        assertEquals("Masuk -", text(activity, R.id.txtJamMasuk))

        server.presensi.add(HrisStubServer.Presensi(TestBackend.budi.nip, LocalDate.now(), LocalTime.of(8, 1), "-", "Terlambat"))
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        activity.findViewById<View>(R.id.navBeranda).performClick()
        // A pull while both requests are still out is dropped, so the test waits for the spinner to stop.
        waitUntil { text(activity, R.id.txtJamMasuk) == "Masuk 08:01" && !swipe.isRefreshing }

        server.presensi[0].jamOut = LocalTime.of(17, 5)
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called the way a pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { text(activity, R.id.txtJamPulang) == "Pulang 17:05" }
    }

    @Test
    fun menuButtonsOpenTheirScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openMain()
        // Each button must start exactly its paired screen. With camera permission granted, every
        // click is expected to start its screen directly.
        val targets = mapOf(
            R.id.btnMaps to MapsLokasiActivity::class.java, R.id.btnRiwayat to RiwayatAbsensiActivity::class.java,
            R.id.btnJadwal to JadwalKerjaActivity::class.java, R.id.btnLembur to LemburActivity::class.java,
            R.id.btnAktivitas to AktivitasActivity::class.java, R.id.btnFace to FaceRegisterActivity::class.java,
            R.id.btnNotif to NotifikasiActivity::class.java, R.id.imgProfile to EditProfileActivity::class.java,
            R.id.btnSettings to SettingActivity::class.java, R.id.btnCuti to CutiActivity::class.java,
            R.id.btnReimburse to ReimburseActivity::class.java
        )
        for ((id, target) in targets) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each loop step sees only what
            // its own click started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(target.name, started.component!!.className)
            // The Face ID screen also receives the logged-in NIP as the nip extra.
            if (id == R.id.btnFace) assertEquals(TestBackend.budi.nip, started.getStringExtra("nip"))
        }
    }

    @Test
    fun scanOpensAttendanceOrSaysDone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openMain()
        val scan = activity.findViewById<View>(R.id.btnScan)

        scan.performClick()
        // The started activity appears only after the scan's lookup, hence the wait; peek leaves
        // the intent queued for the next line.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("masuk", shadowOf(activity).nextStartedActivity.getStringExtra("jenis_absen"))

        // A record with only a start time makes the next scan open the attendance screen as
        // pulang.
        server.presensi.add(HrisStubServer.Presensi(TestBackend.budi.nip, LocalDate.now(), LocalTime.of(8, 0), "-", "Hadir"))
        scan.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TakeAbsensiActivity::class.java.name, intent.component!!.className)
        assertEquals("pulang", intent.getStringExtra("jenis_absen"))

        // With an end time too, the day is complete: a custom toast says so and nothing is
        // started.
        server.presensi[0].jamOut = LocalTime.of(17, 0)
        scan.performClick()
        waitUntil { customToastText() == "Anda sudah melakukan absensi hari ini" }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun screensWithoutNipSendNothing() {
        // With the NIP removed, each screen below must stop with its own message before anything
        // reaches the server.
        prefs().edit().remove("NIP").commit()
        val main = openMain()
        assertEquals("Tidak Ada Shift", text(main, R.id.txtShift))
        assertEquals("Masuk -", text(main, R.id.txtJamMasuk))
        assertEquals(View.GONE, main.findViewById<View>(R.id.txtNotifCount).visibility)
        main.findViewById<View>(R.id.btnScan).performClick()
        // Scan and the salary slip screen report through a custom toast, read with
        // customToastText. The schedule and overtime screens use a plain Toast.
        assertEquals("Data karyawan tidak ditemukan", customToastText())

        Robolectric.buildActivity(JadwalKerjaActivity::class.java).setup()
        assertEquals("NIP tidak ditemukan", ShadowToast.getTextOfLatestToast())
        Robolectric.buildActivity(SlipGajiActivity::class.java).setup()
        assertEquals("Data NIP tidak ditemukan", customToastText())
        val lembur = Robolectric.buildActivity(LemburActivity::class.java).setup().get()
        // The overtime form is filled completely (today, 18:00 to 19:00, a reason), so only the
        // missing NIP can stop the send.
        lembur.findViewById<View>(R.id.layoutTanggalLembur).performClick(); pickDate(LocalDate.now())
        lembur.findViewById<View>(R.id.layoutJamMulai).performClick(); pickTime(18, 0)
        lembur.findViewById<View>(R.id.layoutJamSelesai).performClick(); pickTime(19, 0)
        lembur.findViewById<android.widget.EditText>(R.id.etAlasanLembur).setText("Rapat")
        lembur.findViewById<View>(R.id.btnKirimLembur).performClick()
        assertEquals("NIP tidak ditemukan, silakan login ulang", ShadowToast.getTextOfLatestToast())
        // No request reached the server from any of these screens.
        assertTrue(server.pengajuan.isEmpty())
    }

    @Test
    fun scanWithoutCameraPermissionAsksFirst() {
        server.presensi.clear()
        val activity = openMain()
        activity.findViewById<View>(R.id.btnScan).performClick()
        // Without camera permission, scan first shows an explanation dialog.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The allow button asks for the CAMERA permission. Whatever has been started so far must
        // not be the attendance screen.
        dialog.findViewById<View>(R.id.btnIzinkan)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertEquals(null, shadowOf(activity).nextStartedActivity.component?.className?.takeIf { it.endsWith("TakeAbsensiActivity") })

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // 0 is PackageManager.PERMISSION_GRANTED. Delivering this result with the permission now
        // granted resumes the scan and opens the screen as masuk.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals("masuk", shadowOf(activity).nextStartedActivity.getStringExtra("jenis_absen"))
    }
}
