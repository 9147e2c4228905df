/*
 * Runs a three-step password change: request an OTP for the stored login email, verify a six-digit
 * code, then submit a new password. currentStep decides which layout is visible and what btnNext
 * does. Only showOtpStep and showPasswordStep advance it, each after a successful server response.
 * The code is typed into edtOtp and mirrored into six boxes, and a text watcher starts
 * verification once six characters are present, with isVerifyingOtp blocking duplicate requests. A
 * successful reset returns RESULT_OK with success and message extras and finishes the activity.
 */
package com.mivefen.absengo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UbahPasswordActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var btnNext: TextView
    private lateinit var txtSubtitle: TextView

    private lateinit var layoutEmail: LinearLayout
    private lateinit var layoutOtp: LinearLayout
    private lateinit var layoutPassword: LinearLayout
    private lateinit var otpInputContainer: View

    private lateinit var edtEmail: EditText
    private lateinit var edtOtp: EditText
    private lateinit var edtPassword: EditText
    private lateinit var edtConfirmPassword: EditText
    private lateinit var otpBoxes: List<TextView>

    /**
     * Read once from the LOGIN preferences in onCreate; every request sends this value, not the
     * edtEmail text, so edits to that field are never submitted.
     */
    private var emailLogin: String = ""
    /**
     * 1 is the email step, 2 the OTP step, 3 the new-password step.
     */
    private var currentStep: Int = 1
    /**
     * True only between setOtpLoading(true) and setOtpLoading(false); while set, a second
     * verification cannot start and the OTP field is not refocused.
     */
    private var isVerifyingOtp: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubah_password)

        // initView must run first because every later call touches the lateinit views it assigns.
        initView()
        loadEmailLogin()
        setupOtpInput()
        setupClick()
    }

    private fun initView() {
        btnBack = findViewById(R.id.btnBack)
        btnNext = findViewById(R.id.btnNext)
        txtSubtitle = findViewById(R.id.txtSubtitle)

        layoutEmail = findViewById(R.id.layoutEmail)
        layoutOtp = findViewById(R.id.layoutOtp)
        layoutPassword = findViewById(R.id.layoutPassword)
        otpInputContainer = findViewById(R.id.otpInputContainer)

        edtEmail = findViewById(R.id.edtEmail)
        edtOtp = findViewById(R.id.edtOtp)
        edtPassword = findViewById(R.id.edtPassword)
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword)

        otpBoxes = listOf(
            findViewById(R.id.otpBox1),
            findViewById(R.id.otpBox2),
            findViewById(R.id.otpBox3),
            findViewById(R.id.otpBox4),
            findViewById(R.id.otpBox5),
            findViewById(R.id.otpBox6)
        )
    }

    private fun loadEmailLogin() {
        val sharedPref = getSharedPreferences("LOGIN", Context.MODE_PRIVATE)
        // A missing key or null value becomes "", which the step 1 blank check then rejects before
        // any request.
        emailLogin = sharedPref.getString("EMAIL", "") ?: ""

        edtEmail.setText(emailLogin)
    }

    private fun setupClick() {
        btnBack.setOnClickListener {
            finish()
        }

        btnNext.setOnClickListener {
            when (currentStep) {
                1 -> {
                    // Guards against sending an OTP request with no account email.
                    if (emailLogin.isBlank()) {
                        CustomToast.show(this, "Email akun tidak ditemukan", ToastType.ERROR)
                        return@setOnClickListener
                    }

                    requestOtp()
                }

                2 -> {
                    // Untuk step OTP, verifikasi dilakukan otomatis saat 6 digit lengkap.
                    // Tombol utama disembunyikan pada step ini.
                }

                3 -> {
                    // Both fields are trimmed, so surrounding spaces neither count toward the
                    // length rule nor reach the server.
                    val password = edtPassword.text.toString().trim()
                    val konfirmasi = edtConfirmPassword.text.toString().trim()

                    // For example "abc12" has length 5 and is rejected here before any network
                    // call.
                    if (password.length < 6) {
                        CustomToast.show(this, "Password minimal 6 karakter", ToastType.ERROR)
                        return@setOnClickListener
                    }

                    if (password != konfirmasi) {
                        CustomToast.show(this, "Konfirmasi password tidak sama", ToastType.ERROR)
                        return@setOnClickListener
                    }

                    resetPassword(password, konfirmasi)
                }
            }
        }

        // Tapping the box row refocuses edtOtp so the keyboard returns after it was hidden.
        otpInputContainer.setOnClickListener {
            if (isVerifyingOtp) return@setOnClickListener

            focusOtpInput()
        }
    }

    private fun setupOtpInput() {
        edtOtp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val otp = s?.toString().orEmpty()
                updateOtpBoxes(otp)

                // Clearing the field (after an error or on entering step 2) yields length 0, so it
                // never triggers a request; the step check stops stray input in other steps.
                if (currentStep == 2 && otp.length == 6 && !isVerifyingOtp) {
                    hideKeyboard()
                    verifyOtp(otp)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun updateOtpBoxes(otp: String) {
        // For input "123", boxes 1–3 show the digits, box 4 is selected as the cursor and boxes
        // 5–6 stay empty.
        otpBoxes.forEachIndexed { index, textView ->
            textView.text = otp.getOrNull(index)?.toString().orEmpty()

            // No box is selected while verifying or once all six digits are filled.
            textView.isSelected = !isVerifyingOtp &&
                    otp.length < 6 &&
                    index == otp.length
        }
    }

    private fun requestOtp() {
        // Disables btnNext so repeated taps cannot queue several OTP requests.
        setLoading(true, "Selanjutnya")

        val api = RetrofitClient.instance

        api.requestPasswordOtp(emailLogin).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                // Loading is cleared before inspecting the body, so the button is re-enabled on
                // both success and error.
                setLoading(false, "Selanjutnya")

                val body = response.body()

                // All three checks must pass; on an HTTP error status Retrofit's body() is null,
                // so the fallback message is shown.
                if (response.isSuccessful && body != null && body.success) {
                    CustomToast.show(this@UbahPasswordActivity, body.message, ToastType.SUCCESS)
                    showOtpStep()
                } else {
                    val message = body?.message ?: "Gagal mengirim OTP"
                    CustomToast.show(this@UbahPasswordActivity, message, ToastType.ERROR)
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                setLoading(false, "Selanjutnya")

                CustomToast.show(
                    this@UbahPasswordActivity,
                    "Koneksi gagal: ${t.message}",
                    ToastType.ERROR
                )
            }
        })
    }

    private fun verifyOtp(otp: String) {
        // Second guard so a call made while a request is pending returns without starting another.
        if (isVerifyingOtp) return

        setOtpLoading(true)

        val api = RetrofitClient.instance

        api.verifyPasswordOtp(emailLogin, otp).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                val body = response.body()

                if (response.isSuccessful && body != null && body.success) {
                    // Must precede showPasswordStep, because setOtpLoading rewrites the subtitle
                    // and showPasswordStep then replaces it with the step 3 text.
                    setOtpLoading(false)

                    CustomToast.show(this@UbahPasswordActivity, body.message, ToastType.SUCCESS)
                    showPasswordStep()
                } else {
                    val message = body?.message ?: "Kode OTP salah atau sudah kedaluwarsa"
                    // The failure branch stays on step 2 and lets the user retype the code.
                    showOtpError(message)
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // Network failures go through the same reset-and-refocus path as a rejected code.
                showOtpError("Koneksi gagal: ${t.message}")
            }
        })
    }

    private fun showOtpError(message: String) {
        setOtpLoading(false)

        CustomToast.show(this, message, ToastType.ERROR)

        // Clearing fires the text watcher; since isVerifyingOtp is already false, the boxes empty
        // and box 1 becomes selected.
        edtOtp.text.clear()
        focusOtpInput()
    }

    private fun resetPassword(password: String, konfirmasi: String) {
        setLoading(true, "Simpan Password")

        val api = RetrofitClient.instance

        api.resetPassword(emailLogin, password, konfirmasi).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                setLoading(false, "Simpan Password")

                val body = response.body()

                if (response.isSuccessful && body != null && body.success) {
                    // The caller reads these extras from the result; the activity closes only on a
                    // confirmed success.
                    val resultIntent = Intent().apply {
                        putExtra("success", true)
                        putExtra("message", body.message)
                    }

                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else {
                    // On failure the user stays on step 3 with the typed passwords kept.
                    val message = body?.message ?: "Gagal mengubah password"
                    CustomToast.show(this@UbahPasswordActivity, message, ToastType.ERROR)
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                setLoading(false, "Simpan Password")

                CustomToast.show(
                    this@UbahPasswordActivity,
                    "Koneksi gagal: ${t.message}",
                    ToastType.ERROR
                )
            }
        })
    }

    private fun showOtpStep() {
        currentStep = 2

        layoutEmail.visibility = View.GONE
        layoutOtp.visibility = View.VISIBLE
        layoutPassword.visibility = View.GONE

        // Hidden on step 2 because verification starts from the text watcher, not from this
        // button.
        btnNext.visibility = View.GONE

        // Starts the step with empty boxes even if earlier text was left in the field.
        edtOtp.text.clear()

        txtSubtitle.text = "Masukkan kode OTP yang sudah dikirim ke email Anda."

        focusOtpInput()
    }

    private fun showPasswordStep() {
        currentStep = 3

        layoutEmail.visibility = View.GONE
        layoutOtp.visibility = View.GONE
        layoutPassword.visibility = View.VISIBLE

        btnNext.visibility = View.VISIBLE
        btnNext.text = "Simpan Password"

        txtSubtitle.text = "OTP berhasil diverifikasi. Buat password baru untuk akun Anda."

        edtPassword.requestFocus()
        // Showing the keyboard is deferred until after the focus request has been processed.
        edtPassword.post {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edtPassword, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun focusOtpInput() {
        edtOtp.post {
            // The posted block runs later, so state is checked again; a step change or a pending
            // verification in between cancels the focus.
            if (currentStep != 2 || isVerifyingOtp) return@post

            edtOtp.requestFocus()
            // Places the cursor at the end so new digits append rather than insert.
            edtOtp.setSelection(edtOtp.text.length)

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edtOtp, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses edtOtp's window token; it is called only from the OTP watcher before verifying.
        imm.hideSoftInputFromWindow(edtOtp.windowToken, 0)
    }

    private fun setOtpLoading(isLoading: Boolean) {
        isVerifyingOtp = isLoading

        // Disabling the field stops input while the code is being checked.
        edtOtp.isEnabled = !isLoading

        otpBoxes.forEach { box ->
            box.alpha = if (isLoading) 0.55f else 1f
        }

        txtSubtitle.text = when {
            isLoading -> "Sedang memverifikasi kode OTP..."
            else -> "Masukkan kode OTP yang sudah dikirim ke email Anda."
        }

        // Redraws the boxes so the selection highlight follows the new isVerifyingOtp value.
        updateOtpBoxes(edtOtp.text.toString())
    }

    /**
     * normalText is restored when loading ends, letting steps 1 and 3 share this with different
     * labels.
     */
    private fun setLoading(isLoading: Boolean, normalText: String) {
        btnNext.isEnabled = !isLoading
        btnNext.alpha = if (isLoading) 0.7f else 1f
        btnNext.text = if (isLoading) "Mohon tunggu..." else normalText
    }
}
