package com.mivefen.absengo

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.mivefen.absengo.stub.HrisStubServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The HRIS stand-in shared by the tests; the app reaches it through absengo.baseUrl. As on a
 * device, java.vm.name reads "Dalvik", so Retrofit delivers its callbacks on the main looper.
 */
object TestBackend {
    val server: HrisStubServer by lazy {
        System.setProperty("java.vm.name", "Dalvik")
        HrisStubServer().start().also { System.setProperty("absengo.baseUrl", it.baseUrl) }
    }

    /** Fresh stand-in state and a fresh LOGIN session for each test. */
    fun reset(): HrisStubServer {
        val s = server
        s.employees.clear()
        s.employees.addAll(HrisStubServer().employees)
        listOf(s.presensi, s.pengajuan, s.notifikasi).forEach { it.clear() }
        s.otps.clear(); s.fcmTokens.clear(); s.photos.clear()
        s.now = { java.time.LocalDateTime.now() }
        pickedFileReaders.clear()
        startProviders()
        return s
    }

    private var providersStarted = false

    /**
     * Starts the content providers that the manifest declares, once, as Android does when the
     * app's process starts; Robolectric creates them only when first asked for.
     */
    private fun startProviders() {
        if (providersStarted) return
        providersStarted = true
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    val budi get() = server.employees[0]
}

fun prefs(name: String = "LOGIN") =
    RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

/** Stores the session LoginActivity would store for this employee. */
fun loginAs(e: HrisStubServer.Employee) {
    prefs().edit().putString("NIP", e.nip).putString("NAMA", e.nama).putString("JABATAN", e.jabatan)
        .putString("EMAIL", e.email).putString("TOKEN", e.token).putString("FOTO", e.foto).commit()
}

/**
 * Runs the main looper (where Retrofit delivers its callbacks), its clock moving on 10 ms a turn
 * so that animations end, until the condition holds.
 */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met in $timeoutMs ms")
}

/** A fresh, accurate fix at the office, as the fused location provider would give it. */
fun officeFix(server: HrisStubServer) = android.location.Location("fused").apply {
    latitude = server.officeLat + 0.0002
    longitude = server.officeLng
    accuracy = 10f
    time = System.currentTimeMillis()
    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
}

/** Calls a screen's private method where the camera, GPS or a picker would hand over. */
fun call(activity: Any, name: String, vararg args: Any) {
    val method = activity.javaClass.declaredMethods.first { it.name == name }
    method.isAccessible = true
    method.invoke(activity, *args)
}

/** Text of the newest CustomToast on screen (its popup window holds txtToastMessage). */
fun customToastText(): String? {
    val global = android.view.WindowManagerGlobal.getInstance()
    return global.viewRootNames.mapNotNull { global.getRootView(it) }
        .mapNotNull { it.findViewById<android.widget.TextView>(R.id.txtToastMessage)?.text?.toString() }
        .lastOrNull()
}

/** Picks a date in the date picker just shown and confirms it. */
fun pickDate(date: java.time.LocalDate) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
    dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks a time in the time picker just shown and confirms it. */
fun pickTime(hour: Int, minute: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
    dialog.updateTime(hour, minute)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Picks an item in the list dialog just shown. */
fun pickItem(position: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    shadowOf(dialog.listView).performItemClick(position)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Threads that opened a picked file's content; a large file read on the main thread freezes the screen. */
val pickedFileReaders: MutableList<Thread> = java.util.Collections.synchronizedList(mutableListOf())

/** Answers the file picker the activity just opened with content holding these bytes. */
fun pickFile(activity: android.app.Activity, name: String, bytes: ByteArray) {
    val uri = android.net.Uri.parse("content://com.mivefen.absengo.test/$name")
    shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) {
        pickedFileReaders.add(Thread.currentThread())
        java.io.ByteArrayInputStream(bytes)
    }
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
}
