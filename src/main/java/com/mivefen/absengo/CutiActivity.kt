/*
 * Runs the leave and permission request form: the user picks a request type from a fixed list, a
 * start and end date, a reason and an optional attachment, then sends it all to the server as one
 * multipart request. Each picker writes its choice into a field of the activity and updates the
 * matching text view. Picking either date recomputes the day count, which only works once both
 * dates are set. Submitting checks the fields in a fixed order, reads the employee NIP saved under
 * the LOGIN preferences, then copies any attachment on a background thread before queuing the
 * Retrofit call.
 */
package com.mivefen.absengo

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class CutiActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var layoutJenisCuti: LinearLayout
    private lateinit var txtJenisCuti: TextView
    private lateinit var layoutTanggalMulai: LinearLayout
    private lateinit var layoutTanggalSelesai: LinearLayout
    private lateinit var txtTanggalMulai: TextView
    private lateinit var txtTanggalSelesai: TextView
    private lateinit var txtTotalHari: TextView
    private lateinit var etAlasan: EditText
    private lateinit var txtCounter: TextView
    private lateinit var btnUpload: LinearLayout
    private lateinit var layoutFile: LinearLayout
    private lateinit var txtFileName: TextView
    private lateinit var txtFileSize: TextView
    private lateinit var btnDeleteFile: ImageButton
    private lateinit var btnKirimCuti: Button

    /**
     * Empty until the type dialog sets it, which is how kirimPengajuan tells that no type was
     * picked; selectedKategori is set in the same step.
     */
    private var selectedJenisPengajuan: String = ""
    private var selectedKategori: String = "" // cuti / izin
    private var tanggalMulai: Calendar? = null
    private var tanggalSelesai: Calendar? = null
    /**
     * Stays 0 until both dates are set, and is reset to 0 when the end date comes before the start
     * date, so submitting rejects both cases.
     */
    private var jumlahHari: Int = 0
    /**
     * Null means no attachment, in which case the lampiran part is sent as null.
     */
    private var selectedFileUri: Uri? = null

    private val listPengajuan = arrayOf(
        "Cuti Tahunan",
        "Cuti Sakit",
        "Cuti Melahirkan",
        "Cuti Khusus",
        "Cuti Menikah",
        "Izin Sakit",
        "Izin Keluarga",
        "Izin Pribadi",
        "Izin Terlambat",
        "Izin Pulang Cepat"
    )

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. A
     * null uri, as when the picker is cancelled, leaves any earlier selection in place.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            selectedFileUri = uri
            txtFileName.text = getFileName(uri)
            txtFileSize.text = getFileSize(uri)
            showFileSelected()
        }
    }

    /**
     * The order matters: setupUI hooks every view created by setContentView, and initAction runs
     * afterwards, so its touch listener on btnKirimCuti replaces the keyboard-hiding one for that
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pengajuan_cuti)

        val rootView = findViewById<View>(android.R.id.content)
        setupUI(rootView)

        // Status bar transparan dengan ikon gelap
        setupStatusBar()

        initView()
        initAction()
        showUploadEmpty()
    }

    private fun setupStatusBar() {
        // Tampilkan status bar tapi transparan
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT

        // Atur ikon status bar menjadi gelap
        val insetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        insetsController.isAppearanceLightStatusBars = true
    }

    private fun initView() {
        btnBack = findViewById(R.id.btnBack)
        layoutJenisCuti = findViewById(R.id.layoutJenisCuti)
        txtJenisCuti = findViewById(R.id.txtJenisCuti)
        layoutTanggalMulai = findViewById(R.id.layoutTanggalMulai)
        layoutTanggalSelesai = findViewById(R.id.layoutTanggalSelesai)
        txtTanggalMulai = findViewById(R.id.txtTanggalMulai)
        txtTanggalSelesai = findViewById(R.id.txtTanggalSelesai)
        txtTotalHari = findViewById(R.id.txtTotalHari)
        etAlasan = findViewById(R.id.etAlasan)
        txtCounter = findViewById(R.id.txtCounter)
        btnUpload = findViewById(R.id.btnUpload)
        layoutFile = findViewById(R.id.layoutFile)
        txtFileName = findViewById(R.id.txtFileName)
        txtFileSize = findViewById(R.id.txtFileSize)
        btnDeleteFile = findViewById(R.id.btnDeleteFile)
        btnKirimCuti = findViewById(R.id.btnKirimCuti)
    }

    /**
     * Wires every control to its handler; each handler only changes fields and views, and nothing
     * is sent until btnKirimCuti is clicked.
     */
    private fun initAction() {
        btnBack.setOnClickListener { finish() }

        layoutJenisCuti.setOnClickListener {
            showJenisPengajuanDialog()
        }

        layoutTanggalMulai.setOnClickListener {
            showDatePicker(true)
        }

        layoutTanggalSelesai.setOnClickListener {
            showDatePicker(false)
        }

        btnUpload.setOnClickListener {
            filePickerLauncher.launch("*/*")
        }

        btnDeleteFile.setOnClickListener {
            // Only the reference is dropped; a copy already made in the cache directory by an
            // earlier submit stays there.
            selectedFileUri = null
            showUploadEmpty()
        }

        etAlasan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 250. The text is not cut here, so any limit has
                // to come from the layout.
                txtCounter.text = "${s?.length ?: 0}/250"
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        btnKirimCuti.setOnClickListener {
            kirimPengajuan()
        }

        // Shrinks the button to 97% for 100 ms on press and restores it on release or cancel.
        btnKirimCuti.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate()
                        .scaleX(0.97f)
                        .scaleY(0.97f)
                        .setDuration(100)
                        .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .start()
                }
            }
            // Returning false leaves the event unconsumed, so the click listener above still fires
            // and sends the request.
            false
        }
    }

    private fun showJenisPengajuanDialog() {
        AlertDialog.Builder(this)
            .setTitle("Pilih Jenis Pengajuan")
            .setItems(listPengajuan) { dialog, which ->
                selectedJenisPengajuan = listPengajuan[which]
                // Any name containing "izin" maps to "izin", otherwise "cuti"; with this list the
                // five "Izin …" entries give "izin" and the five "Cuti …" entries give "cuti".
                selectedKategori = if (selectedJenisPengajuan.lowercase(Locale.getDefault()).contains("izin")) "izin" else "cuti"

                txtJenisCuti.text = selectedJenisPengajuan
                txtJenisCuti.setTextColor(Color.parseColor("#07143D"))

                dialog.dismiss()
            }
            .show()
    }

    private fun showDatePicker(isStart: Boolean) {
        // The dialog always opens on today's date, not on a date picked earlier.
        val calendar = Calendar.getInstance()

        val datePicker = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val selectedCalendar = Calendar.getInstance()
                // Set to midnight, so two picked dates are whole days apart.
                selectedCalendar.set(year, month, dayOfMonth, 0, 0, 0)
                selectedCalendar.set(Calendar.MILLISECOND, 0)

                val sdf = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))

                if (isStart) {
                    tanggalMulai = selectedCalendar
                    txtTanggalMulai.text = sdf.format(selectedCalendar.time)
                    txtTanggalMulai.setTextColor(Color.parseColor("#07143D"))
                } else {
                    tanggalSelesai = selectedCalendar
                    txtTanggalSelesai.text = sdf.format(selectedCalendar.time)
                    txtTanggalSelesai.setTextColor(Color.parseColor("#07143D"))
                }

                // Runs after either date changes, so the total updates as soon as the second date
                // is chosen.
                hitungHari()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePicker.show()
    }

    private fun hitungHari() {
        // Until both dates are set, the total text and jumlahHari are left unchanged.
        val mulai = tanggalMulai ?: return
        val selesai = tanggalSelesai ?: return

        val diff = selesai.timeInMillis - mulai.timeInMillis
        // +1 counts both ends. For example, the 1st to the 3rd gives 2 + 1 = 3 days.
        jumlahHari = TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1

        // An end date one day before the start gives a diff of minus one day, so -1 + 1 = 0 and
        // this branch is taken; an end date equal to the start gives 0 + 1 = 1 day.
        if (jumlahHari <= 0) {
            jumlahHari = 0
            txtTotalHari.text = "0 hari"
            Toast.makeText(this, "Tanggal selesai tidak boleh sebelum tanggal mulai", Toast.LENGTH_SHORT).show()
        } else {
            txtTotalHari.text = "$jumlahHari hari"
        }
    }

    private fun showUploadEmpty() {
        btnUpload.visibility = View.VISIBLE
        layoutFile.visibility = View.GONE
        txtFileName.text = ""
        txtFileSize.text = ""
    }

    private fun showFileSelected() {
        btnUpload.visibility = View.GONE
        layoutFile.visibility = View.VISIBLE
    }

    private fun kirimPengajuan() {
        // The checks run in a fixed order and stop at the first failure: type, both dates, day
        // count, reason, then NIP. Only the reason is trimmed, so a reason of spaces counts as
        // empty.
        val alasan = etAlasan.text.toString().trim()

        if (selectedJenisPengajuan.isEmpty()) {
            Toast.makeText(this, "Pilih jenis pengajuan", Toast.LENGTH_SHORT).show()
            return
        }

        if (tanggalMulai == null || tanggalSelesai == null) {
            Toast.makeText(this, "Pilih tanggal pengajuan", Toast.LENGTH_SHORT).show()
            return
        }

        if (jumlahHari <= 0) {
            Toast.makeText(this, "Jumlah hari tidak valid", Toast.LENGTH_SHORT).show()
            return
        }

        if (alasan.isEmpty()) {
            etAlasan.error = "Alasan wajib diisi"
            return
        }

        // The NIP is read from the LOGIN preferences; a missing key gives "", which stops the
        // submit.
        val prefs = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = prefs.getString("NIP", "") ?: ""
        if (nip.isEmpty()) {
            Toast.makeText(this, "Data karyawan tidak ditemukan", Toast.LENGTH_SHORT).show()
            return
        }

        // Dates go to the server as year-month-day, for example 05 Mar 2024 on screen is sent as
        // 2024-03-05.
        val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val nipBody = nip.toRequestBody("text/plain".toMediaTypeOrNull())
        val kategoriBody = selectedKategori.toRequestBody("text/plain".toMediaTypeOrNull())
        val jenisBody = selectedJenisPengajuan.toRequestBody("text/plain".toMediaTypeOrNull())
        // The !! cannot fail here because both dates were checked for null above.
        val mulaiBody = sdfServer.format(tanggalMulai!!.time).toRequestBody("text/plain".toMediaTypeOrNull())
        val selesaiBody = sdfServer.format(tanggalSelesai!!.time).toRequestBody("text/plain".toMediaTypeOrNull())
        val jumlahBody = jumlahHari.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val alasanBody = alasan.toRequestBody("text/plain".toMediaTypeOrNull())

        // Disabled until one of the two callbacks re-enables it, which stops a second tap from
        // sending a duplicate request.
        btnKirimCuti.isEnabled = false
        btnKirimCuti.text = "Mengirim..."

        // The file is copied off the main thread, so a large attachment does not freeze the
        // screen. Retrofit still delivers the callbacks below on the main thread.
        Thread {
            // The cache copy happens inside this thread, and the call is only queued after the
            // copy has finished.
            val lampiranPart = selectedFileUri?.let { uri ->
                uriToMultipart(uri, "lampiran")
            }

            RetrofitClient.instance.ajukanCuti(
                nipBody,
                kategoriBody,
                jenisBody,
                mulaiBody,
                selesaiBody,
                jumlahBody,
                alasanBody,
                lampiranPart
            ).enqueue(object : Callback<ApiResponse> {
                override fun onResponse(
                    call: Call<ApiResponse>,
                    response: Response<ApiResponse>
                ) {
                    btnKirimCuti.isEnabled = true
                    btnKirimCuti.text = "Kirim Pengajuan"

                    // Success needs both an HTTP 2xx status and success == true in the body. A
                    // server message is shown if present, otherwise the default text.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val message = response.body()?.message
                            ?: "Pengajuan berhasil dikirim dan menunggu persetujuan admin."
                        showSuccessDialog(message)
                    } else {
                        val message = response.body()?.message ?: "Gagal mengirim pengajuan"
                        Toast.makeText(this@CutiActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }

                // Network or parsing failures land here; the button is restored the same way as in
                // onResponse.
                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                    btnKirimCuti.isEnabled = true
                    btnKirimCuti.text = "Kirim Pengajuan"
                    Toast.makeText(this@CutiActivity, "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                }
            })
        }.start()
    }

    /**
     * Shows the server's message in a custom dialog; its OK button is the only way out and closes
     * this screen as well.
     */
    private fun showSuccessDialog(message: String) {
        // A screen left while the request was out has no window to show the dialog on.
        if (isFinishing || isDestroyed) return

        val dialog = Dialog(this)

        dialog.setContentView(R.layout.dialog_success)
        // Not cancelable, so back or an outside tap cannot dismiss it without finishing the
        // activity.
        dialog.setCancelable(false)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val txt = dialog.findViewById<TextView>(R.id.txtSuccessMessage)
        val btnOk = dialog.findViewById<Button>(R.id.btnOkSuccess)

        txt.text = message

        btnOk.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.show()

        // The dialog width is 86% of the screen: on a 1080-pixel-wide screen, 1080 × 0.86 = 928.8,
        // which truncates to 928 pixels.
        val width = (resources.displayMetrics.widthPixels * 0.86).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Reads the provider's display name from the first cursor row, falling back to "File dipilih"
     * when the query returns null, has no rows or has no name column.
     */
    private fun getFileName(uri: Uri): String {
        var result = "File dipilih"

        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst() && index >= 0) {
                result = cursor.getString(index)
            }
        }

        return result
    }

    /**
     * Uses the SIZE column and formats it in MB from 1 MB upward, otherwise in whole KB. When the
     * size is unknown it stays 0, which shows as "0 KB".
     */
    private fun getFileSize(uri: Uri): String {
        var size = 0L

        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (cursor.moveToFirst() && index >= 0) {
                size = cursor.getLong(index)
            }
        }

        val kb = size / 1024.0
        val mb = kb / 1024.0

        // For example, 1,572,864 bytes gives 1536 KB and 1.5 MB, so "1.5 MB" is shown; 512,000
        // bytes gives 500 KB, so "500 KB" is shown.
        return if (mb >= 1) {
            String.format(Locale.getDefault(), "%.1f MB", mb)
        } else {
            String.format(Locale.getDefault(), "%.0f KB", kb)
        }
    }

    /**
     * Copies the content into the cache directory under its display name, then wraps that file as
     * a form part. A later file with the same name overwrites the earlier copy.
     */
    private fun uriToMultipart(uri: Uri, partName: String): MultipartBody.Part {
        val fileName = getFileName(uri)
        // Only the last path segment, so a provider-supplied name cannot leave the cache directory
        val file = File(cacheDir, File(fileName).name)

        // When the provider returns no stream, nothing is copied and the part is built from
        // whatever the file path already holds.
        contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // The provider's MIME type is used for the part, falling back to application/octet-stream
        // when it reports none.
        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())

        return MultipartBody.Part.createFormData(partName, file.name, requestBody)
    }

    // Fungsi untuk menyembunyikan keyboard saat klik di luar EditText
    private fun setupUI(view: View) {
        // Walks the whole view tree from the content root and gives every non-EditText view a
        // listener that hides the keyboard. Returning false keeps the touch flowing to the view's
        // own handlers.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
        }

        if (view is ViewGroup) {
            // The recursion covers views present when it runs, so views added to the tree later
            // get no listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the keyboard and clears focus, so
     * the focused field no longer shows a cursor.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }
}
