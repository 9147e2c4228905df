/*
 * Stand-in for the company's HRIS server behind ApiService, which cannot be had here. It runs on
 * this machine (com.sun.net.httpserver on 127.0.0.1), keeps its state in memory and answers every
 * endpoint of ApiService at the same paths, methods and field names, computing each answer from
 * that state. `now` is the clock its time rules read; tests may set it.
 *
 * Payslip (slip-gaji) of the current month, from the attendance and the employee's rates:
 *   total_hari_kerja   = working days (Monday to Friday) of the month
 *   total_hadir        = attendance records of the month; total_terlambat = those "Terlambat"
 *   total_hari_dibayar = total_hadir + days of approved-or-pending leave of kategori cuti
 *   gaji_pokok         = the employee's monthly base pay
 *   uang_makan         = meal rate x total_hadir
 *   tunjangan          = the employee's fixed allowance
 *   potongan_absen     = absence rate x alpha days (past working days with neither record nor leave)
 *   potongan_terlambat = late rate x total_terlambat
 *   potongan           = potongan_absen + potongan_terlambat
 *   gaji_bersih        = gaji_pokok + uang_makan + tunjangan - potongan
 *   status "draft" while the month runs, "dibayar" on its last day. No record in the month: no slip.
 */
package com.mivefen.absengo.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MultipartReader
import okio.Buffer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

class HrisStubServer {

    class Employee(
        val id: Int,
        val nip: String,
        var nama: String,
        var email: String,
        var password: String,
        val jabatan: String,
        var foto: String = "",
        val token: String = UUID.randomUUID().toString(),
        var faceDescriptor: List<Float> = emptyList(),
        val namaShift: String = "Pagi",
        val jamMasuk: LocalTime = LocalTime.of(8, 0),
        val jamPulang: LocalTime = LocalTime.of(17, 0),
        val gajiPokok: Int = 5_000_000,
        val uangMakanPerHari: Int = 25_000,
        val tunjangan: Int = 500_000,
        val potonganAlphaPerHari: Int = 150_000,
        val potonganTerlambat: Int = 50_000,
        var namaRekening: String? = null,
        var nomorRekening: String? = null
    )

    class Presensi(
        val nip: String,
        val tanggal: LocalDate,
        val jamIn: LocalTime,
        val lokasiIn: String,
        val status: String,
        var jamOut: LocalTime? = null,
        var lokasiOut: String? = null
    )

    class Pengajuan(val jenis: String, val nip: String, val fields: Map<String, String>, val lampiran: String?)

    class Notif(val id: Int, val nip: String, val judul: String, val pesan: String, val tipe: String,
                val createdAt: LocalDateTime, var dibaca: Int = 0)

    val employees = mutableListOf(
        Employee(1, "198501012010011001", "Budi Santoso", "budi@absengo.test", "rahasia123", "Staff IT"),
        Employee(2, "199002022015022002", "Siti Aminah", "siti@absengo.test", "siti12345", "Staff HR",
            namaShift = "Siang", jamMasuk = LocalTime.of(12, 0), jamPulang = LocalTime.of(20, 0))
    )
    var officeLat = -6.2000
    var officeLng = 106.8166
    var officeRadius = 100f
    val presensi = mutableListOf<Presensi>()
    val pengajuan = mutableListOf<Pengajuan>()
    val notifikasi = mutableListOf<Notif>()
    /** email to the last OTP sent; the stand-in prints it in place of an email. */
    val otps = mutableMapOf<String, String>()
    private val verifiedOtp = mutableSetOf<String>()
    val fcmTokens = mutableMapOf<String, String>()
    val photos = mutableMapOf<String, ByteArray>()

    /** The clock every time rule reads. */
    var now: () -> LocalDateTime = { LocalDateTime.now() }

    private val gson = Gson()
    private val idLocale = Locale("id", "ID")
    private var server: HttpServer? = null
    val baseUrl get() = "http://127.0.0.1:${server!!.address.port}/api/"

    fun start(): HrisStubServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        http.start()
        server = http
        return this
    }

    fun stop() = server?.stop(0)

    fun employee(nip: String) = employees.firstOrNull { it.nip == nip }

    private fun employeeByEmail(email: String) = employees.firstOrNull { it.email.equals(email, true) }

    // ---------------------------------------------------------------- HTTP

    private class Reply(val code: Int, val body: Any?, val type: String = "application/json")

    private fun ok(vararg pairs: Pair<String, Any?>) = Reply(200, mapOf(*pairs))
    private fun fail(message: String, code: Int = 200) = Reply(code, mapOf("success" to false, "message" to message))

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.path.removePrefix("/api/")
            val params = readParams(exchange)
            route(exchange.requestMethod, path, params, exchange.requestHeaders.getFirst("Authorization"))
        } catch (e: Exception) {
            e.printStackTrace()
            fail("Terjadi kesalahan server: ${e.message}", 500)
        }
        val bytes = when (val body = reply.body) {
            is ByteArray -> body
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Query, form, JSON or multipart fields; a multipart file is kept as a String key "file:name". */
    private fun readParams(exchange: HttpExchange): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        exchange.requestURI.rawQuery?.let { params.putAll(decodeForm(it)) }
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            type.startsWith("application/x-www-form-urlencoded") -> params.putAll(decodeForm(String(body)))
            type.startsWith("application/json") ->
                gson.fromJson(String(body), JsonObject::class.java).entrySet().forEach { (k, v) -> params[k] = v }
            type.startsWith("multipart/") -> {
                val boundary = type.substringAfter("boundary=").trim('"')
                MultipartReader(Buffer().write(body), boundary).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"] ?: ""
                        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                        val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        val data = part.body.readByteArray()
                        if (fileName != null) {
                            params[name] = data
                            params["$name:filename"] = fileName
                        } else {
                            params[name] = String(data)
                        }
                    }
                }
            }
        }
        return params
    }

    private fun decodeForm(text: String) = text.split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun route(method: String, path: String, p: Map<String, Any>, auth: String?): Reply {
        fun s(key: String) = (p[key] as? String)?.trim().orEmpty()
        if (method == "GET" && path.startsWith("storage/foto/")) {
            val photo = photos[path.removePrefix("storage/foto/").removeSuffix(".jpg")] ?: return fail("Foto tidak ditemukan", 404)
            return Reply(200, photo, "image/jpeg")
        }
        return when (path) {
            "login" -> login(s("email"), s("password"))
            "summary-karyawan" -> withEmployee(s("nip")) { summary(it) }
            "presensi-hari-ini" -> withEmployee(s("nip")) { e ->
                val today = presensiOn(e.nip, now().toLocalDate())
                ok("success" to true, "jam_in" to today?.jamIn?.let(::time), "jam_out" to today?.jamOut?.let(::time))
            }
            "jadwal-kerja" -> withEmployee(s("nip")) { jadwal(it, s("filter")) }
            "cek-status-absen" -> withEmployee(s("nip"), 404) { e ->
                val today = presensiOn(e.nip, now().toLocalDate())
                ok("status" to when { today == null -> "masuk"; today.jamOut == null -> "pulang"; else -> "selesai" })
            }
            "take-presensi" -> withEmployee(s("nip"), 422) { takePresensi(it, s("jenis_absen"), s("lokasi_in"), s("lokasi_out")) }
            "riwayat-absensi" -> withEmployee(s("nip")) { e ->
                val bulan = s("bulan").toIntOrNull()
                val tahun = s("tahun").toIntOrNull()
                if (bulan == null || tahun == null || bulan !in 1..12) fail("Bulan dan tahun wajib diisi")
                else riwayat(e, tahun, bulan)
            }
            "aktivitas-absensi" -> aktivitas(s("tanggal"))
            "lembur/store" -> withEmployee(s("nip")) { e -> storeLembur(e, p) }
            "cuti/store" -> withEmployee(s("nip")) { e -> storeCuti(e, p) }
            "reimburse/store" -> withEmployee(s("nip")) { e -> storeReimburse(e, p) }
            "notifikasi" -> withEmployee(s("nip")) { e ->
                ok("success" to true, "data" to notifikasi.filter { it.nip == e.nip }
                    .sortedWith(compareByDescending<Notif> { it.createdAt }.thenByDescending { it.id }).map(::notifJson))
            }
            "notifikasi/read" -> {
                val notif = notifikasi.firstOrNull { it.id == s("id").toIntOrNull() }
                    ?: return fail("Notifikasi tidak ditemukan")
                notif.dibaca = 1
                ok("success" to true, "message" to "Notifikasi ditandai sudah dibaca")
            }
            "check-face" -> {
                val e = employee(p["nip"]?.toString()?.trim('"').orEmpty())
                ok("success" to (e != null), "registered" to (e?.faceDescriptor?.isNotEmpty() == true))
            }
            "save-face" -> withEmployee(p["nip"]?.toString()?.trim('"').orEmpty()) { e ->
                val descriptor = (p["face_descriptor"] as? com.google.gson.JsonArray)?.map { it.asFloat }.orEmpty()
                if (descriptor.isEmpty()) return@withEmployee fail("Face descriptor wajib diisi")
                e.faceDescriptor = descriptor
                ok("success" to true, "message" to "Face ID berhasil disimpan")
            }
            "password/request-otp" -> {
                val e = employeeByEmail(s("email")) ?: return fail("Email tidak terdaftar")
                val code = String.format("%06d", Random.nextInt(1_000_000))
                otps[e.email] = code
                verifiedOtp.remove(e.email)
                println("[HRIS stand-in] OTP untuk ${e.email}: $code")
                ok("success" to true, "message" to "Kode OTP telah dikirim ke email Anda")
            }
            "password/verify-otp" -> {
                val email = employeeByEmail(s("email"))?.email
                if (email == null || otps[email] == null || otps[email] != s("otp")) fail("Kode OTP salah atau sudah kedaluwarsa")
                else { verifiedOtp.add(email); ok("success" to true, "message" to "Kode OTP berhasil diverifikasi") }
            }
            "password/reset" -> resetPassword(s("email"), s("password"), s("password_confirmation"))
            "lokasi-kantor" -> ok("success" to true, "lokasi_kantor" to "$officeLat,$officeLng", "radius" to officeRadius)
            "update-fcm-token" -> withEmployee(s("nip")) { e ->
                if (s("fcm_token").isEmpty()) return@withEmployee fail("FCM token wajib diisi")
                fcmTokens[e.nip] = s("fcm_token")
                ok("success" to true, "message" to "FCM token diperbarui")
            }
            "slip-gaji" -> withEmployee(s("nip")) { slipGaji(it) }
            "rekening-gaji/detail" -> withEmployee(s("nip")) { e -> rekening(e, "Data rekening gaji") }
            "karyawan/rekening-gaji" -> withEmployee(s("nip")) { e ->
                if (s("nama_pemilik_rekening").isEmpty() || s("nomor_rekening").isEmpty()) {
                    return@withEmployee fail("Nama pemilik dan nomor rekening wajib diisi")
                }
                e.namaRekening = s("nama_pemilik_rekening")
                e.nomorRekening = s("nomor_rekening")
                rekening(e, "Rekening gaji berhasil disimpan")
            }
            "profile/update" -> updateProfile(auth, s("nama"), s("email"), p["foto"] as? ByteArray)
            else -> fail("Endpoint tidak ditemukan", 404)
        }
    }

    private fun withEmployee(nip: String, code: Int = 200, block: (Employee) -> Reply): Reply {
        if (nip.isEmpty()) return fail("NIP wajib diisi", code)
        val e = employee(nip) ?: return fail("Karyawan tidak ditemukan", code)
        return block(e)
    }

    // ---------------------------------------------------------------- rules

    private fun time(t: LocalTime) = t.withNano(0).format(DateTimeFormatter.ofPattern("HH:mm:ss"))
    private fun hhmm(t: LocalTime) = t.format(DateTimeFormatter.ofPattern("HH:mm"))
    private fun hari(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("EEEE", idLocale))
    private fun isWorkday(d: LocalDate) = d.dayOfWeek != DayOfWeek.SATURDAY && d.dayOfWeek != DayOfWeek.SUNDAY
    private fun daysOfMonth(year: Int, month: Int): List<LocalDate> {
        val first = LocalDate.of(year, month, 1)
        return (0 until first.lengthOfMonth()).map { first.plusDays(it.toLong()) }
    }
    private fun presensiOn(nip: String, d: LocalDate) = presensi.firstOrNull { it.nip == nip && it.tanggal == d }
    private fun presensiOfMonth(nip: String, year: Int, month: Int) =
        presensi.filter { it.nip == nip && it.tanggal.year == year && it.tanggal.monthValue == month }

    private fun userJson(e: Employee) = mapOf(
        "id" to e.id, "nip" to e.nip, "nama" to e.nama, "jabatan" to e.jabatan, "foto" to e.foto,
        "lokasi_kantor" to "$officeLat,$officeLng", "radius" to officeRadius.toInt().toString(),
        "face_descriptor" to e.faceDescriptor, "email" to e.email
    )

    private fun login(email: String, password: String): Reply {
        if (email.isEmpty() || password.isEmpty()) return fail("Email dan password wajib diisi")
        val e = employees.firstOrNull { it.email.equals(email, true) && it.password == password }
            ?: return fail("Email atau password salah")
        return ok("success" to true, "message" to "Login berhasil", "token" to e.token, "user" to userJson(e))
    }

    /** Leave requests of one kategori, as the dates each one covers. */
    private fun leaveDays(nip: String, kategori: String) = pengajuan
        .filter { it.jenis == "cuti" && it.nip == nip && it.fields["kategori"] == kategori }
        .flatMap { c ->
            val start = LocalDate.parse(c.fields["tanggal_mulai"])
            (0..ChronoUnit.DAYS.between(start, LocalDate.parse(c.fields["tanggal_selesai"]))).map { start.plusDays(it) }
        }

    /** Past working days among these with neither an attendance record nor leave. */
    private fun alphaDays(nip: String, days: List<LocalDate>, leave: Set<LocalDate>): Int {
        val today = now().toLocalDate()
        return days.count { d -> d.isBefore(today) && isWorkday(d) && presensiOn(nip, d) == null && d !in leave }
    }

    private fun summary(e: Employee): Reply {
        val today = now().toLocalDate()
        val hadir = presensiOfMonth(e.nip, today.year, today.monthValue).size
        val cuti = pengajuan.count {
            it.jenis == "cuti" && it.nip == e.nip && it.fields["kategori"] == "cuti" &&
                LocalDate.parse(it.fields["tanggal_mulai"]).let { d -> d.year == today.year && d.month == today.month }
        }
        return ok("success" to true, "hadir" to hadir, "cuti" to cuti,
            "shift" to mapOf("nama_shift" to e.namaShift, "jam_masuk" to time(e.jamMasuk), "jam_pulang" to time(e.jamPulang)))
    }

    private fun jadwal(e: Employee, filter: String): Reply {
        val today = now().toLocalDate()
        val days = when (filter) {
            "minggu" -> today.with(DayOfWeek.MONDAY).let { monday -> (0L..6L).map { monday.plusDays(it) } }
            "bulan" -> daysOfMonth(today.year, today.monthValue)
            else -> return fail("Filter harus minggu atau bulan")
        }
        val items = days.map { d ->
            val kerja = isWorkday(d)
            mapOf(
                "hari" to hari(d),
                "tanggal" to d.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", idLocale)),
                "tanggal_angka" to d.format(DateTimeFormatter.ofPattern("dd")),
                "bulan_tahun" to d.format(DateTimeFormatter.ofPattern("MMM yyyy", idLocale)),
                "shift" to if (kerja) "Shift ${e.namaShift}" else "Libur",
                "lokasi" to if (kerja) "Kantor Pusat" else "-",
                "jam_masuk" to if (kerja) hhmm(e.jamMasuk) else null,
                "jam_pulang" to if (kerja) hhmm(e.jamPulang) else null,
                "is_today" to (d == today)
            )
        }
        return ok("success" to true, "hari_ini" to items.firstOrNull { it["is_today"] == true }, "jadwal" to items)
    }

    private fun takePresensi(e: Employee, jenis: String, lokasiIn: String, lokasiOut: String): Reply {
        val now = now()
        val record = presensiOn(e.nip, now.toLocalDate())
        return when (jenis) {
            "masuk" -> {
                if (record != null) return fail("Anda sudah absen masuk hari ini", 422)
                val status = if (now.toLocalTime().isAfter(e.jamMasuk)) "Terlambat" else "Hadir"
                presensi.add(Presensi(e.nip, now.toLocalDate(), now.toLocalTime(), lokasiIn, status))
                ok("success" to true, "message" to "Absen masuk berhasil ($status)")
            }
            "pulang" -> {
                if (record == null) return fail("Anda belum absen masuk hari ini", 422)
                if (record.jamOut != null) return fail("Anda sudah absen pulang hari ini", 422)
                if (now.toLocalTime().isBefore(e.jamPulang)) {
                    return fail("Belum waktunya pulang. Absen pulang dapat dilakukan mulai pukul ${hhmm(e.jamPulang)}", 422)
                }
                record.jamOut = now.toLocalTime()
                record.lokasiOut = lokasiOut
                ok("success" to true, "message" to "Absen pulang berhasil")
            }
            else -> fail("Jenis absen harus masuk atau pulang", 422)
        }
    }

    private fun riwayat(e: Employee, tahun: Int, bulan: Int): Reply {
        val days = daysOfMonth(tahun, bulan)
        val records = presensiOfMonth(e.nip, tahun, bulan).sortedBy { it.tanggal }
        val izin = leaveDays(e.nip, "izin").toSet()
        val cuti = leaveDays(e.nip, "cuti").toSet()
        val alpha = alphaDays(e.nip, days, izin + cuti)
        return ok(
            "success" to true, "message" to "Riwayat absensi",
            "summary" to mapOf("hadir" to records.size, "izin" to days.count { it in izin && isWorkday(it) },
                "cuti" to days.count { it in cuti && isWorkday(it) }, "alpha" to alpha, "total_hari" to days.count(::isWorkday)),
            "data" to records.map {
                mapOf("tanggal" to it.tanggal.toString(), "hari" to hari(it.tanggal), "jam_masuk" to time(it.jamIn),
                    "jam_pulang" to (it.jamOut?.let(::time) ?: "-"), "status" to it.status)
            }
        )
    }

    private fun aktivitas(tanggal: String): Reply {
        val date = runCatching { LocalDate.parse(tanggal) }.getOrNull() ?: return fail("Tanggal tidak valid")
        return ok("success" to true, "message" to "Aktivitas absensi", "data" to presensi.filter { it.tanggal == date }.map { r ->
            val e = employee(r.nip)!!
            mapOf("nama" to e.nama, "nip" to e.nip, "jabatan" to e.jabatan, "status" to r.status,
                "jam_masuk" to time(r.jamIn), "metode" to "Face ID")
        })
    }

    private fun missing(p: Map<String, Any>, vararg keys: String) =
        keys.firstOrNull { (p[it] as? String).isNullOrBlank() }

    private fun addNotif(nip: String, judul: String, pesan: String, tipe: String) {
        notifikasi.add(Notif((notifikasi.maxOfOrNull { it.id } ?: 0) + 1, nip, judul, pesan, tipe, now().withNano(0)))
    }

    private fun fieldsOf(p: Map<String, Any>) = p.filterValues { it is String }.mapValues { it.value as String }

    private fun storeLembur(e: Employee, p: Map<String, Any>): Reply {
        missing(p, "tanggal_lembur", "jam_mulai", "jam_selesai", "alasan")?.let { return fail("Field $it wajib diisi") }
        pengajuan.add(Pengajuan("lembur", e.nip, fieldsOf(p), p["lampiran:filename"] as? String))
        addNotif(e.nip, "Pengajuan Lembur", "Pengajuan lembur tanggal ${p["tanggal_lembur"]} menunggu persetujuan", "pending")
        return ok("success" to true, "message" to "Pengajuan lembur berhasil dikirim dan menunggu persetujuan")
    }

    private fun storeCuti(e: Employee, p: Map<String, Any>): Reply {
        missing(p, "kategori", "jenis_pengajuan", "tanggal_mulai", "tanggal_selesai", "jumlah_hari", "alasan")
            ?.let { return fail("Field $it wajib diisi") }
        val mulai = runCatching { LocalDate.parse(p["tanggal_mulai"] as String) }.getOrNull()
        val selesai = runCatching { LocalDate.parse(p["tanggal_selesai"] as String) }.getOrNull()
        if (mulai == null || selesai == null) return fail("Format tanggal tidak valid")
        if (selesai.isBefore(mulai)) return fail("Tanggal selesai tidak boleh sebelum tanggal mulai")
        if ((p["jumlah_hari"] as String).toLongOrNull() != ChronoUnit.DAYS.between(mulai, selesai) + 1) {
            return fail("Jumlah hari tidak sesuai dengan tanggal pengajuan")
        }
        if (p["kategori"] !in listOf("cuti", "izin")) return fail("Kategori harus cuti atau izin")
        pengajuan.add(Pengajuan("cuti", e.nip, fieldsOf(p), p["lampiran:filename"] as? String))
        addNotif(e.nip, "Pengajuan ${p["jenis_pengajuan"]}", "Pengajuan ${p["jenis_pengajuan"]} ${p["jumlah_hari"]} hari menunggu persetujuan", "pending")
        return ok("success" to true, "message" to "Pengajuan berhasil dikirim dan menunggu persetujuan admin")
    }

    private fun storeReimburse(e: Employee, p: Map<String, Any>): Reply {
        missing(p, "jenis", "tanggal", "jumlah", "deskripsi")?.let { return fail("Field $it wajib diisi") }
        if ((p["jumlah"] as String).toLongOrNull()?.takeIf { it > 0 } == null) return fail("Jumlah harus berupa angka")
        val lampiran = p["lampiran:filename"] as? String ?: return fail("Lampiran bukti wajib diupload")
        pengajuan.add(Pengajuan("reimburse", e.nip, fieldsOf(p), lampiran))
        addNotif(e.nip, "Pengajuan Reimburse", "Reimburse ${p["jenis"]} Rp ${p["jumlah"]} menunggu persetujuan", "pending")
        return ok("success" to true, "message" to "Pengajuan reimburse berhasil dikirim")
    }

    private fun notifJson(n: Notif) = mapOf(
        "id" to n.id, "judul" to n.judul, "pesan" to n.pesan, "tipe" to n.tipe, "dibaca" to n.dibaca,
        "created_at" to n.createdAt.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"))
    )

    private fun resetPassword(email: String, password: String, confirmation: String): Reply {
        val e = employeeByEmail(email) ?: return fail("Email tidak terdaftar")
        if (e.email !in verifiedOtp) return fail("Verifikasi OTP terlebih dahulu")
        if (password.length < 6) return fail("Password minimal 6 karakter")
        if (password != confirmation) return fail("Konfirmasi password tidak sama")
        e.password = password
        verifiedOtp.remove(e.email)
        otps.remove(e.email)
        return ok("success" to true, "message" to "Password berhasil diubah")
    }

    private fun slipGaji(e: Employee): Reply {
        val today = now().toLocalDate()
        val days = daysOfMonth(today.year, today.monthValue)
        val records = presensiOfMonth(e.nip, today.year, today.monthValue)
        if (records.isEmpty()) return fail("Slip gaji belum tersedia")
        val cuti = leaveDays(e.nip, "cuti").toSet()
        val izin = leaveDays(e.nip, "izin").toSet()
        val hariKerja = days.count(::isWorkday)
        val terlambat = records.count { it.status == "Terlambat" }
        val dibayar = minOf(hariKerja, records.size + days.count { it in cuti && isWorkday(it) })
        val alpha = alphaDays(e.nip, days, cuti + izin)
        val uangMakan = e.uangMakanPerHari * records.size
        val potonganAbsen = e.potonganAlphaPerHari * alpha
        val potonganTerlambat = e.potonganTerlambat * terlambat
        val potongan = potonganAbsen + potonganTerlambat
        val lastDay = today == days.last()
        return ok("success" to true, "message" to "Slip gaji", "data" to mapOf(
            "id" to today.year * 100 + today.monthValue, "nama" to e.nama, "nip" to e.nip, "jabatan" to e.jabatan,
            "bulan" to today.format(DateTimeFormatter.ofPattern("yyyy-MM")), "status" to if (lastDay) "dibayar" else "draft",
            "total_hari_kerja" to hariKerja, "total_hadir" to records.size, "total_hari_dibayar" to dibayar,
            "total_terlambat" to terlambat, "gaji_pokok" to e.gajiPokok, "uang_makan" to uangMakan, "tunjangan" to e.tunjangan,
            "potongan_absen" to potonganAbsen, "potongan_terlambat" to potonganTerlambat, "potongan" to potongan,
            "gaji_bersih" to e.gajiPokok + uangMakan + e.tunjangan - potongan,
            "dibayar_at" to if (lastDay) now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) else null
        ))
    }

    private fun rekening(e: Employee, message: String) = ok("success" to true, "message" to message,
        "data" to mapOf("nama_pemilik_rekening" to e.namaRekening, "nomor_rekening" to e.nomorRekening))

    private fun updateProfile(auth: String?, nama: String, email: String, foto: ByteArray?): Reply {
        val e = employees.firstOrNull { auth == "Bearer ${it.token}" } ?: return fail("Token tidak valid", 401)
        if (nama.isEmpty() || email.isEmpty()) return fail("Nama dan email wajib diisi")
        if (employees.any { it !== e && it.email.equals(email, true) }) return fail("Email sudah digunakan")
        e.nama = nama
        e.email = email
        if (foto != null) {
            val name = "${e.nip}-${photos.size + 1}"
            photos[name] = foto
            e.foto = "${baseUrl}storage/foto/$name.jpg"
        }
        return ok("success" to true, "message" to "Profil berhasil diperbarui", "data" to mapOf(
            "id" to e.id, "nama" to e.nama, "email" to e.email, "foto" to e.foto.substringAfterLast('/').ifEmpty { null },
            "foto_url" to e.foto.ifEmpty { null }))
    }
}
