/*
 * Shows the logged-in employee's pay slip. onCreate reads the NIP stored in the "LOGIN"
 * preferences, and loadSlipGaji then fetches the slip asynchronously through RetrofitClient. A
 * usable response goes to tampilkanData, which fills the text views bound in initViews and passes
 * the status to tampilkanStatus for label, colour and paid-date handling. Any other response shows
 * an info toast, and a network failure shows an error toast. Money values go through rupiah and
 * formatPotongan, while period and payment dates go through parsers that fall back to the raw
 * string. initViews has to run before the request, because the callback writes to the lateinit
 * views.
 */
package com.mivefen.absengo

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SlipGajiActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton

    private lateinit var txtPeriode: TextView
    private lateinit var txtGajiBersih: TextView
    private lateinit var txtStatus: TextView
    private lateinit var txtTanggalDibayar: TextView

    private lateinit var txtNama: TextView
    private lateinit var txtNip: TextView
    private lateinit var txtJabatan: TextView

    private lateinit var txtHariKerja: TextView
    private lateinit var txtHadir: TextView
    private lateinit var txtHariDibayar: TextView
    private lateinit var txtTerlambat: TextView

    private lateinit var txtGajiPokok: TextView
    private lateinit var txtUangMakan: TextView
    private lateinit var txtTunjangan: TextView
    private lateinit var txtTotalPendapatan: TextView

    private lateinit var txtPotonganAbsen: TextView
    private lateinit var txtPotonganTerlambat: TextView
    private lateinit var txtTotalPotongan: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_slip_gaji)

        initViews()

        btnBack.setOnClickListener {
            finish()
        }

        val sharedPreferences =
            getSharedPreferences("LOGIN", MODE_PRIVATE)

        // getString can return null, and orEmpty turns that into an empty string, so the blank
        // check below covers both a missing key and an empty or whitespace value.
        val nip = sharedPreferences.getString("NIP", "").orEmpty()

        if (nip.isBlank()) {
            CustomToast.show(
                this,
                "Data NIP tidak ditemukan",
                ToastType.ERROR
            )
            // Without a NIP no request is sent, and the screen keeps only the layout's own text.
            return
        }

        loadSlipGaji(nip)
    }

    private fun initViews() {
        btnBack = findViewById(R.id.btnBack)

        txtPeriode = findViewById(R.id.txtPeriode)
        txtGajiBersih = findViewById(R.id.txtGajiBersih)
        txtStatus = findViewById(R.id.txtStatus)
        txtTanggalDibayar = findViewById(R.id.txtTanggalDibayar)

        txtNama = findViewById(R.id.txtNama)
        txtNip = findViewById(R.id.txtNip)
        txtJabatan = findViewById(R.id.txtJabatan)

        txtHariKerja = findViewById(R.id.txtHariKerja)
        txtHadir = findViewById(R.id.txtHadir)
        txtHariDibayar = findViewById(R.id.txtHariDibayar)
        txtTerlambat = findViewById(R.id.txtTerlambat)

        txtGajiPokok = findViewById(R.id.txtGajiPokok)
        txtUangMakan = findViewById(R.id.txtUangMakan)
        txtTunjangan = findViewById(R.id.txtTunjangan)
        txtTotalPendapatan = findViewById(R.id.txtTotalPendapatan)

        txtPotonganAbsen = findViewById(R.id.txtPotonganAbsen)
        txtPotonganTerlambat = findViewById(R.id.txtPotonganTerlambat)
        txtTotalPotongan = findViewById(R.id.txtTotalPotongan)
    }

    /**
     * Retrofit on Android delivers enqueue callbacks on the main thread, so both callbacks can
     * write to views and show toasts directly.
     */
    private fun loadSlipGaji(nip: String) {
        RetrofitClient.instance
            .getSlipGaji(nip)
            .enqueue(object : Callback<SlipGajiResponse> {
                override fun onResponse(
                    call: Call<SlipGajiResponse>,
                    response: Response<SlipGajiResponse>
                ) {
                    val body = response.body()

                    // A non-2xx status, a missing body and success=false are all treated the same
                    // way: they show the "not available" info toast rather than an error.
                    if (!response.isSuccessful || body == null || !body.success) {
                        tampilkanSlipTidakTersedia()
                        return
                    }

                    val data = body.data
                    if (data == null) {
                        tampilkanSlipTidakTersedia()
                        return
                    }

                    tampilkanData(data)
                }

                override fun onFailure(
                    call: Call<SlipGajiResponse>,
                    throwable: Throwable
                ) {
                    // Only transport or conversion failures reach here, and a throwable without a
                    // message falls back to the fixed text.
                    CustomToast.show(
                        this@SlipGajiActivity,
                        throwable.message ?: "Gagal terhubung ke server",
                        ToastType.ERROR
                    )
                }
            })
    }

    private fun tampilkanData(data: SlipGaji) {
        txtPeriode.text = "Periode ${formatPeriode(data.bulan)}"
        txtGajiBersih.text = rupiah(data.gaji_bersih)

        txtNama.text = data.nama
        txtNip.text = data.nip
        txtJabatan.text = data.jabatan

        txtHariKerja.text = "${data.total_hari_kerja} Hari"
        txtHadir.text = "${data.total_hadir} Hari"
        txtHariDibayar.text = "${data.total_hari_dibayar} Hari"
        txtTerlambat.text = "${data.total_terlambat} Kali"

        txtGajiPokok.text = rupiah(data.gaji_pokok)
        txtUangMakan.text = rupiah(data.uang_makan)
        txtTunjangan.text = rupiah(data.tunjangan)

        // The income total is summed here from its three parts and is not read from the response.
        // For example, 3000000 + 500000 + 250000 gives 3750000.
        val totalPendapatan = data.gaji_pokok + data.uang_makan + data.tunjangan
        txtTotalPendapatan.text = rupiah(totalPendapatan)

        // These three deductions are shown as given. Unlike the income total, the overall
        // deduction comes from data.potongan and is not recomputed from the two parts above it.
        txtPotonganAbsen.text = formatPotongan(data.potongan_absen)
        txtPotonganTerlambat.text = formatPotongan(data.potongan_terlambat)
        txtTotalPotongan.text = formatPotongan(data.potongan)

        tampilkanStatus(data.status, data.dibayar_at)
    }

    private fun tampilkanStatus(status: String, dibayarAt: String?) {
        // The match ignores case, so "DIBAYAR" or "Dibayar" also selects the paid style.
        when (status.lowercase(Locale.getDefault())) {
            "dibayar" -> {
                txtStatus.text = "Dibayar"
                txtStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.status_paid_text)
                )
                txtStatus.setBackgroundResource(R.drawable.bg_status_paid)

                // The payment date line appears only for paid slips that carry a non-blank
                // timestamp, and it is hidden in every other case.
                if (!dibayarAt.isNullOrBlank()) {
                    txtTanggalDibayar.visibility = View.VISIBLE
                    txtTanggalDibayar.text =
                        "Dibayarkan ${formatTanggalDibayar(dibayarAt)}"
                } else {
                    txtTanggalDibayar.visibility = View.GONE
                }
            }

            "diproses" -> {
                txtStatus.text = "Diproses"
                txtStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.status_process_text)
                )
                txtStatus.setBackgroundResource(R.drawable.bg_status_process)
                txtTanggalDibayar.visibility = View.GONE
            }

            "draft" -> {
                txtStatus.text = "Draft"
                txtStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.status_draft_text)
                )
                txtStatus.setBackgroundResource(R.drawable.bg_status_draft)
                txtTanggalDibayar.visibility = View.GONE
            }

            else -> {
                // An unrecognised status is shown with its first letter capitalised, so "ditolak"
                // becomes "Ditolak". This branch sets no colour or background, so the view keeps
                // whatever it already had.
                txtStatus.text = status.replaceFirstChar {
                    if (it.isLowerCase()) {
                        it.titlecase(Locale.getDefault())
                    } else {
                        it.toString()
                    }
                }
                txtTanggalDibayar.visibility = View.GONE
            }
        }
    }

    private fun tampilkanSlipTidakTersedia() {
        CustomToast.show(
            this,
            "Slip gaji belum tersedia",
            ToastType.INFO
        )
    }

    /**
     * Turns a "yyyy-MM" period into an Indonesian month name and year, so month "03" becomes
     * "Maret". Input that cannot be parsed is returned unchanged.
     */
    private fun formatPeriode(periode: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MMMM yyyy", Locale("id", "ID"))
            val date = inputFormat.parse(periode)

            if (date != null) {
                // The first letter is forced to upper case whatever case the Indonesian locale
                // gives the month name.
                outputFormat.format(date).replaceFirstChar {
                    if (it.isLowerCase()) {
                        it.titlecase(Locale("id", "ID"))
                    } else {
                        it.toString()
                    }
                }
            } else {
                periode
            }
        } catch (_: Exception) {
            periode
        }
    }

    private fun formatTanggalDibayar(value: String): String {
        return try {
            // Both formatters use the device's default time zone, so the clock time is carried
            // over unchanged and "WIB" is only appended as a label.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale("id", "ID"))
            val date = inputFormat.parse(value)

            if (date != null) {
                "${outputFormat.format(date)} WIB"
            } else {
                value
            }
        } catch (_: Exception) {
            value
        }
    }

    /**
     * Formats with the Indonesian currency format and then strips ",00", puts a space after "Rp"
     * and collapses a doubled space. A formatter result such as "Rp3.750.000,00" becomes "Rp
     * 3.750.000".
     */
    private fun rupiah(value: Int): String {
        return NumberFormat.getCurrencyInstance(Locale("id", "ID"))
            .format(value)
            .replace(",00", "")
            .replace("Rp", "Rp ")
            .replace("Rp  ", "Rp ")
    }

    /**
     * A positive amount gets a leading "- ". Zero or a negative value is shown as the formatted
     * zero amount, so no negative deduction is ever displayed.
     */
    private fun formatPotongan(value: Int): String {
        return if (value > 0) {
            "- ${rupiah(value)}"
        } else {
            rupiah(0)
        }
    }
}
