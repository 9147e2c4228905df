/*
 * Declares the backend HTTP endpoints as a Retrofit interface; Retrofit builds the implementation,
 * and each method returns a Call that sends nothing until the caller runs execute or enqueue.
 * @FormUrlEncoded methods send @Field values as a form body, @GET methods put @Query values in the
 * URL, @Multipart methods send each @Part separately, and checkFace and saveFace send one object
 * with @Body. Paths are relative to the Retrofit base URL, and many calls identify the user by
 * nip.
 */
package com.mivefen.absengo

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each method maps to one endpoint, and its return type names the class the response body is
 * parsed into.
 */
interface ApiService {

    // ====================
    // AUTH
    // ====================

    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<LoginResponse>

    // ====================
    // DASHBOARD
    // ====================

    @FormUrlEncoded
    @POST("summary-karyawan")
    fun getSummaryKaryawan(
        @Field("nip") nip: String
    ): Call<SummaryKaryawanResponse>

    /**
     * Same shape as getSummaryKaryawan: one nip field, parsed as PresensiResponse.
     */
    @FormUrlEncoded
    @POST("presensi-hari-ini")
    fun getPresensiHariIni(
        @Field("nip") nip: String
    ): Call<PresensiResponse>

    // ====================
    // JADWAL KERJA
    // ====================

    @GET("jadwal-kerja")
    fun getJadwalKerja(
        @Query("nip") nip: String,
        @Query("filter") filter: String
    ): Call<JadwalKerjaResponse>

    // ====================
    // ABSENSI
    // ====================

    @FormUrlEncoded
    @POST("cek-status-absen")
    fun cekStatusAbsen(
        @Field("nip") nip: String
    ): Call<StatusAbsenResponse>

    /**
     * bulan and tahun are Ints sent as their decimal text, so bulan 3 becomes the field value "3".
     */
    @FormUrlEncoded
    @POST("riwayat-absensi")
    fun getRiwayatAbsensi(
        @Field("nip") nip: String,
        @Field("bulan") bulan: Int,
        @Field("tahun") tahun: Int
    ): Call<RiwayatAbsensiResponse>

    // ====================
    // LEMBUR
    // ====================

    @Multipart
    @POST("lembur/store")
    fun submitLembur(
        @Part("nip") nip: RequestBody,
        @Part("tanggal_lembur") tanggalLembur: RequestBody,
        @Part("jam_mulai") jamMulai: RequestBody,
        @Part("jam_selesai") jamSelesai: RequestBody,
        @Part("alasan") alasan: RequestBody,
        @Part lampiran: MultipartBody.Part?
    ): Call<ApiResponse>

    // ====================
    // CUTI
    // ====================

    @Multipart
    @POST("cuti/store")
    fun ajukanCuti(
        @Part("nip") nip: RequestBody,
        @Part("kategori") kategori: RequestBody,
        @Part("jenis_pengajuan") jenisPengajuan: RequestBody,
        @Part("tanggal_mulai") tanggalMulai: RequestBody,
        @Part("tanggal_selesai") tanggalSelesai: RequestBody,
        @Part("jumlah_hari") jumlahHari: RequestBody,
        @Part("alasan") alasan: RequestBody,
        @Part lampiran: MultipartBody.Part?
    ): Call<ApiResponse>

    // ====================
    // NOTIFIKASI
    // ====================

    @FormUrlEncoded
    @POST("notifikasi")
    fun getNotifikasi(
        @Field("nip") nip: String
    ): Call<NotifikasiResponse>

    /**
     * Marks a notification by its Int id rather than by nip.
     */
    @FormUrlEncoded
    @POST("notifikasi/read")
    fun readNotifikasi(
        @Field("id") id: Int
    ): Call<ReadNotifResponse>

    // ====================
    // FACE RECOGNITION
    // ====================

    @POST("check-face")
    fun checkFace(
        @Body request: CheckFaceRequest
    ): Call<CheckFaceResponse>

    /**
     * The SaveFaceRequest object becomes the whole request body through Retrofit's converter; the
     * reply is the shared ApiResponse.
     */
    @POST("save-face")
    fun saveFace(
        @Body request: SaveFaceRequest
    ): Call<ApiResponse>

    // ====================
    // PASSWORD
    // ====================

    @FormUrlEncoded
    @POST("password/request-otp")
    fun requestPasswordOtp(
        @Field("email") email: String
    ): Call<ApiResponse>

    /**
     * Takes the same email field as requestPasswordOtp plus otp; on the client, only email ties
     * the three password calls together.
     */
    @FormUrlEncoded
    @POST("password/verify-otp")
    fun verifyPasswordOtp(
        @Field("email") email: String,
        @Field("otp") otp: String
    ): Call<ApiResponse>

    /**
     * password and password_confirmation are separate fields, and nothing here checks that they
     * match.
     */
    @FormUrlEncoded
    @POST("password/reset")
    fun resetPassword(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("password_confirmation") passwordConfirmation: String
    ): Call<ApiResponse>

    @GET("lokasi-kantor")
    fun getLokasiKantor(): Call<LokasiResponse>

    // ====================
// UPDATE FCM TOKEN
// ====================
    @FormUrlEncoded
    @POST("update-fcm-token")
    fun updateFcmToken(
        @Field("nip") nip: String,
        @Field("fcm_token") fcmToken: String
    ): Call<ApiResponse>



    // ====================
// TAKE PRESENSI
// ====================
    @Multipart
    @POST("take-presensi")
    fun takePresensi(
        @Part("nip") nip: RequestBody,
        @Part("lokasi_in") lokasiIn: RequestBody,
        @Part("lokasi_out") lokasiOut: RequestBody,
        @Part("dalam_radius") dalamRadius: RequestBody,
        @Part("jenis_absen") jenisAbsen: RequestBody
    ): Call<ApiResponse>



    /**
     * Filters only by tanggal in the query string; no nip is sent.
     */
    @GET("aktivitas-absensi")
    fun getAktivitasAbsensi(
        @Query("tanggal") tanggal: String
    ): Call<AktivitasResponse>


    @FormUrlEncoded
    @POST("slip-gaji")
    fun getSlipGaji(
        @Field("nip") nip: String
    ): Call<SlipGajiResponse>

    /**
     * This call and updateRekeningGaji both parse into RekeningGajiResponse, so one class must fit
     * both replies.
     */
    @FormUrlEncoded
    @POST("rekening-gaji/detail")
    fun getRekeningGaji(
        @Field("nip") nip: String
    ): Call<RekeningGajiResponse>

    /**
     * The account fields go as plain form strings, so leading zeros in nomorRekening are kept.
     */
    @FormUrlEncoded
    @POST("karyawan/rekening-gaji")
    fun updateRekeningGaji(
        @Field("nip") nip: String,
        @Field("nama_pemilik_rekening") namaPemilikRekening: String,
        @Field("nomor_rekening") nomorRekening: String
    ): Call<RekeningGajiResponse>

    /**
     * Unlike the nullable lampiran of submitLembur and ajukanCuti, which Retrofit skips when null,
     * this lampiran is non-null, so a file part is always sent.
     */
    @Multipart
    @POST("reimburse/store")
    fun storeReimburse(
        @Part("nip") nip: RequestBody,
        @Part("jenis") jenis: RequestBody,
        @Part("tanggal") tanggal: RequestBody,
        @Part("jumlah") jumlah: RequestBody,
        @Part("deskripsi") deskripsi: RequestBody,
        @Part lampiran: MultipartBody.Part
    ): Call<ApiResponse>

    /**
     * The token is sent verbatim as the Authorization header, so the caller adds any scheme
     * prefix; a null foto is skipped, leaving only nama and email.
     */
    @Multipart
    @POST("profile/update")
    fun updateProfile(
        @Header("Authorization") token: String,
        @Part("nama") nama: RequestBody,
        @Part("email") email: RequestBody,
        @Part foto: MultipartBody.Part?
    ): Call<UpdateProfileResponse>
}
