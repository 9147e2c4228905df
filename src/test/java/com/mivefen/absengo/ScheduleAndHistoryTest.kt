/*
 * Checks the office map, attendance history, work schedule and daily activity list screens against
 * the HrisStubServer that TestBackend.reset returns. Tests seed the server's presensi and
 * employees lists, open a screen with Robolectric, then let waitUntil run the main looper until
 * the reply has filled the views. Month and date labels are built with the Indonesian locale so
 * they match the screens' text. Filtering of data already loaded is checked right after a click,
 * while anything fetched from the server is waited for.
 */
package com.mivefen.absengo

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mivefen.absengo.stub.HrisStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScheduleAndHistoryTest {

    private lateinit var server: HrisStubServer
    /**
     * A getter, so each read returns employees[0] of the list that reset has just refilled, not an
     * object captured before reset.
     */
    private val budi get() = TestBackend.budi
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        server = TestBackend.reset()
        loginAs(budi)
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Adds one attendance record for the given NIP, date, time and status, always with the same
     * location string.
     */
    private fun record(nip: String, date: LocalDate, jam: LocalTime, status: String) =
        server.presensi.add(HrisStubServer.Presensi(nip, date, jam, "-6.2,106.8", status))

    @Test
    fun mapCentresOnTheOfficeWithItsRadius() {
        val activity = Robolectric.buildActivity(MapsLokasiActivity::class.java).setup().get()
        // The radius label comes from the server's reply, so waiting for it means the office data
        // has arrived before the map is checked.
        waitUntil { text(activity, R.id.txtRadius) == "Radius absensi 100 meter" }
        assertEquals("-6.2, 106.8166", text(activity, R.id.txtLokasi))
        val map = activity.findViewById<MapView>(R.id.mapView)
        // The map must be centred on the office to within 1e-4 degrees.
        assertEquals(-6.2, map.mapCenter.latitude, 1e-4)
        assertEquals(106.8166, map.mapCenter.longitude, 1e-4)
        // The office is drawn as both a marker and a polygon, checked by type only.
        assertTrue(map.overlays.any { it is Marker } && map.overlays.any { it is Polygon })
    }

    @Test
    fun historyShowsMonthThenAnotherMonthThenOneDate() {
        // Two records fall in the current month, on its first and second day, and one falls on the
        // first of the previous month.
        val first = today.withDayOfMonth(1)
        val lastMonth = first.minusMonths(1)
        record(budi.nip, first, LocalTime.of(7, 50), "Hadir")
        record(budi.nip, first.plusDays(1), LocalTime.of(8, 20), "Terlambat")
        record(budi.nip, lastMonth, LocalTime.of(7, 40), "Hadir")

        val activity = Robolectric.buildActivity(RiwayatAbsensiActivity::class.java).setup().get()
        val rows = activity.findViewById<LinearLayout>(R.id.layoutRiwayatAbsensi)
        val monthName = { d: LocalDate -> d.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale("id", "ID"))) }
        // The screen opens on the current month, so only its two records become rows.
        waitUntil { rows.childCount == 2 }
        assertEquals(monthName(today), text(activity, R.id.txtBulanFilter))
        assertEquals(monthName(today), text(activity, R.id.txtBulanSummary))
        // The Terlambat record counts toward the total along with the Hadir one, giving 2.
        assertEquals("2", text(activity, R.id.txtTotalHadir))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        activity.findViewById<View>(R.id.btnFilter).performClick()
        // The month filter uses a date picker; any day of the wanted month selects that month.
        pickDate(lastMonth)
        waitUntil { text(activity, R.id.txtTotalHadir) == "1" }
        assertEquals(monthName(lastMonth), text(activity, R.id.txtBulanFilter))
        assertEquals(1, rows.childCount)

        // A date of another month loads that month first, then keeps that one date.
        activity.findViewById<View>(R.id.txtCariTanggal).performClick()
        // While the previous month is shown, picking a date in the current month reloads the
        // current month, so its total returns to 2, and then keeps only that date's row, whose
        // second child holds the status.
        pickDate(first.plusDays(1))
        waitUntil { text(activity, R.id.txtTotalHadir) == "2" }
        assertEquals(1, rows.childCount)
        val row = rows.getChildAt(0) as LinearLayout
        assertEquals("Terlambat", (row.getChildAt(1) as TextView).text.toString())

        activity.findViewById<View>(R.id.txtCariTanggal).performClick()
        // A date with no record in the month already loaded is filtered at once, with no waiting:
        // there are no rows and the empty label shows.
        pickDate(first.plusDays(2))
        assertEquals(0, rows.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtEmpty).visibility)

        activity.findViewById<View>(R.id.btnFilter).performClick()
        pickDate(first)
        // Picking the current month again brings back both rows.
        waitUntil { rows.childCount == 2 }
    }

    @Test
    fun historyWithoutNipSendsNothing() {
        // Clearing LOGIN removes the NIP, so the screen shows a toast and stops instead of sending
        // a request.
        prefs().edit().clear().commit()
        val activity = Robolectric.buildActivity(RiwayatAbsensiActivity::class.java).setup().get()
        assertEquals("NIP tidak ditemukan, silakan login ulang", customToastText())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun scheduleShowsWeekThenMonthWithTodayAndDaysOff() {
        val activity = Robolectric.buildActivity(JadwalKerjaActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.layoutJadwal)
        // The week view holds 7 cards, waited for because they follow the server's reply.
        waitUntil { list.childCount == 7 }

        // DayOfWeek.value is 6 for Saturday and 7 for Sunday, so weekend means either; those days
        // show shift Off and hours -, and other days show Pagi and 08:00 - 17:00.
        val weekend = today.dayOfWeek.value >= 6
        val tanggal = today.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale("id", "ID")))
        assertTrue(text(activity, R.id.txtTanggalHariIni).endsWith(tanggal))
        assertEquals(if (weekend) "Off" else "Pagi", text(activity, R.id.txtShiftToday))
        assertEquals(if (weekend) "-" else "08:00 - 17:00", text(activity, R.id.txtJamKerjaToday))

        // Sunday is the last card of the week: a day off with its badge.
        val sunday = list.getChildAt(6) as LinearLayout
        // Sunday at index 6 means the week starts on Monday; in a card, child 3 is a layout whose
        // first text is the shift name and child 4 is the badge, and both read Libur.
        val info = sunday.getChildAt(3) as LinearLayout
        assertEquals("Libur", (info.getChildAt(0) as TextView).text.toString())
        assertEquals("Libur", (sunday.getChildAt(4) as TextView).text.toString())

        activity.findViewById<View>(R.id.tabBulanIni).performClick()
        // The month tab shows one card per day of the current month, for example 30 cards in a
        // 30-day month.
        waitUntil { list.childCount == today.lengthOfMonth() }
    }

    /**
     * Creates a holder of view type 0 and binds it at the position, so the name comes from the
     * adapter's data whichever rows are laid out on screen.
     */
    private fun namaAt(rv: RecyclerView, position: Int): String {
        val holder = rv.adapter!!.createViewHolder(rv, 0)
        @Suppress("UNCHECKED_CAST")
        (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(R.id.txtNama).text.toString()
    }

    @Test
    fun activityListSearchesFiltersSortsAndShowsEmpty() {
        // A third employee is added so that three of today's records can be sorted; the seeded
        // employees[1] gets the latest time, 12:10.
        server.employees.add(HrisStubServer.Employee(3, "200001012020121003", "Andi Wijaya", "andi@absengo.test", "andi12345", "Staff Keuangan"))
        record(budi.nip, today, LocalTime.of(7, 50), "Hadir")
        record(server.employees[1].nip, today, LocalTime.of(12, 10), "Terlambat")
        record("200001012020121003", today, LocalTime.of(7, 30), "Hadir")

        val activity = Robolectric.buildActivity(AktivitasActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvAktivitas)
        waitUntil { rv.adapter!!.itemCount == 3 }
        assertEquals("Karyawan yang sudah absensi (3)", text(activity, R.id.txtJumlahAbsensi))
        // The default order is newest first, so the 12:10 record leads.
        assertEquals("Siti Aminah", namaAt(rv, 0))

        activity.findViewById<View>(R.id.txtSort).performClick()
        // Tapping the sort label switches to oldest first, so the 07:30 record of the added
        // employee leads.
        assertEquals("Terlama", text(activity, R.id.txtSort))
        assertEquals("Andi Wijaya", namaAt(rv, 0))

        val search = activity.findViewById<EditText>(R.id.edtSearch)
        search.setText("budi")
        assertEquals(1, rv.adapter!!.itemCount)
        // Search also matches part of a NIP.
        search.setText("2020121003")
        assertEquals("Andi Wijaya", namaAt(rv, 0))
        search.setText("")

        activity.findViewById<View>(R.id.btnFilter).performClick()
        // The filter item at position 2 leaves only the Terlambat record.
        pickItem(2)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("Siti Aminah", namaAt(rv, 0))

        // A query that matches nothing shows the empty label, and the header count follows the
        // filtered list down to 0.
        search.setText("tidak ada")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtEmpty).visibility)
        assertEquals("Karyawan yang sudah absensi (0)", text(activity, R.id.txtJumlahAbsensi))
    }

    @Test
    fun activityOfAnotherDateComesFromTheServer() {
        // The only record is yesterday's, so today's list opens empty.
        record(budi.nip, today.minusDays(1), LocalTime.of(7, 50), "Hadir")
        val activity = Robolectric.buildActivity(AktivitasActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.txtEmpty).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.btnUbahTanggal).performClick()
        // Changing the date fetches that date's records from the server, hence the wait.
        pickDate(today.minusDays(1))
        val rv = activity.findViewById<RecyclerView>(R.id.rvAktivitas)
        waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.txtEmpty).visibility)
    }
}
