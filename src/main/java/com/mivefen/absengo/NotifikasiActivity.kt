/*
 * Shows the signed-in user's notifications. The list is filled first from a JSON copy kept in the
 * NOTIF_CACHE preferences and then from the server. listNotifikasi is the one list the adapter
 * draws from. The cache loader and the fetch callback both clear and refill it in place and then
 * call notifyDataSetChanged, so the adapter must exist before either runs. Tapping a row sends a
 * read request for its id and then repeats the fetch, so the row's read state comes back from the
 * server and is never changed locally.
 */
package com.mivefen.absengo

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotifikasiActivity : AppCompatActivity() {

    private lateinit var rvNotifikasi: RecyclerView
    private lateinit var adapter: NotifikasiAdapter
    /**
     * Shared by reference with NotifikasiAdapter and only ever cleared and refilled, so the
     * adapter always sees the current rows.
     */
    private val listNotifikasi = mutableListOf<Notifikasi>()
    /**
     * One Gson instance both reads the cache and writes each fetched response, so both sides of
     * the string comparison in cekNotifikasiBaru come from the same serialiser.
     */
    private val gson = Gson()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifikasi)
        // Content is laid out inside the system bars; the status bar is made transparent and its
        // light appearance switches its icons to dark.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        rvNotifikasi = findViewById(R.id.rvNotifikasi)
        btnBack.setOnClickListener {
            finish()
        }
        // The click callback forwards only the row's id; the row is redrawn later from the
        // refetched list.
        adapter = NotifikasiAdapter(listNotifikasi) { notifikasi ->
            bacaNotifikasi(notifikasi.id)
        }
        rvNotifikasi.layoutManager = LinearLayoutManager(this)
        rvNotifikasi.adapter = adapter
        // LOAD CACHE DULU
        loadCacheNotifikasi()
        // BARU CEK API
        cekNotifikasiBaru()

    }

    /**
     * Restores the last saved response so rows appear before the network answers; it does nothing
     * when no cache exists or it is empty.
     */
    private fun loadCacheNotifikasi() {
        val prefs = getSharedPreferences("NOTIF_CACHE", MODE_PRIVATE)
        val json = prefs.getString("DATA", null)

        if (json.isNullOrEmpty()) return

        // If the cache can't be parsed it is wiped, so the next successful fetch writes a fresh
        // copy instead of this failing again on every open.
        try {
            val data = gson.fromJson(
                json,
                NotifikasiResponse::class.java
            )

            listNotifikasi.clear()
            // Falls back to an empty list if the parsed JSON carried no data array.
            listNotifikasi.addAll(data.data ?: emptyList())
            adapter.notifyDataSetChanged()

        } catch (e: Exception) {
            clearCacheNotifikasi()
        }
    }

    /**
     * Fetches the list for the NIP saved under LOGIN and updates the screen only when the response
     * differs from what is cached.
     */
    private fun cekNotifikasiBaru() {

        val prefs = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = prefs.getString("NIP", "") ?: ""

        // Without a NIP no request is made, and whatever the cache already showed stays on screen.
        if (nip.isEmpty()) {
            Toast.makeText(this, "NIP tidak ditemukan", Toast.LENGTH_SHORT).show()
            return
        }

        RetrofitClient.instance
            .getNotifikasi(nip)
            .enqueue(object : Callback<NotifikasiResponse> {
                override fun onResponse(
                    call: Call<NotifikasiResponse>,
                    response: Response<NotifikasiResponse>
                ) {
                    // A successful HTTP response whose body says success=false is ignored like a
                    // failed call, leaving the cached list in place.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val data = response.body() ?: return
                        // An unchanged list serialises to the same string as the cached JSON, so
                        // the cache write and the redraw are both skipped.
                        val newJson = gson.toJson(data)
                        val prefs = getSharedPreferences("NOTIF_CACHE", MODE_PRIVATE)
                        val oldJson = prefs.getString("DATA", null)

                        if (newJson != oldJson) {
                            // The cache is written before the list is replaced, so the next open
                            // starts from this response.
                            saveCacheNotifikasi(newJson)

                            listNotifikasi.clear()
                            listNotifikasi.addAll(data.data ?: emptyList())
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(call: Call<NotifikasiResponse>, t: Throwable) {
                    // The error is shown only when nothing is on screen; with cached rows present
                    // the failure stays silent.
                    if (listNotifikasi.isEmpty()) {
                        Toast.makeText(
                            this@NotifikasiActivity,
                            t.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Marks one notification read on the server, then reloads the whole list.
     */
    private fun bacaNotifikasi(id: Int) {
        RetrofitClient.instance
            .readNotifikasi(id)
            .enqueue(object : Callback<ReadNotifResponse> {
                override fun onResponse(
                    call: Call<ReadNotifResponse>, response: Response<ReadNotifResponse>
                ) {
                    // Runs after any HTTP response, error statuses included. The refetch's JSON
                    // comparison decides what is redrawn, for example the row's dot disappearing
                    // once its dibaca becomes 1.
                    cekNotifikasiBaru()
                }

                override fun onFailure(call: Call<ReadNotifResponse>, t: Throwable) {
                    Toast.makeText(this@NotifikasiActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * apply queues the write asynchronously and reports no result.
     */
    private fun saveCacheNotifikasi(json: String) {
        getSharedPreferences("NOTIF_CACHE", MODE_PRIVATE)
            .edit()
            .putString("DATA", json)
            .apply()
    }

    /**
     * Removes every key in NOTIF_CACHE, not only DATA.
     */
    private fun clearCacheNotifikasi() {
        getSharedPreferences("NOTIF_CACHE", MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

}
