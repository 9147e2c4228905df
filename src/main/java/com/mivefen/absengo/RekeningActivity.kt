/*
 * Shows and edits the two values stored under NAMA_PEMILIK_REKENING and NOMOR_REKENING in the
 * "LOGIN" shared preferences. On create it fills both EditTexts from preferences when both values
 * are present. Otherwise it requests them from the server by NIP and caches the reply, falling
 * back to the stored values on any failure. Saving checks the fields and sends them with NIP
 * through updateRekeningGaji. On success it writes the server's values back to preferences and the
 * fields, while the button stays disabled until resetButton runs on every outcome. Any view that
 * is not an EditText hides the keyboard when touched.
 */
package com.mivefen.absengo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RekeningActivity : AppCompatActivity() {
    private lateinit var btnBack: ImageButton;
    private lateinit var edtNamaPemilik: EditText;
    private lateinit var edtNomorRekening: EditText;
    private lateinit var btnSimpanRekening: TextView;
    /**
     * Created lazily on first use, once the activity context exists. It is the same "LOGIN" file
     * that must already hold NIP for either network call to run.
     */
    private val pref by lazy {
        getSharedPreferences("LOGIN", MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rekening)

        // Hide the keyboard when touching outside input fields
        val rootView = findViewById<View>(android.R.id.content)

        // Walks the whole tree under the content root, so only views present after setContentView
        // get the keyboard-hiding listener.
        setupUI(rootView)

        btnBack = findViewById(R.id.btnBack)
        edtNamaPemilik = findViewById(R.id.edtNamaPemilik)
        edtNomorRekening = findViewById(R.id.edtNomorRekening)
        btnSimpanRekening = findViewById(R.id.btnSimpanRekening)

        btnBack.setOnClickListener {
            finish()
        }

        // Runs after the four findViewById calls because both load paths call setText on the
        // fields.
        if (isRekeningLoaded()) {
            loadRekeningLocal()
        } else {
            loadRekeningServer()
        }

        btnSimpanRekening.setOnClickListener {
            simpanRekeningGaji()
        }
    }

    /**
     * True only when both keys are non-empty: a stored name with an empty number gives false and
     * triggers a server fetch.
     */
    private fun isRekeningLoaded(): Boolean {
        val nama = pref.getString("NAMA_PEMILIK_REKENING", "") ?: ""
        val nomor = pref.getString("NOMOR_REKENING", "") ?: ""

        return nama.isNotEmpty() && nomor.isNotEmpty()
    }

    private fun loadRekeningLocal() {
        edtNamaPemilik.setText(
            pref.getString("NAMA_PEMILIK_REKENING", "")
        )

        edtNomorRekening.setText(
            pref.getString("NOMOR_REKENING", "")
        )
    }

    private fun loadRekeningServer() {
        // Without a NIP no request can be built, so whatever is stored locally is shown, possibly
        // two empty strings.
        val nip = pref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            loadRekeningLocal()
            return
        }

        RetrofitClient.instance
            .getRekeningGaji(nip)
            .enqueue(object : Callback<RekeningGajiResponse> {

                override fun onResponse(
                    call: Call<RekeningGajiResponse>,
                    response: Response<RekeningGajiResponse>
                ) {
                    val body = response.body()

                    // A reply counts as usable only with an HTTP 2xx status, a parsed body and
                    // success set to true. A 200 reply with success=false also falls back to local
                    // values.
                    if (response.isSuccessful && body != null && body.success) {
                        // A null data object yields empty strings, which are then cached;
                        // isRekeningLoaded stays false, so the next launch fetches again.
                        val namaPemilik = body.data?.nama_pemilik_rekening ?: ""
                        val nomorRekening = body.data?.nomor_rekening ?: ""

                        edtNamaPemilik.setText(namaPemilik)
                        edtNomorRekening.setText(nomorRekening)

                        pref.edit()
                            .putString("NAMA_PEMILIK_REKENING", namaPemilik)
                            .putString("NOMOR_REKENING", nomorRekening)
                            .apply()
                    } else {
                        loadRekeningLocal()
                    }
                }

                override fun onFailure(
                    call: Call<RekeningGajiResponse>,
                    t: Throwable
                ) {
                    loadRekeningLocal()
                }
            })
    }

    /**
     * Checks run in order (name, number, NIP) and stop at the first failure, so only one error
     * shows at a time.
     */
    private fun simpanRekeningGaji() {
        val namaPemilik = edtNamaPemilik.text.toString().trim()
        val nomorRekening = edtNomorRekening.text.toString().trim()

        if (namaPemilik.isEmpty()) {
            edtNamaPemilik.error = "Nama pemilik rekening wajib diisi"
            edtNamaPemilik.requestFocus()
            return
        }

        if (nomorRekening.isEmpty()) {
            edtNomorRekening.error = "Nomor rekening BCA wajib diisi"
            edtNomorRekening.requestFocus()
            return
        }

        val nip = pref.getString("NIP", "") ?: ""

        if (nip.isEmpty()) {
            CustomToast.show(
                this,
                "NIP tidak ditemukan, silakan login ulang",
                ToastType.ERROR
            )
            return
        }

        // Blocks repeated taps from sending duplicate updates while the request is pending.
        btnSimpanRekening.isEnabled = false
        btnSimpanRekening.text = "Menyimpan..."

        RetrofitClient.instance
            .updateRekeningGaji(
                nip,
                namaPemilik,
                nomorRekening
            )
            .enqueue(object : Callback<RekeningGajiResponse> {

                override fun onResponse(
                    call: Call<RekeningGajiResponse>,
                    response: Response<RekeningGajiResponse>
                ) {
                    // Re-enables the button before branching, so success, rejection and failure
                    // all restore it.
                    resetButton()

                    val body = response.body()

                    if (response.isSuccessful && body != null && body.success) {
                        // Values the server returns take priority. Each field falls back
                        // separately to the trimmed input when data or that field is null.
                        val namaSaved = body.data?.nama_pemilik_rekening ?: namaPemilik
                        val nomorSaved = body.data?.nomor_rekening ?: nomorRekening

                        pref.edit()
                            .putString("NAMA_PEMILIK_REKENING", namaSaved)
                            .putString("NOMOR_REKENING", nomorSaved)
                            .apply()

                        edtNamaPemilik.setText(namaSaved)
                        edtNomorRekening.setText(nomorSaved)

                        CustomToast.show(
                            this@RekeningActivity,
                            body.message,
                            ToastType.SUCCESS
                        )
                    } else {
                        CustomToast.show(
                            this@RekeningActivity,
                            body?.message ?: "Gagal menyimpan rekening",
                            ToastType.ERROR
                        )
                    }
                }

                override fun onFailure(
                    call: Call<RekeningGajiResponse>,
                    t: Throwable
                ) {
                    resetButton()

                    CustomToast.show(
                        this@RekeningActivity,
                        "Koneksi gagal: ${t.message}",
                        ToastType.ERROR
                    )
                }
            })
    }

    private fun resetButton() {
        btnSimpanRekening.isEnabled = true
        btnSimpanRekening.text = "Simpan Rekening BCA"
    }

    /**
     * Recursive: each ViewGroup passes every child back into setupUI, so the whole subtree is
     * covered.
     */
    private fun setupUI(view: View) {
        // EditTexts are skipped so tapping into a field does not close the keyboard it just
        // opened.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard()
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still run.
                false
            }
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupUI(view.getChildAt(i))
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        val view = currentFocus

        // If nothing has focus there is no window token to use, and the call does nothing.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    }
}
