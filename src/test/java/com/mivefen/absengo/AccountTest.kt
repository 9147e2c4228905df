package com.mivefen.absengo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private lateinit var server: HrisStubServer
    private val budi get() = TestBackend.budi

    @Before
    fun setUp() {
        server = TestBackend.reset()
        loginAs(budi)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
    private fun edit(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun notif(id: Int, judul: String, minutesAgo: Long) = HrisStubServer.Notif(
        id, budi.nip, judul, "Pesan $judul", "approved", LocalDateTime.now().minusMinutes(minutesAgo))

    @Test
    fun notificationsShowCacheThenServerAndTapMarksRead() {
        prefs("NOTIF_CACHE").edit().putString("DATA",
            """{"success":true,"data":[{"id":9,"judul":"Lama","pesan":"x","tipe":"info","created_at":"2025-01-01T00:00:00.000000Z","dibaca":1}]}""").commit()
        server.notifikasi.add(notif(1, "Cuti disetujui", 30))
        server.notifikasi.add(notif(2, "Lembur disetujui", 5))
        // The API's microseconds: 00:00:00.999999 UTC is 07:00 in Jakarta.
        server.notifikasi.add(HrisStubServer.Notif(3, budi.nip, "Gaji", "x", "info", java.time.ZonedDateTime.of(
            2025, 1, 1, 0, 0, 0, 999_999_000, java.time.ZoneOffset.UTC).withZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime()))

        val controller = Robolectric.buildActivity(NotifikasiActivity::class.java).create()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvNotifikasi)
        assertEquals(1, rv.adapter!!.itemCount)
        controller.start().resume().visible()
        waitUntil { rv.adapter!!.itemCount == 3 && rv.findViewHolderForAdapterPosition(2) != null }
        assertEquals("01 Jan 2025 | 07:00",
            rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.txtTanggal).text.toString())

        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Lembur disetujui", first.findViewById<TextView>(R.id.txtJudul).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.dotUnread).visibility)
        first.performClick()
        waitUntil { server.notifikasi.first { it.id == 2 }.dibaca == 1 }
        waitUntil {
            rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.dotUnread)?.visibility == View.GONE
        }
        assertEquals(0, server.notifikasi.first { it.id == 1 }.dibaca)
    }

    @Test
    fun settingsShowProfileAndOpenEachScreen() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Budi Santoso", text(activity, R.id.nama))
        assertEquals("Staff IT", text(activity, R.id.jabatan))
        val targets = mapOf(
            R.id.btnEdit to EditProfileActivity::class.java, R.id.btnEdite to EditProfileActivity::class.java,
            R.id.btnTentang to TentangActivity::class.java, R.id.btnPassword to UbahPasswordActivity::class.java,
            R.id.btnSlip to SlipGajiActivity::class.java, R.id.btnRek to RekeningActivity::class.java
        )
        for ((id, target) in targets) {
            click(activity, id)
            assertEquals(target.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun settingsReportChangedPasswordAndLogOut() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        click(activity, R.id.btnPassword)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("success", true).putExtra("message", "Password berhasil diubah"))
        assertEquals("Password berhasil diubah", customToastText())

        click(activity, R.id.btnLogout)
        assertNull(prefs().getString("NIP", null))
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked photo for real
    fun editProfileSavesNameEmailAndPhoto() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        assertEquals("Budi Santoso", text(activity, R.id.etNama))
        assertEquals("Staff IT", text(activity, R.id.etJabatan))
        edit(activity, R.id.etNama, "Budi S. Wibowo")
        edit(activity, R.id.etEmail, "budi.wibowo@absengo.test")
        click(activity, R.id.btnEditPhoto)
        val photo = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        pickFile(activity, "wajah.png", photo)

        click(activity, R.id.btnSimpan)
        assertFalse(activity.findViewById<View>(R.id.btnSimpan).isEnabled)
        waitUntil { activity.isFinishing }
        assertEquals("Budi S. Wibowo", budi.nama)
        assertEquals("budi.wibowo@absengo.test", budi.email)
        assertEquals(photo.toList(), server.photos[budi.foto.substringAfterLast('/').removeSuffix(".jpg")]!!.toList())
        assertEquals("Budi S. Wibowo", prefs().getString("NAMA", null))
        assertEquals("budi.wibowo@absengo.test", prefs().getString("EMAIL", null))
        assertEquals(budi.foto, prefs().getString("FOTO", null))
        assertTrue(budi.foto.startsWith("http://127.0.0.1"))
    }

    @Test
    fun editProfileRefusesEmptyNameAndBadEmail() {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        edit(activity, R.id.etNama, " ")
        click(activity, R.id.btnSimpan)
        assertEquals("Nama wajib diisi", activity.findViewById<EditText>(R.id.etNama).error.toString())
        edit(activity, R.id.etNama, "Budi")
        edit(activity, R.id.etEmail, "budi@")
        click(activity, R.id.btnSimpan)
        assertEquals("Format email tidak valid", activity.findViewById<EditText>(R.id.etEmail).error.toString())
        assertTrue(activity.findViewById<View>(R.id.btnSimpan).isEnabled)
        assertEquals("Budi Santoso", budi.nama)
    }

    private fun requestOtp(): UbahPasswordActivity {
        val activity = Robolectric.buildActivity(UbahPasswordActivity::class.java).setup().get()
        assertEquals(budi.email, text(activity, R.id.edtEmail))
        click(activity, R.id.btnNext)
        waitUntil { activity.findViewById<View>(R.id.layoutOtp).visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun passwordChangedWithOtpThenLoginUsesIt() {
        val activity = requestOtp()
        val code = server.otps[budi.email]!!
        edit(activity, R.id.edtOtp, code)
        assertEquals(code.last().toString(), text(activity, R.id.otpBox6))
        waitUntil { activity.findViewById<View>(R.id.layoutPassword).visibility == View.VISIBLE }

        edit(activity, R.id.edtPassword, "barubaru7")
        edit(activity, R.id.edtConfirmPassword, "barubaru7")
        click(activity, R.id.btnNext)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("success", false))

        prefs().edit().clear().commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        edit(login, R.id.edtEmail, budi.email)
        edit(login, R.id.edtPassword, "barubaru7")
        click(login, R.id.btnLogin)
        waitUntil { login.isFinishing }
        assertEquals(budi.nip, prefs().getString("NIP", null))
    }

    @Test
    fun passwordChangeRefusesWrongCodeShortAndUnmatchedPassword() {
        val activity = requestOtp()
        val code = server.otps[budi.email]!!
        edit(activity, R.id.edtOtp, if (code == "000000") "111111" else "000000")
        waitUntil { customToastText() == "Kode OTP salah atau sudah kedaluwarsa" }
        assertEquals("", text(activity, R.id.edtOtp))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutPassword).visibility)

        edit(activity, R.id.edtOtp, code)
        waitUntil { activity.findViewById<View>(R.id.layoutPassword).visibility == View.VISIBLE }
        edit(activity, R.id.edtPassword, "12345")
        edit(activity, R.id.edtConfirmPassword, "12345")
        click(activity, R.id.btnNext)
        assertEquals("Password minimal 6 karakter", customToastText())
        edit(activity, R.id.edtPassword, "123456")
        click(activity, R.id.btnNext)
        assertEquals("Konfirmasi password tidak sama", customToastText())
        assertEquals("rahasia123", budi.password)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun payslipShowsServersSlipInRupiah() {
        val today = LocalDate.now()
        server.presensi.add(HrisStubServer.Presensi(budi.nip, today, LocalTime.of(8, 10), "-", "Terlambat"))
        val activity = Robolectric.buildActivity(SlipGajiActivity::class.java).setup().get()
        waitUntil { text(activity, R.id.txtNama) == "Budi Santoso" }

        assertEquals("Rp 5.000.000", text(activity, R.id.txtGajiPokok))
        assertEquals("Rp 25.000", text(activity, R.id.txtUangMakan))
        assertEquals("Rp 5.525.000", text(activity, R.id.txtTotalPendapatan))
        assertEquals("- Rp 50.000", text(activity, R.id.txtPotonganTerlambat))
        assertEquals("1 Kali", text(activity, R.id.txtTerlambat))
        val lastDay = today.dayOfMonth == today.lengthOfMonth()
        assertEquals(if (lastDay) "Dibayar" else "Draft", text(activity, R.id.txtStatus))
        assertTrue(text(activity, R.id.txtPeriode).startsWith("Periode "))
    }

    @Test
    fun payslipMissingShowsInfo() {
        Robolectric.buildActivity(SlipGajiActivity::class.java).setup()
        waitUntil { customToastText() == "Slip gaji belum tersedia" }
    }

    @Test
    fun bankAccountLoadsThenComesFromCacheAndSaves() {
        budi.namaRekening = "BUDI SANTOSO"
        budi.nomorRekening = "1234567890"
        val first = Robolectric.buildActivity(RekeningActivity::class.java).setup().get()
        waitUntil { text(first, R.id.edtNomorRekening) == "1234567890" }
        assertEquals("1234567890", prefs().getString("NOMOR_REKENING", null))

        budi.nomorRekening = "999"
        val activity = Robolectric.buildActivity(RekeningActivity::class.java).setup().get()
        assertEquals("1234567890", text(activity, R.id.edtNomorRekening))

        edit(activity, R.id.edtNomorRekening, "5550001111")
        click(activity, R.id.btnSimpanRekening)
        waitUntil { customToastText() == "Rekening gaji berhasil disimpan" }
        assertEquals("5550001111", budi.nomorRekening)
        assertEquals("5550001111", prefs().getString("NOMOR_REKENING", null))

        edit(activity, R.id.edtNamaPemilik, "")
        click(activity, R.id.btnSimpanRekening)
        assertEquals("Nama pemilik rekening wajib diisi", activity.findViewById<EditText>(R.id.edtNamaPemilik).error.toString())
    }

    @Test
    fun aboutShowsVersionAndGoesBack() {
        val activity = Robolectric.buildActivity(TentangActivity::class.java).setup().get()
        assertEquals("Versi 1.0", text(activity, R.id.txtVersion))
        click(activity, R.id.btnBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fcmTokenIsStoredOnTheServer() {
        val response = RetrofitClient.instance.updateFcmToken(budi.nip, "token-abc").execute()
        assertTrue(response.body()!!.success)
        assertEquals("token-abc", server.fcmTokens[budi.nip])
        assertFalse(RetrofitClient.instance.updateFcmToken("000", "x").execute().body()!!.success)
    }
}
