/*
 * Shows the attendance records for one chosen date and lets the user search, filter and sort them
 * on the device. loadAktivitas fetches the records for selectedTanggal through RetrofitClient into
 * listAktivitas. applyFilter then rebuilds listFilter, the list handed to the adapter, from the
 * search text, selectedStatus and isTerbaru. The date picker updates calendar and selectedTanggal
 * together and then reloads. onCreate must find the views and build the adapter before anything
 * calls applyFilter or loadAktivitas.
 */
package com.mivefen.absengo

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AktivitasActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var btnRefresh: ImageButton
    private lateinit var btnUbahTanggal: TextView
    private lateinit var btnFilter: LinearLayout
    private lateinit var edtSearch: EditText
    private lateinit var txtHariIni: TextView
    private lateinit var txtTanggal: TextView
    private lateinit var txtJumlahAbsensi: TextView
    private lateinit var txtSort: TextView
    private lateinit var rvAktivitas: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var txtEmpty: TextView

    private lateinit var adapter: AktivitasAdapter

    /**
     * Holds the date used for the header text and as the picker's starting day. It starts at the
     * current time and changes only when a date is picked.
     */
    private val calendar = Calendar.getInstance()

    /**
     * The full reply from the server. listFilter is refilled from it in place on every applyFilter
     * call and is never replaced.
     */
    private val listAktivitas = mutableListOf<AktivitasAbsensi>()
    private val listFilter = mutableListOf<AktivitasAbsensi>()

    /**
     * Kept as yyyy-MM-dd because it is both sent to the server and compared with today's date in
     * setTanggalText. It is empty until onCreate fills it.
     */
    private var selectedTanggal = ""
    /**
     * Expected to be "semua", "hadir" or "terlambat". Any value other than the last two lets every
     * status through in applyFilter.
     */
    private var selectedStatus = "semua"
    /**
     * When true, records are sorted with the latest jam_masuk first.
     */
    private var isTerbaru = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aktivitas)

        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true

        // The order matters: setupRecyclerView and setupListener use views found by initView, and
        // applyFilter needs the adapter.
        initView()
        setupRecyclerView()
        setupListener()

        // Must be set before setTanggalText and loadAktivitas, because both read it.
        val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
        selectedTanggal = sdfServer.format(Date())

        setTanggalText()
        loadAktivitas()
    }

    private fun initView() {
        btnBack = findViewById(R.id.btnBack)
        btnRefresh = findViewById(R.id.btnRefresh)
        btnUbahTanggal = findViewById(R.id.btnUbahTanggal)
        btnFilter = findViewById(R.id.btnFilter)
        edtSearch = findViewById(R.id.edtSearch)

        txtHariIni = findViewById(R.id.txtHariIni)
        txtTanggal = findViewById(R.id.txtTanggal)
        txtJumlahAbsensi = findViewById(R.id.txtJumlahAbsensi)
        txtSort = findViewById(R.id.txtSort)

        rvAktivitas = findViewById(R.id.rvAktivitas)
        progressBar = findViewById(R.id.progressBar)
        txtEmpty = findViewById(R.id.txtEmpty)
    }

    private fun setupRecyclerView() {
        adapter = AktivitasAdapter(listFilter)

        rvAktivitas.layoutManager = LinearLayoutManager(this)
        rvAktivitas.adapter = adapter
        rvAktivitas.setHasFixedSize(false)
    }

    private fun setupListener() {
        btnBack.setOnClickListener {
            finish()
        }

        btnRefresh.setOnClickListener {
            loadAktivitas()
        }

        btnUbahTanggal.setOnClickListener {
            showDatePicker()
        }

        btnFilter.setOnClickListener {
            showFilterDialog()
        }

        // Only re-sorts the records already loaded; it sends no new request.
        txtSort.setOnClickListener {
            isTerbaru = !isTerbaru
            txtSort.text = if (isTerbaru) "Terbaru" else "Terlama"
            applyFilter()
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke re-filters the local list; no request is made while typing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                applyFilter()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun loadAktivitas() {
        showLoading(true)

        // A reply for a date no longer selected is dropped, so a late one cannot overwrite the
        // list under the new date.
        val tanggal = selectedTanggal
        RetrofitClient.instance
            .getAktivitasAbsensi(tanggal)
            .enqueue(object : Callback<AktivitasResponse> {
                override fun onResponse(
                    call: Call<AktivitasResponse>,
                    response: Response<AktivitasResponse>
                ) {
                    if (tanggal != selectedTanggal) return

                    showLoading(false)

                    // A result is taken only when the HTTP status is successful and the body's
                    // success flag is true. A null data field becomes an empty list.
                    if (response.isSuccessful && response.body()?.success == true) {
                        listAktivitas.clear()
                        listAktivitas.addAll(response.body()?.data ?: emptyList())

                        applyFilter()
                    } else {
                        // Clearing here keeps records from a previous date from staying on screen
                        // under a failed request. The server's message is shown if there is one;
                        // otherwise a fixed text is used.
                        listAktivitas.clear()
                        applyFilter()

                        Toast.makeText(
                            this@AktivitasActivity,
                            response.body()?.message ?: "Gagal mengambil data aktivitas",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<AktivitasResponse>, t: Throwable) {
                    if (tanggal != selectedTanggal) return

                    showLoading(false)

                    // A network failure is handled like a rejected reply: the list is emptied and
                    // the error text is shown.
                    listAktivitas.clear()
                    applyFilter()

                    Toast.makeText(
                        this@AktivitasActivity,
                        "Koneksi gagal: ${t.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * The search is trimmed and lowercased, so "  AB" matches a nama of "Abdi" or any nip
     * containing "ab". An empty search matches everything, because every string contains "".
     */
    private fun applyFilter() {
        val search = edtSearch.text.toString().trim().lowercase(Locale.getDefault())

        var hasil = listAktivitas.filter { item ->
            val nama = (item.nama ?: "").lowercase(Locale.getDefault())
            val nip = (item.nip ?: "").lowercase(Locale.getDefault())
            val status = (item.status ?: "").lowercase(Locale.getDefault())

            val cocokSearch = nama.contains(search) || nip.contains(search)

            // Status uses a substring match. For example, a status of "Terlambat" lowercases to
            // "terlambat" and passes the "terlambat" filter.
            val cocokStatus = when (selectedStatus) {
                "hadir" -> status.contains("hadir")
                "terlambat" -> status.contains("terlambat")
                else -> true
            }

            cocokSearch && cocokStatus
        }

        // jam_masuk is compared as text, so "07:45" sorts before "08:10". A null time counts as ""
        // and goes last under Terbaru and first under Terlama.
        hasil = if (isTerbaru) {
            hasil.sortedByDescending { it.jam_masuk ?: "" }
        } else {
            hasil.sortedBy { it.jam_masuk ?: "" }
        }

        listFilter.clear()
        listFilter.addAll(hasil)

        // Rebinds the whole list, since the refill in place can change any position.
        adapter.notifyDataSetChanged()

        // The count shows the filtered records, not everything the server returned.
        txtJumlahAbsensi.text = "Karyawan yang sudah absensi (${listFilter.size})"

        showEmpty(listFilter.isEmpty())
    }

    private fun showDatePicker() {
        // The picker opens on calendar's day. Calendar's zero-based month is passed straight
        // through, and the callback's month comes back in the same form for calendar.set.
        val datePickerDialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)

                val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
                selectedTanggal = sdfServer.format(calendar.time)

                setTanggalText()
                loadAktivitas()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.show()
    }

    /**
     * The top line reads "Hari ini," only when the selected date string equals today's. Otherwise
     * it shows the weekday name of calendar in Indonesian. The second line gives weekday, day,
     * month name and year.
     */
    private fun setTanggalText() {
        val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))
        val today = sdfServer.format(Date())

        val sdfTanggal = SimpleDateFormat("EEEE, dd MMMM yyyy", Locale("id", "ID"))
        val hariIni = SimpleDateFormat("EEEE", Locale("id", "ID"))

        txtHariIni.text = if (selectedTanggal == today) {
            "Hari ini,"
        } else {
            hariIni.format(calendar.time)
        }

        txtTanggal.text = sdfTanggal.format(calendar.time)
    }

    private fun showFilterDialog() {
        // The dialog's item positions map to status keys: 0 goes to "semua", 1 to "hadir", 2 to
        // "terlambat". Changing the filter only re-filters locally.
        val items = arrayOf("Semua", "Hadir", "Terlambat")

        AlertDialog.Builder(this)
            .setTitle("Filter Absensi")
            .setItems(items) { dialog, which ->
                selectedStatus = when (which) {
                    1 -> "hadir"
                    2 -> "terlambat"
                    else -> "semua"
                }

                applyFilter()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The progress bar and the list are never visible together. The empty text is always hidden
     * here, so showEmpty must run afterwards to show it again when there are no results.
     */
    private fun showLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        rvAktivitas.visibility = if (isLoading) View.GONE else View.VISIBLE
        txtEmpty.visibility = View.GONE
    }

    /**
     * Shows either the empty message or the list, never both.
     */
    private fun showEmpty(isEmpty: Boolean) {
        txtEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvAktivitas.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
