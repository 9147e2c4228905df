/*
 * Drives the overtime, leave and reimbursement request screens through Robolectric against the
 * HrisStubServer that TestBackend.reset returns, then checks both what each screen shows and what
 * the server received in its pengajuan and notifikasi lists. Each test builds an activity, fills
 * it through the click helpers and the shared pickDate, pickTime, pickItem and pickFile helpers,
 * then submits. Replies come back through the main looper, so checks that depend on them go
 * through waitUntil. Validation toasts and field errors are checked straight after the click.
 * setUp must run reset before loginAs, because the employee stored in the session is read from the
 * refilled server list.
 */
package com.mivefen.absengo

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mivefen.absengo.stub.HrisStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    private lateinit var server: HrisStubServer
    /**
     * Three days after the test's own today, computed once per test instance; assertions compare
     * server fields with day.toString(), which is the ISO form yyyy-MM-dd.
     */
    private val day = LocalDate.now().plusDays(3)

    @Before
    fun setUp() {
        // reset refills the server's lists and clears pickedFileReaders, so each test sees only
        // the requests it sends itself.
        server = TestBackend.reset()
        loginAs(TestBackend.budi)
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Both helpers act on views by id in the activity's own layout, as a tap would; performClick
     * runs the view's listener at once, on the test thread.
     */
    private fun click(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** Waits for the success dialog, checks its message and closes it with OK. */
    private fun successDialog(message: String) {
        // The success dialog follows the server's reply, which is delivered on the main looper, so
        // it appears only after waitUntil has run that looper; getLatestDialog is null until some
        // dialog has been shown, hence the safe call.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertEquals(message, dialog.findViewById<TextView>(R.id.txtSuccessMessage).text.toString())
        // Tapping OK closes the dialog; the overtime test then expects the screen to be finishing.
        dialog.findViewById<View>(R.id.btnOkSuccess).performClick()
    }

    /** The picked file was read, and never on the main thread, where a large one freezes the screen. */
    private fun fileReadOffMainThread() {
        // An empty list means the picked content was never opened at all, which would let the
        // main-thread check pass without proving anything.
        assertTrue(pickedFileReaders.isNotEmpty())
        assertFalse(Looper.getMainLooper().thread in pickedFileReaders)
    }

    @Test
    fun overtimeIsSentWithItsFileAndShownInTheSuccessDialog() {
        val activity = Robolectric.buildActivity(LemburActivity::class.java).setup().get()
        // 22:00 to 01:30 crosses midnight, so the end counts as the next day: 120 minutes to
        // midnight plus 90 after it gives 210 minutes, shown as 3 jam 30 menit.
        click(activity, R.id.layoutTanggalLembur); pickDate(day)
        click(activity, R.id.layoutJamMulai); pickTime(22, 0)
        click(activity, R.id.layoutJamSelesai); pickTime(1, 30)
        assertEquals("3 jam 30 menit", text(activity, R.id.txtTotalDurasi))
        activity.findViewById<EditText>(R.id.etAlasanLembur).setText("Deploy server malam")
        // The reason text has 19 characters, shown against a limit of 250.
        assertEquals("19/250", text(activity, R.id.txtCounter))
        click(activity, R.id.btnUpload); pickFile(activity, "surat.pdf", ByteArray(2048))
        // Waited for rather than read at once, because the file is read on another thread and the
        // label may not be set yet when the picker result arrives.
        waitUntil { text(activity, R.id.txtFileSize) == "2 KB" }

        click(activity, R.id.btnKirimLembur)
        successDialog("Pengajuan lembur berhasil dikirim dan menunggu persetujuan")
        // After OK the screen closes itself.
        assertTrue(activity.isFinishing)

        // single() fails unless exactly one request reached the server, so a double submission
        // fails here too.
        val lembur = server.pengajuan.single()
        assertEquals("lembur", lembur.jenis)
        assertEquals(day.toString(), lembur.fields["tanggal_lembur"])
        // Times are sent zero-padded as HH:mm, and the end time is sent as picked, 01:30, with no
        // date shift.
        assertEquals("22:00", lembur.fields["jam_mulai"])
        assertEquals("01:30", lembur.fields["jam_selesai"])
        assertEquals("lampiran_lembur", lembur.lampiran)
        // A sent request also leaves exactly one notification, of type pending, on the server.
        assertEquals("pending", server.notifikasi.single().tipe)
        fileReadOffMainThread()
    }

    @Test
    fun overtimeNamesEachMissingField() {
        val activity = Robolectric.buildActivity(LemburActivity::class.java).setup().get()
        // Each submit names only the first missing field, in the order date, start, end, reason,
        // so each step fills one field and submits again.
        click(activity, R.id.btnKirimLembur)
        assertEquals("Tanggal lembur wajib dipilih", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutTanggalLembur); pickDate(day)
        click(activity, R.id.btnKirimLembur)
        assertEquals("Jam mulai wajib dipilih", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutJamMulai); pickTime(18, 0)
        click(activity, R.id.btnKirimLembur)
        assertEquals("Jam selesai wajib dipilih", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutJamSelesai); pickTime(20, 0)
        // Two whole hours are shown without a minutes part.
        assertEquals("2 jam", text(activity, R.id.txtTotalDurasi))
        click(activity, R.id.btnKirimLembur)
        assertEquals("Alasan lembur wajib diisi", ShadowToast.getTextOfLatestToast())

        // Without a file the request goes out all the same.
        activity.findViewById<EditText>(R.id.etAlasanLembur).setText("Stok opname")
        click(activity, R.id.btnKirimLembur)
        successDialog("Pengajuan lembur berhasil dikirim dan menunggu persetujuan")
        // With no file picked, the request carries no attachment.
        assertNull(server.pengajuan.single().lampiran)
    }

    @Test
    fun leaveIsSentWithCategoryAndDayCount() {
        val activity = Robolectric.buildActivity(CutiActivity::class.java).setup().get()
        // Position 5 of the type list is Izin Sakit, which the server receives with kategori izin.
        click(activity, R.id.layoutJenisCuti); pickItem(5)
        assertEquals("Izin Sakit", text(activity, R.id.txtJenisCuti))
        click(activity, R.id.layoutTanggalMulai); pickDate(day)
        click(activity, R.id.layoutTanggalSelesai); pickDate(day.plusDays(2))
        // The day count includes both ends: day to day plus 2 gives 3 days.
        assertEquals("3 hari", text(activity, R.id.txtTotalHari))
        activity.findViewById<EditText>(R.id.etAlasan).setText("Demam")
        click(activity, R.id.btnUpload); pickFile(activity, "surat_dokter.jpg", ByteArray(100))

        click(activity, R.id.btnKirimCuti)
        successDialog("Pengajuan berhasil dikirim dan menunggu persetujuan admin")
        val cuti = server.pengajuan.single()
        assertEquals("izin", cuti.fields["kategori"])
        assertEquals("Izin Sakit", cuti.fields["jenis_pengajuan"])
        // The count is sent as the string 3.
        assertEquals("3", cuti.fields["jumlah_hari"])
        assertEquals(day.plusDays(2).toString(), cuti.fields["tanggal_selesai"])
        assertNotNull(cuti.lampiran)
        fileReadOffMainThread()
    }

    @Test
    fun leaveRefusesEndBeforeStartAndMissingFields() {
        val activity = Robolectric.buildActivity(CutiActivity::class.java).setup().get()
        click(activity, R.id.btnKirimCuti)
        assertEquals("Pilih jenis pengajuan", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutJenisCuti); pickItem(0)
        click(activity, R.id.btnKirimCuti)
        assertEquals("Pilih tanggal pengajuan", ShadowToast.getTextOfLatestToast())

        click(activity, R.id.layoutTanggalMulai); pickDate(day)
        // An end date one day before the start is refused as soon as it is picked, before any
        // submit: the total drops to 0 hari and a toast gives the reason.
        click(activity, R.id.layoutTanggalSelesai); pickDate(day.minusDays(1))
        assertEquals("0 hari", text(activity, R.id.txtTotalHari))
        assertEquals("Tanggal selesai tidak boleh sebelum tanggal mulai", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.btnKirimCuti)
        // Submitting with that 0-day range is refused with its own message.
        assertEquals("Jumlah hari tidak valid", ShadowToast.getTextOfLatestToast())

        click(activity, R.id.layoutTanggalSelesai); pickDate(day)
        // Start and end on the same day count as 1 day.
        assertEquals("1 hari", text(activity, R.id.txtTotalHari))
        click(activity, R.id.btnKirimCuti)
        // A missing reason is reported as an error on the field itself, not as a toast.
        assertEquals("Alasan wajib diisi", activity.findViewById<EditText>(R.id.etAlasan).error.toString())
        // None of the refused submits reached the server.
        assertTrue(server.pengajuan.isEmpty())
    }

    @Test
    fun leavingBeforeTheReplyShowsNoSuccessDialog() {
        val lembur = Robolectric.buildActivity(LemburActivity::class.java).setup().get()
        click(lembur, R.id.layoutTanggalLembur); pickDate(day)
        click(lembur, R.id.layoutJamMulai); pickTime(18, 0)
        click(lembur, R.id.layoutJamSelesai); pickTime(20, 0)
        lembur.findViewById<EditText>(R.id.etAlasanLembur).setText("Stok opname")
        // Back is tapped right after submitting, before the main looper has run the reply, so the
        // reply reaches a screen that is already closing.
        click(lembur, R.id.btnKirimLembur); click(lembur, R.id.btnBack)

        val cuti = Robolectric.buildActivity(CutiActivity::class.java).setup().get()
        click(cuti, R.id.layoutJenisCuti); pickItem(0)
        click(cuti, R.id.layoutTanggalMulai); pickDate(day)
        click(cuti, R.id.layoutTanggalSelesai); pickDate(day)
        cuti.findViewById<EditText>(R.id.etAlasan).setText("Liburan")
        // The leave screen goes through the same sequence, so both replies are pending at once.
        click(cuti, R.id.btnKirimCuti); click(cuti, R.id.btnBack)

        // Both replies arrive after Back: each screen's button is restored, and no dialog opens
        // on a screen that is gone.
        waitUntil { text(lembur, R.id.btnKirimLembur) == "Kirim Pengajuan" && text(cuti, R.id.btnKirimCuti) == "Kirim Pengajuan" }
        // Both requests still reached the server; only the screens' reaction to the replies is
        // held back.
        assertEquals(2, server.pengajuan.size)
        // Every dialog shown during the test is checked for the success layout, not only the
        // latest one.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.txtSuccessMessage) != null })
    }

    /**
     * Fills every reimbursement field except the attachment; item 0 of the type list reaches the
     * server as Transportasi.
     */
    private fun fillReimburse(activity: ReimburseActivity) {
        click(activity, R.id.layoutJenis); pickItem(0)
        click(activity, R.id.layoutTanggal); pickDate(day)
        activity.findViewById<EditText>(R.id.etJumlah).setText("150000")
        activity.findViewById<EditText>(R.id.etDeskripsi).setText("Taksi ke klien")
    }

    @Test
    fun reimbursementNeedsItsAttachmentThenIsSent() {
        val activity = Robolectric.buildActivity(ReimburseActivity::class.java).setup().get()
        fillReimburse(activity)
        click(activity, R.id.btnKirim)
        // Unlike overtime, reimbursement is refused without an attachment, even when every other
        // field is filled.
        assertEquals("Lampiran bukti wajib diupload", ShadowToast.getTextOfLatestToast())

        click(activity, R.id.btnUpload); pickFile(activity, "struk.jpg", ByteArray(3000))
        // The file row is visible right after the picker result, without any waiting.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutFile).visibility)
        click(activity, R.id.btnKirim)
        successDialog("Pengajuan reimburse berhasil dikirim")
        val reimburse = server.pengajuan.single()
        assertEquals("Transportasi", reimburse.fields["jenis"])
        assertEquals("150000", reimburse.fields["jumlah"])
        assertEquals("lampiran_reimburse", reimburse.lampiran)
        fileReadOffMainThread()
    }

    @Test
    fun reimbursementNamesMissingFields() {
        val activity = Robolectric.buildActivity(ReimburseActivity::class.java).setup().get()
        click(activity, R.id.btnKirim)
        // Type and date are reported by toast, and amount and description as field errors; each
        // submit reports only the first missing one.
        assertEquals("Jenis pengeluaran wajib dipilih", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutJenis); pickItem(1)
        click(activity, R.id.btnKirim)
        assertEquals("Tanggal wajib dipilih", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.layoutTanggal); pickDate(day)
        click(activity, R.id.btnKirim)
        assertEquals("Jumlah wajib diisi", activity.findViewById<EditText>(R.id.etJumlah).error.toString())
        activity.findViewById<EditText>(R.id.etJumlah).setText("50000")
        click(activity, R.id.btnKirim)
        assertEquals("Deskripsi wajib diisi", activity.findViewById<EditText>(R.id.etDeskripsi).error.toString())
    }
}
