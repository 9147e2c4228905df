/*
 * Robolectric tests of the attendance screen, the developer-options warning and the Face ID
 * registration screen. Each runs against a server that TestBackend.reset() hands back fresh, with
 * budi logged in. A test writes the face descriptor into prefs(), grants permissions through the
 * application shadow and sets the server's clock, then opens a screen and waits with waitUntil for
 * the status text it expects. Camera, face and GPS cannot run here. The attendance tests therefore
 * wait for the camera-failure status, then call the screen's private autoPresensi or checkLocation
 * through call(), passing officeFix(server) as the fix.
 */
package com.mivefen.absengo

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.mivefen.absengo.stub.HrisStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.LocalDate
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class AttendanceTest {

    private lateinit var server: HrisStubServer
    /**
     * A getter, so each use reads the application Robolectric set up for the running test rather
     * than one kept from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // reset() comes first because loginAs and every test use the server it returns, and
        // records from an earlier test must not carry over.
        server = TestBackend.reset()
        loginAs(TestBackend.budi)
    }

    private fun storeDescriptor(nip: String = TestBackend.budi.nip) {
        // A two-value descriptor of length one (0.6² + 0.8² = 1), stored with the NIP it belongs
        // to. commit() writes at once, so a screen opened right after reads it.
        prefs().edit().putString("FACE_DESCRIPTOR", "[0.6,0.8]").putString("FACE_DESCRIPTOR_NIP", nip).commit()
    }

    private fun openTakeAbsensi(jenis: String): TakeAbsensiActivity {
        // The jenis_absen extra picks the attendance kind; "masuk" gives the header "Absen Masuk",
        // as checked below.
        val intent = Intent(app, TakeAbsensiActivity::class.java).putExtra("jenis_absen", jenis)
        // setup() runs create, start and resume, so checks made in onCreate have already acted
        // when this returns.
        return Robolectric.buildActivity(TakeAbsensiActivity::class.java, intent).setup().get()
    }

    private fun status(activity: android.app.Activity) = activity.findViewById<TextView>(R.id.txtStatus).text.toString()

    @Test
    fun developerOptionsOpenTheWarning() {
        // With developer options on, the screen must finish at once and start the warning screen
        // before any attendance step.
        Settings.Secure.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        val activity = openTakeAbsensi("masuk")
        assertTrue(activity.isFinishing)
        assertEquals(DeveloperWarningActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutDescriptorOfThisNipAsksToRegisterAgain() {
        // A descriptor stored under another NIP must count as none for the logged-in user.
        storeDescriptor(nip = "someone-else")
        val activity = openTakeAbsensi("masuk")
        assertEquals("Face ID tidak ditemukan, silakan daftar ulang", status(activity))
        assertEquals("Absen Masuk", activity.findViewById<TextView>(R.id.txtJenisAbsen).text.toString())
    }

    @Test
    fun matchedFaceAtTheOfficeIsRecordedOnTheServer() {
        storeDescriptor()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // The server's clock decides what it records; at 07:45 today the record gets status
        // "Hadir".
        server.now = { LocalDate.now().atTime(7, 45) }
        val activity = openTakeAbsensi("masuk")
        // The camera, face and GPS steps cannot run here; the flow goes on where they hand over.
        waitUntil { status(activity) == "Kamera tidak dapat dibuka" }

        call(activity, "autoPresensi", officeFix(server))
        waitUntil { status(activity) == "Absensi Berhasil" }

        val record = server.presensi.single()
        assertEquals(TestBackend.budi.nip, record.nip)
        assertEquals("Hadir", record.status)
        // lokasiIn holds the fix that was sent, written as "latitude,longitude".
        assertEquals("${officeFix(server).latitude},${officeFix(server).longitude}", record.lokasiIn)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lottieSuccess).visibility)
        assertEquals(1f, activity.findViewById<View>(R.id.txtStatus).alpha)
    }

    @Test
    fun refusedAttendanceShowsTheServersMessage() {
        storeDescriptor()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // A record for today starting at 08:00 already exists, so this is a pulang attempt on an
        // open day. At 15:00 on the server clock, the server refuses it.
        server.presensi.add(HrisStubServer.Presensi(TestBackend.budi.nip, LocalDate.now(), LocalTime.of(8, 0), "-", "Hadir"))
        server.now = { LocalDate.now().atTime(15, 0) }
        val activity = openTakeAbsensi("pulang")
        waitUntil { status(activity) == "Kamera tidak dapat dibuka" }

        call(activity, "autoPresensi", officeFix(server))
        // The refusal only arrives as a dialog after the request returns, hence the wait.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertEquals("Belum Waktunya Pulang", dialog.findViewById<TextView>(R.id.txtDialogTitle).text.toString())
        assertEquals("Belum waktunya pulang. Absen pulang dapat dilakukan mulai pukul 17:00",
            dialog.findViewById<TextView>(R.id.txtSuccessMessage).text.toString())
        // The refused request leaves the record without an end time, and OK on the dialog closes
        // the screen.
        assertNull(server.presensi.single().jamOut)
        dialog.findViewById<View>(R.id.btnOkSuccess).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationCheckReadsTheOfficeFromTheServer() {
        storeDescriptor()
        val activity = openTakeAbsensi("masuk")
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // With location off, the check stops at the GPS prompt before anything else.
        shadowOf(locationManager).setLocationEnabled(false)
        call(activity, "checkLocation")
        waitUntil { status(activity) == "Aktifkan GPS untuk melanjutkan absensi" }

        // The office comes from the server; without the location permission the flow stops there.
        shadowOf(locationManager).setLocationEnabled(true)
        call(activity, "checkLocation")
        // This test grants no location permission, so the second check ends at the permission
        // status.
        waitUntil { status(activity) == "Izin lokasi belum diberikan" }
    }

    @Test
    fun developerWarningPlaysOpensSettingsAndBackLeaves() {
        val controller = Robolectric.buildActivity(DeveloperWarningActivity::class.java).setup()
        val activity = controller.get()
        val lottie = activity.findViewById<LottieAnimationView>(R.id.lottieWarning)
        lottie.onVisibilityAggregated(true) // what a device's window dispatches once shown
        assertTrue(lottie.isAnimating)

        activity.findViewById<View>(R.id.btnOpenSetting).performClick()
        // Opening settings starts the system settings screen but keeps the warning open; only back
        // finishes it.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun openFaceRegister() = Robolectric.buildActivity(FaceRegisterActivity::class.java).setup().get()

    @Test
    fun registeredFaceShowsRegisteredAndCanRegisterAgain() {
        // The server's descriptor for budi equals the stored one, so the screen reports the face
        // as registered and offers to register again.
        TestBackend.budi.faceDescriptor = listOf(0.6f, 0.8f)
        storeDescriptor()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openFaceRegister()
        waitUntil { status(activity) == "Face ID sudah terdaftar" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRegisterAgain).visibility)

        activity.findViewById<View>(R.id.btnRegisterAgain).performClick()
        // Registering again removes the stored descriptor and shows the camera, which cannot open
        // under Robolectric.
        assertNull(prefs().getString("FACE_DESCRIPTOR", null))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cameraContainer).visibility)
        waitUntil { status(activity) == "Kamera tidak dapat dibuka" }
    }

    @Test
    fun unregisteredFaceStartsCaptureAndFailedCheckSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = openFaceRegister()
        waitUntil { activity.findViewById<View>(R.id.cameraContainer).visibility == View.VISIBLE }
        waitUntil { status(activity) == "Kamera tidak dapat dibuka" }

        // With the NIP changed to "000", the screen's check against the server fails and it shows
        // the failure status.
        prefs().edit().putString("NIP", "000").commit()
        val unknown = openFaceRegister()
        waitUntil { status(unknown) == "Gagal memeriksa Face ID" }
    }
}
