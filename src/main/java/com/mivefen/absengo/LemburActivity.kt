/*
 * Collects an overtime request (date, start and end time, reason and an optional attachment) and
 * sends it to the server as a multipart form. Picker dialogs write the chosen values into fields
 * that are empty until chosen. Each time pick recomputes the shown duration. A picked file is
 * first copied into the app cache so it can be sent as a plain File. submitLembur checks that
 * every required field and the stored NIP are present, disables the send button for the length of
 * the asynchronous call, and on success shows a dialog that closes the screen.
 */
package com.mivefen.absengo

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.button.MaterialButton
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LemburActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var btnRiwayat: ImageButton
    private lateinit var layoutTanggalLembur: LinearLayout
    private lateinit var layoutJamMulai: LinearLayout
    private lateinit var layoutJamSelesai: LinearLayout
    private lateinit var txtTanggalLembur: TextView
    private lateinit var txtJamMulai: TextView
    private lateinit var txtJamSelesai: TextView
    private lateinit var txtTotalDurasi: TextView
    private lateinit var etAlasanLembur: EditText
    private lateinit var txtCounter: TextView
    private lateinit var btnUpload: LinearLayout
    private lateinit var layoutFile: LinearLayout
    private lateinit var txtFileName: TextView
    private lateinit var txtFileSize: TextView
    private lateinit var btnDeleteFile: ImageButton
    private lateinit var btnKirimLembur: MaterialButton

    /**
     * Holds the date as yyyy-MM-dd for the request; the empty string means no date has been picked
     * yet, and submitLembur relies on that.
     */
    private var selectedDate: String = ""
    /**
     * Both times hold HH:mm strings from the time picker, or empty until picked.
     */
    private var jamMulai: String = ""
    private var jamSelesai: String = ""
    private var selectedFile: File? = null
    private var selectedFileUri: Uri? = null

    /**
     * Shared by both pickers. The date picker overwrites only year, month and day, so the time
     * picker's starting hour and minute stay at the moment this object was created.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // Set at once, while selectedFile is only filled in after the background copy
            // finishes.
            selectedFileUri = uri
            // The copy is made off the main thread, so a large file does not freeze the screen.
            // The file row shows once it is done.
            Thread {
                val file = uriToFile(uri)
                runOnUiThread {
                    selectedFile = file

                    val fileName = getFileName(uri)
                    // Reads the size of the cached copy, not of the source; a copy that wrote
                    // nothing gives 0, shown as "0 KB".
                    val fileSize = selectedFile?.length() ?: 0L

                    txtFileName.text = fileName
                    txtFileSize.text = formatFileSize(fileSize)
                    layoutFile.visibility = View.VISIBLE
                }
            }.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lembur)

        val root = findViewById<View>(android.R.id.content)
        // Runs after setContentView, so the inflated view tree exists; views added to the tree
        // later do not get the keyboard-hiding listener.
        setupUI(root)

        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        initView()
        setupAction()
    }

    private fun initView() {
        btnBack = findViewById(R.id.btnBack)
        btnRiwayat = findViewById(R.id.btnRiwayat)

        layoutTanggalLembur = findViewById(R.id.layoutTanggalLembur)
        layoutJamMulai = findViewById(R.id.layoutJamMulai)
        layoutJamSelesai = findViewById(R.id.layoutJamSelesai)

        txtTanggalLembur = findViewById(R.id.txtTanggalLembur)
        txtJamMulai = findViewById(R.id.txtJamMulai)
        txtJamSelesai = findViewById(R.id.txtJamSelesai)
        txtTotalDurasi = findViewById(R.id.txtTotalDurasi)

        etAlasanLembur = findViewById(R.id.etAlasanLembur)
        txtCounter = findViewById(R.id.txtCounter)

        btnUpload = findViewById(R.id.btnUpload)
        layoutFile = findViewById(R.id.layoutFile)
        txtFileName = findViewById(R.id.txtFileName)
        txtFileSize = findViewById(R.id.txtFileSize)
        btnDeleteFile = findViewById(R.id.btnDeleteFile)

        btnKirimLembur = findViewById(R.id.btnKirimLembur)
    }

    private fun setupAction() {
        btnBack.setOnClickListener {
            finish()
        }

        layoutTanggalLembur.setOnClickListener {
            showDatePicker()
        }

        layoutJamMulai.setOnClickListener {
            showTimePicker(true)
        }

        layoutJamSelesai.setOnClickListener {
            showTimePicker(false)
        }

        btnUpload.setOnClickListener {
            pickFileLauncher.launch("*/*")
        }

        btnDeleteFile.setOnClickListener {
            // Clears both the URI and the cached File, so submitLembur sends no attachment part.
            selectedFileUri = null
            selectedFile = null
            layoutFile.visibility = View.GONE
        }

        etAlasanLembur.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // Shows the current length over 250 after every edit, such as "37/250".
                txtCounter.text = "$length/250"
            }
        })

        btnKirimLembur.setOnClickListener {
            submitLembur()
        }
    }

    private fun showDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The month passed back is zero-based, which is the form Calendar.set expects.
        val dialog = DatePickerDialog(this, { _, y, m, d ->
            calendar.set(y, m, d)

            val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The Indonesian locale gives Indonesian month names on screen, while the request
            // value above uses the numeric form.
            val displayFormat = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))

            selectedDate = apiFormat.format(calendar.time)
            txtTanggalLembur.text = displayFormat.format(calendar.time)
            txtTanggalLembur.setTextColor(Color.parseColor("#07143D"))

        }, year, month, day)

        dialog.show()
    }

    private fun showTimePicker(isMulai: Boolean) {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The final true argument selects the 24-hour clock, matching the HH:mm value built here.
        val dialog = TimePickerDialog(this, { _, h, m ->
            val time = String.format(Locale.getDefault(), "%02d:%02d", h, m)

            if (isMulai) {
                jamMulai = time
                txtJamMulai.text = time
                txtJamMulai.setTextColor(Color.parseColor("#07143D"))
            } else {
                jamSelesai = time
                txtJamSelesai.text = time
                txtJamSelesai.setTextColor(Color.parseColor("#07143D"))
            }

            // Called after either time changes. It shows nothing until both times are set.
            hitungDurasi()

        }, hour, minute, true)

        dialog.show()
    }

    private fun hitungDurasi() {
        if (jamMulai.isEmpty() || jamSelesai.isEmpty()) return

        // Both strings are parsed onto the same base day, so subtracting them gives only the
        // difference between the two times of day.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        val start = format.parse(jamMulai) ?: return
        val end = format.parse(jamSelesai) ?: return

        val selisihMillis = end.time - start.time
        // An end time before the start time means the overtime runs past midnight
        val finalMillis = if (selisihMillis < 0) selisihMillis + 24 * 60 * 60 * 1000 else selisihMillis
        // Whole hours come from integer division. For a start of 22:30 and an end of 01:15, the
        // difference is -21h15m, which becomes 2h45m after adding a day, so 2 hours and 165 % 60 =
        // 45 minutes, giving "2 jam 45 menit". Equal times give "0 jam".
        val jam = finalMillis / (60 * 60 * 1000)
        val menit = (finalMillis / (60 * 1000)) % 60

        txtTotalDurasi.text = if (menit > 0) "$jam jam $menit menit" else "$jam jam"
    }

    /**
     * Checks run in a fixed order and stop at the first missing value, so only one toast is shown
     * per tap.
     */
    private fun submitLembur() {
        val alasan = etAlasanLembur.text.toString().trim()

        if (selectedDate.isEmpty()) {
            toast("Tanggal lembur wajib dipilih")
            return
        }

        if (jamMulai.isEmpty()) {
            toast("Jam mulai wajib dipilih")
            return
        }

        if (jamSelesai.isEmpty()) {
            toast("Jam selesai wajib dipilih")
            return
        }

        if (alasan.isEmpty()) {
            toast("Alasan lembur wajib diisi")
            return
        }

        // The NIP is read from the LOGIN preferences. It is empty when missing, and then the
        // request is not sent.
        val sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE)
        val nip = sharedPreferences.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            toast("NIP tidak ditemukan, silakan login ulang")
            return
        }

        // Disabling the button keeps a second tap from sending a duplicate request while this one
        // is in flight; both callbacks re-enable it.
        btnKirimLembur.isEnabled = false
        btnKirimLembur.text = "Mengirim..."

        val nipBody = nip.toRequestBody("text/plain".toMediaTypeOrNull())
        val tanggalBody = selectedDate.toRequestBody("text/plain".toMediaTypeOrNull())
        val jamMulaiBody = jamMulai.toRequestBody("text/plain".toMediaTypeOrNull())
        val jamSelesaiBody = jamSelesai.toRequestBody("text/plain".toMediaTypeOrNull())
        val alasanBody = alasan.toRequestBody("text/plain".toMediaTypeOrNull())

        // Stays null when no file is cached, so the request is sent without a lampiran part.
        var filePart: MultipartBody.Part? = null

        selectedFile?.let { file ->
            val requestFile = file.asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )

            filePart = MultipartBody.Part.createFormData(
                "lampiran",
                file.name,
                requestFile
            )
        }

        RetrofitClient.instance.submitLembur(
            nipBody,
            tanggalBody,
            jamMulaiBody,
            jamSelesaiBody,
            alasanBody,
            filePart
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                btnKirimLembur.isEnabled = true
                btnKirimLembur.text = "Kirim Pengajuan"

                // Success needs both a 2xx status and a body whose success flag is true. For a
                // non-2xx status Retrofit leaves body() null, so the fallback text is shown.
                if (response.isSuccessful && response.body()?.success == true) {
                    val pesan = response.body()?.message
                        ?: "Pengajuan lembur Anda berhasil dikirim."

                    showSuccessDialog(pesan)
                } else {
                    val pesanError = response.body()?.message ?: "Gagal mengirim pengajuan"
                    toast(pesanError)
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                btnKirimLembur.isEnabled = true
                btnKirimLembur.text = "Kirim Pengajuan"
                // Covers network and conversion failures, which never reach onResponse.
                toast("Error: ${t.message}")
            }
        })
    }

    private fun showSuccessDialog(message: String) {
        // A screen left while the request was out has no window to show the dialog on.
        if (isFinishing || isDestroyed) return

        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_success)
        // Not cancelable, so the only way out is the OK button, which also finishes the activity.
        dialog.setCancelable(false)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val txtSuccessMessage = dialog.findViewById<TextView>(R.id.txtSuccessMessage)
        val btnOkSuccess = dialog.findViewById<Button>(R.id.btnOkSuccess)

        txtSuccessMessage.text = message

        btnOkSuccess.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // The layout width is set after show so the window size is applied to the live dialog. For
        // a 1080 px wide screen, 1080 × 0.86 gives 928 px.
        dialog.show()

        val width = (resources.displayMetrics.widthPixels * 0.86).toInt()
        dialog.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun uriToFile(uri: Uri): File {
        // Taking File(...).name keeps only the last path segment, so a display name containing
        // slashes cannot point outside cacheDir. Empty, "." and ".." fall back to the default
        // name.
        val fileName = File(getFileName(uri)).name
            .takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: "lampiran_lembur"
        // A later pick with the same name overwrites the earlier cached copy.
        val file = File(cacheDir, fileName)

        // When the resolver returns no stream, nothing is written and the returned File may not
        // exist.
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }

        return file
    }

    private fun getFileName(uri: Uri): String {
        var name = "lampiran_lembur"
        // Falls back to the default name when the query gives no cursor, no rows or no
        // DISPLAY_NAME column.
        val cursor = contentResolver.query(uri, null, null, null, null)

        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIndex >= 0) {
                name = it.getString(nameIndex)
            }
        }

        return name
    }

    /**
     * Uses 1024-based units. For example, 1,572,864 bytes gives "1.5 MB" and 512,000 bytes gives
     * "500 KB".
     */
    private fun formatFileSize(size: Long): String {
        val kb = size / 1024.0
        val mb = kb / 1024.0

        return if (mb >= 1) {
            String.format(Locale.getDefault(), "%.1f MB", mb)
        } else {
            String.format(Locale.getDefault(), "%.0f KB", kb)
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Walks the view tree recursively and puts a touch listener on every non-EditText view, so a
     * tap outside a text field hides the keyboard while a tap on a field keeps it open.
     */
    private fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                // Returning false leaves the touch unconsumed, so buttons and rows still receive
                // their clicks.
                false
            }
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Only a focused view has a window token to hide the keyboard from. Clearing its focus
        // afterwards stops the keyboard from reopening on that field.
        val view = currentFocus

        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }
}
