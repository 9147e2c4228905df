/*
 * Collects a reimbursement request: an item chosen from jenisPengeluaran, a date from a picker,
 * the amount and description typed in, and one attached file, then passes them as multipart parts
 * to RetrofitClient.instance.storeReimburse. onCreate runs initView before initAction and
 * showUploadEmpty, because both of those read the lateinit view fields. The dialogs and the file
 * picker write selectedJenis, selectedTanggal and selectedFileUri, and submitReimburse reads all
 * three. On a successful reply a success dialog closes the screen; on any other reply the user
 * gets a toast and can send again.
 */
package com.mivefen.absengo

import android.app.DatePickerDialog
import android.app.Dialog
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
import androidx.appcompat.app.AlertDialog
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

class ReimburseActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var btnRiwayat: ImageButton
    private lateinit var layoutJenis: LinearLayout
    private lateinit var txtJenis: TextView
    private lateinit var layoutTanggal: LinearLayout
    private lateinit var txtTanggal: TextView
    private lateinit var etJumlah: EditText
    private lateinit var etDeskripsi: EditText
    private lateinit var txtCounter: TextView
    private lateinit var btnUpload: LinearLayout
    private lateinit var layoutFile: LinearLayout
    private lateinit var txtFileName: TextView
    private lateinit var txtFileSize: TextView
    private lateinit var btnDeleteFile: ImageButton
    private lateinit var btnKirim: MaterialButton

    /**
     * Null means no attachment is chosen. The picker sets it and the delete button clears it, and
     * submitReimburse stops with a toast while it is null.
     */
    private var selectedFileUri: Uri? = null
    /**
     * Stays as initialised until showJenisDialog assigns an entry of jenisPengeluaran, and
     * submitReimburse refuses to send while it isEmpty().
     */
    private var selectedJenis = ""
    /**
     * Holds the yyyy-MM-dd form that is sent to the server, while txtTanggal shows a separate
     * display form of the same day.
     */
    private var selectedTanggal = ""

    /**
     * The dialog's click index is looked up in this array, so the order of entries is the order
     * shown to the user.
     */
    private val jenisPengeluaran = arrayOf(
        "Transportasi",
        "Makan / Konsumsi",
        "Hotel / Penginapan",
        "Bensin",
        "Parkir",
        "Tol",
        "Alat Kerja",
        "Lainnya"
    )

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Cancelling the picker delivers null, which leaves the previous
     * selection and views as they were.
     */
    private val pickFileLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                selectedFileUri = it
                // Name and size each run their own content resolver query on the same Uri.
                txtFileName.text = getFileName(it)
                txtFileSize.text = getFileSize(it)
                showFileSelected()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reimburse)

        val rootView = findViewById<View>(android.R.id.content)
        // Called after setContentView so the whole inflated tree gets the keyboard-hiding touch
        // listener. Views added to the tree later are not covered.
        setupUI(rootView)

        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT

        // Light status bar appearance makes the system draw dark icons over the transparent bar.
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true

        // This must come before initAction and showUploadEmpty, which would otherwise throw
        // UninitializedPropertyAccessException on the lateinit fields.
        initView()
        initAction()
        showUploadEmpty()
    }

    private fun initView() {
        btnBack = findViewById(R.id.btnBack)
        btnRiwayat = findViewById(R.id.btnRiwayat)

        layoutJenis = findViewById(R.id.layoutJenis)
        txtJenis = findViewById(R.id.txtJenis)

        layoutTanggal = findViewById(R.id.layoutTanggal)
        txtTanggal = findViewById(R.id.txtTanggal)

        etJumlah = findViewById(R.id.etJumlah)
        etDeskripsi = findViewById(R.id.etDeskripsi)
        txtCounter = findViewById(R.id.txtCounter)

        btnUpload = findViewById(R.id.btnUpload)
        layoutFile = findViewById(R.id.layoutFile)
        txtFileName = findViewById(R.id.txtFileName)
        txtFileSize = findViewById(R.id.txtFileSize)
        btnDeleteFile = findViewById(R.id.btnDeleteFile)

        btnKirim = findViewById(R.id.btnKirim)
    }

    private fun initAction() {
        btnBack.setOnClickListener {
            finish()
        }

        btnRiwayat.setOnClickListener {
        }

        layoutJenis.setOnClickListener {
            showJenisDialog()
        }

        layoutTanggal.setOnClickListener {
            showDatePicker()
        }

        btnUpload.setOnClickListener {
            pickFileLauncher.launch("*/*")
        }

        btnDeleteFile.setOnClickListener {
            // Clearing the Uri is all submitReimburse checks, and showUploadEmpty also blanks the
            // old name and size labels.
            selectedFileUri = null
            showUploadEmpty()
        }

        etDeskripsi.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shows the current length against 250, for example 12 characters gives "12/250".
                // It only displays the count.
                txtCounter.text = "${s?.length ?: 0}/250"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        btnKirim.setOnClickListener {
            submitReimburse()
        }
    }

    /**
     * showUploadEmpty and showFileSelected switch between two views, so only the upload button or
     * the file row is visible at a time.
     */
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

    private fun showJenisDialog() {
        AlertDialog.Builder(this)
            .setTitle("Pilih Jenis Pengeluaran")
            .setItems(jenisPengeluaran) { dialog, which ->
                selectedJenis = jenisPengeluaran[which]
                txtJenis.text = selectedJenis
                // Changes the text from its placeholder colour once a real choice exists, in the
                // same way as the date label.
                txtJenis.setTextColor(Color.parseColor("#07143D"))
                dialog.dismiss()
            }
            .show()
    }

    private fun showDatePicker() {
        // The picker opens on today's date.
        val calendar = Calendar.getInstance()

        val datePicker = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val selectedCalendar = Calendar.getInstance()
                // The picker's month is 0-based, as Calendar.set expects, so it is passed on
                // unchanged.
                selectedCalendar.set(year, month, dayOfMonth)

                val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // The sent value uses the device locale, while the label always uses the id-ID
                // locale for month names.
                val displayDateFormat = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))

                selectedTanggal = apiDateFormat.format(selectedCalendar.time)
                txtTanggal.text = displayDateFormat.format(selectedCalendar.time)
                txtTanggal.setTextColor(Color.parseColor("#07143D"))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePicker.show()
    }

    /**
     * Checks run in a fixed order and the first failure returns, so the user sees one message at a
     * time. The amount is sent as the trimmed text and is never parsed as a number.
     */
    private fun submitReimburse() {
        val jumlahText = etJumlah.text.toString().trim()
        val deskripsi = etDeskripsi.text.toString().trim()
        val fileUri = selectedFileUri

        if (selectedJenis.isEmpty()) {
            Toast.makeText(this, "Jenis pengeluaran wajib dipilih", Toast.LENGTH_SHORT).show()
            return
        }

        if (selectedTanggal.isEmpty()) {
            Toast.makeText(this, "Tanggal wajib dipilih", Toast.LENGTH_SHORT).show()
            return
        }

        if (jumlahText.isEmpty()) {
            // Problems in the text fields are reported on the field itself, while missing
            // selections get a toast.
            etJumlah.error = "Jumlah wajib diisi"
            return
        }

        if (deskripsi.isEmpty()) {
            etDeskripsi.error = "Deskripsi wajib diisi"
            return
        }

        if (fileUri == null) {
            Toast.makeText(this, "Lampiran bukti wajib diupload", Toast.LENGTH_SHORT).show()
            return
        }

        val sharedPref = getSharedPreferences("LOGIN", Context.MODE_PRIVATE)
        // A missing key returns the "" default, so the isEmpty check below covers both an absent
        // and a blank NIP.
        val nip = sharedPref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            Toast.makeText(this, "NIP tidak ditemukan, silakan login ulang", Toast.LENGTH_SHORT).show()
            return
        }

        // The button stays disabled until one of the Retrofit callbacks re-enables it, which
        // blocks a second submit while the first is in flight.
        btnKirim.isEnabled = false
        btnKirim.text = "Mengirim..."

        // The file is copied off the main thread, so a large attachment does not freeze the
        // screen. Retrofit still delivers the callbacks below on the main thread.
        Thread {
            // Runs the blocking copy into cacheDir, which is the reason this block is on a worker
            // thread.
            val file = uriToFile(fileUri)
            // Providers that report no type make the part fall back to application/octet-stream.
            val mimeType = contentResolver.getType(fileUri) ?: "application/octet-stream"

            // Each text field becomes its own text/plain part.
            val nipBody = nip.toRequestBody("text/plain".toMediaTypeOrNull())
            val jenisBody = selectedJenis.toRequestBody("text/plain".toMediaTypeOrNull())
            val tanggalBody = selectedTanggal.toRequestBody("text/plain".toMediaTypeOrNull())
            val jumlahBody = jumlahText.toRequestBody("text/plain".toMediaTypeOrNull())
            val deskripsiBody = deskripsi.toRequestBody("text/plain".toMediaTypeOrNull())

            val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())

            // The file part uses the form field "lampiran" and the name of the cached copy as its
            // filename.
            val lampiranPart = MultipartBody.Part.createFormData(
                "lampiran",
                file.name,
                requestFile
            )

            // enqueue returns at once, so the worker thread ends after the request is queued.
            RetrofitClient.instance
                .storeReimburse(
                    nipBody,
                    jenisBody,
                    tanggalBody,
                    jumlahBody,
                    deskripsiBody,
                    lampiranPart
                )
                .enqueue(object : Callback<ApiResponse> {
                    override fun onResponse(
                        call: Call<ApiResponse>,
                        response: Response<ApiResponse>
                    ) {
                        // Both callbacks restore the button first, so a retry is possible whatever
                        // the outcome.
                        btnKirim.isEnabled = true
                        btnKirim.text = "Kirim Pengajuan"

                        // Success needs both an HTTP 2xx and a body whose success is true. A 2xx
                        // reply with success false or a null body goes to the error branch.
                        if (response.isSuccessful && response.body()?.success == true) {
                            val message = response.body()?.message
                                ?: "Pengajuan reimburse Anda berhasil dikirim dan menunggu persetujuan admin."

                            showSuccessDialog(message)
                        } else {
                            // For non-2xx replies Retrofit's body() is null, so the generic text
                            // is shown.
                            val errorMessage = response.body()?.message
                                ?: "Gagal mengirim pengajuan"

                            Toast.makeText(
                                this@ReimburseActivity,
                                errorMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Called for network errors and for failures to convert the response.
                    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                        btnKirim.isEnabled = true
                        btnKirim.text = "Kirim Pengajuan"

                        Toast.makeText(
                            this@ReimburseActivity,
                            "Error: ${t.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }.start()
    }

    private fun showSuccessDialog(message: String) {
        // A screen left while the request was out has no window to show the dialog on.
        if (isFinishing || isDestroyed) return

        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_success)
        // Not cancelable, so only the OK button closes it, and that button also finishes the
        // activity.
        dialog.setCancelable(false)
        // A transparent window background lets the rounded shape of the layout show through.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val txtMessage = dialog.findViewById<TextView>(R.id.txtSuccessMessage)
        val btnOk = dialog.findViewById<Button>(R.id.btnOkSuccess)

        txtMessage.text = message

        btnOk.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.show()

        // The width is 86% of the screen. For example, 1080 px gives 928.8, which becomes 928
        // after toInt().
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.86).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // Copies the picked content into the cache directory so it can be uploaded as a file
    private fun uriToFile(uri: Uri): File {
        // Wrapping the name in File(...).name drops any path segments, so "a/b.pdf" becomes
        // "b.pdf" and the copy stays directly in cacheDir.
        val fileName = File(getFileName(uri)).name
        // An earlier copy with the same display name is overwritten.
        val file = File(cacheDir, fileName)

        // use closes both streams even when copyTo throws.
        contentResolver.openInputStream(uri).use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
        }

        return file
    }

    private fun getFileName(uri: Uri): String {
        // Kept when the provider returns no cursor, no rows or no DISPLAY_NAME column.
        var name = "lampiran_reimburse"

        val cursor = contentResolver.query(uri, null, null, null, null)

        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)

            // getColumnIndex returns -1 for a missing column, and the index test rejects that.
            if (it.moveToFirst() && nameIndex >= 0) {
                name = it.getString(nameIndex)
            }
        }

        return name
    }

    private fun getFileSize(uri: Uri): String {
        // Stays 0 if the size is unknown, which yields "0 KB".
        var sizeInBytes = 0L

        val cursor = contentResolver.query(uri, null, null, null, null)

        cursor?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)

            if (it.moveToFirst() && sizeIndex >= 0) {
                sizeInBytes = it.getLong(sizeIndex)
            }
        }

        // For example, 2,621,440 bytes gives 2560 KB and 2.5 MB, so the result is "2.5 MB".
        // 512,000 bytes gives 500 KB and about 0.49 MB, so it is shown as "500 KB".
        val sizeInKb = sizeInBytes / 1024.0
        val sizeInMb = sizeInKb / 1024.0

        return if (sizeInMb >= 1) {
            String.format(Locale.getDefault(), "%.1f MB", sizeInMb)
        } else {
            String.format(Locale.getDefault(), "%.0f KB", sizeInKb)
        }
    }

    // Hides the keyboard when any view other than an EditText is touched
    private fun setupUI(view: View) {
        // EditTexts are skipped so that tapping a field still brings up the keyboard. Returning
        // false leaves the touch unconsumed, so clicks and scrolling still work.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
        }

        // Recurses through every descendant of a ViewGroup. A ViewGroup also gets its own
        // listener, since it is not an EditText.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus

        // Nothing happens when no view has focus, because there is then no window token to hide
        // the keyboard from.
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            // Clearing focus removes the cursor from the field that had the keyboard open.
            currentFocus.clearFocus()
        }
    }
}
