package com.mivefen.absengo

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.mivefen.absengo.databinding.ActivityLoginBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Signs the employee in and keeps the session in the LOGIN preferences; a stored NIP skips
 * straight to the dashboard.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private var isPasswordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs = getSharedPreferences("LOGIN", MODE_PRIVATE)
        if (!prefs.getString("NIP", "").isNullOrEmpty()) {
            openMain()
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnShowPassword.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            binding.edtPassword.transformationMethod =
                if (isPasswordVisible) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(
                if (isPasswordVisible) R.drawable.hide else R.drawable.show
            )
            binding.edtPassword.setSelection(binding.edtPassword.text.length)
        }

        binding.btnLogin.setOnClickListener {
            login()
        }
    }

    private fun login() {
        val email = binding.edtEmail.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim()

        if (email.isEmpty() || password.isEmpty()) {
            CustomToast.show(this, "Email dan password wajib diisi", ToastType.ERROR)
            return
        }

        binding.btnLogin.isEnabled = false

        RetrofitClient.instance.login(email, password)
            .enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    binding.btnLogin.isEnabled = true

                    val body = response.body()
                    val user = body?.user

                    if (response.isSuccessful && body?.success == true && user != null) {
                        val editor = getSharedPreferences("LOGIN", MODE_PRIVATE).edit()
                            .putString("NIP", user.nip)
                            .putString("NAMA", user.nama)
                            .putString("JABATAN", user.jabatan)
                            .putString("FOTO", user.foto)
                            .putString("EMAIL", user.email)
                            .putString("TOKEN", body.token)

                        // Gson leaves a missing list null despite the non-null type.
                        if (!user.face_descriptor.isNullOrEmpty()) {
                            editor.putString("FACE_DESCRIPTOR", Gson().toJson(user.face_descriptor))
                                .putString("FACE_DESCRIPTOR_NIP", user.nip)
                        }
                        editor.apply()

                        openMain()
                    } else {
                        CustomToast.show(
                            this@LoginActivity,
                            body?.message ?: "Email atau password salah",
                            ToastType.ERROR
                        )
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    binding.btnLogin.isEnabled = true
                    CustomToast.show(
                        this@LoginActivity,
                        "Koneksi gagal: ${t.message}",
                        ToastType.ERROR
                    )
                }
            })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
