package com.mivefen.absengo

import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.mivefen.absengo.databinding.ActivityEditProfileBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the name, email and photo kept in the LOGIN preferences and on the server. The jabatan
 * is shown read only: the API has no field for it.
 */
class EditProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditProfileBinding

    private val prefs by lazy {
        getSharedPreferences("LOGIN", MODE_PRIVATE)
    }

    private var selectedPhotoUri: Uri? = null

    private val pickPhotoLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                selectedPhotoUri = uri
                binding.imgProfile.setImageURI(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.etNama.setText(prefs.getString("NAMA", ""))
        binding.etEmail.setText(prefs.getString("EMAIL", ""))
        binding.etJabatan.setText(prefs.getString("JABATAN", ""))
        binding.etJabatan.isEnabled = false

        val foto = prefs.getString("FOTO", "") ?: ""
        if (foto.isNotEmpty()) {
            Glide.with(this)
                .load(foto)
                .placeholder(R.drawable.usr)
                .error(R.drawable.usr)
                .into(binding.imgProfile)
        } else {
            binding.imgProfile.setImageResource(R.drawable.usr)
        }

        binding.btnBack.setOnClickListener { finish() }

        binding.btnEditPhoto.setOnClickListener {
            pickPhotoLauncher.launch("image/*")
        }

        binding.btnSimpan.setOnClickListener {
            simpanProfile()
        }
    }

    private fun simpanProfile() {
        val nama = binding.etNama.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()

        if (nama.isEmpty()) {
            binding.etNama.error = "Nama wajib diisi"
            return
        }
        if (email.isEmpty()) {
            binding.etEmail.error = "Email wajib diisi"
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etEmail.error = "Format email tidak valid"
            return
        }

        val fotoPart = selectedPhotoUri?.let { uri ->
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            val mimeType = contentResolver.getType(uri) ?: "image/jpeg"
            MultipartBody.Part.createFormData(
                "foto",
                "foto_profil.jpg",
                bytes.toRequestBody(mimeType.toMediaTypeOrNull())
            )
        }

        binding.btnSimpan.isEnabled = false
        binding.btnSimpan.text = "Menyimpan..."

        RetrofitClient.instance.updateProfile(
            "Bearer ${prefs.getString("TOKEN", "")}",
            nama.toRequestBody("text/plain".toMediaTypeOrNull()),
            email.toRequestBody("text/plain".toMediaTypeOrNull()),
            fotoPart
        ).enqueue(object : Callback<UpdateProfileResponse> {
            override fun onResponse(
                call: Call<UpdateProfileResponse>,
                response: Response<UpdateProfileResponse>
            ) {
                resetButton()
                val body = response.body()

                if (response.isSuccessful && body != null && body.success) {
                    prefs.edit()
                        .putString("NAMA", body.data.nama)
                        .putString("EMAIL", body.data.email)
                        .putString("FOTO", body.data.foto_url ?: prefs.getString("FOTO", ""))
                        .apply()

                    CustomToast.show(this@EditProfileActivity, body.message, ToastType.SUCCESS)
                    finish()
                } else {
                    CustomToast.show(
                        this@EditProfileActivity,
                        body?.message ?: "Gagal memperbarui profil",
                        ToastType.ERROR
                    )
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponse>, t: Throwable) {
                resetButton()
                CustomToast.show(
                    this@EditProfileActivity,
                    "Koneksi gagal: ${t.message}",
                    ToastType.ERROR
                )
            }
        })
    }

    private fun resetButton() {
        binding.btnSimpan.isEnabled = true
        binding.btnSimpan.text = "Simpan Perubahan"
    }
}
