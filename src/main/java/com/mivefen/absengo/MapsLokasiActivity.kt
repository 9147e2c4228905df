package com.mivefen.absengo

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivefen.absengo.databinding.ActivityMapsLokasiBinding
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the office on the map with the attendance radius around it.
 */
class MapsLokasiActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMapsLokasiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // osmdroid's tile servers refuse requests without an app-specific user agent.
        Configuration.getInstance().userAgentValue = packageName

        binding = ActivityMapsLokasiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        binding.mapView.setMultiTouchControls(true)
        binding.mapView.controller.setZoom(17.0)

        loadLokasiKantor()
    }

    private fun loadLokasiKantor() {
        RetrofitClient.instance.getLokasiKantor()
            .enqueue(object : Callback<LokasiResponse> {
                override fun onResponse(
                    call: Call<LokasiResponse>,
                    response: Response<LokasiResponse>
                ) {
                    val body = response.body()
                    val parts = body?.lokasi_kantor?.split(",")?.map { it.trim() }
                    val latitude = parts?.getOrNull(0)?.toDoubleOrNull()
                    val longitude = parts?.getOrNull(1)?.toDoubleOrNull()

                    if (!response.isSuccessful || body?.success != true || latitude == null || longitude == null) {
                        showLokasiGagal("Lokasi kantor tidak ditemukan")
                        return
                    }

                    tampilkanLokasi(GeoPoint(latitude, longitude), body.radius ?: 100f)
                }

                override fun onFailure(call: Call<LokasiResponse>, t: Throwable) {
                    showLokasiGagal("Koneksi gagal: ${t.message}")
                }
            })
    }

    private fun tampilkanLokasi(kantor: GeoPoint, radius: Float) {
        val mapView = binding.mapView

        mapView.controller.setCenter(kantor)

        val marker = Marker(mapView).apply {
            position = kantor
            title = "Lokasi Kantor"
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        }

        val area = Polygon(mapView).apply {
            points = Polygon.pointsAsCircle(kantor, radius.toDouble())
            fillPaint.color = Color.parseColor("#332F6BFF")
            outlinePaint.color = Color.parseColor("#2F6BFF")
            outlinePaint.strokeWidth = 3f
        }

        mapView.overlays.add(area)
        mapView.overlays.add(marker)
        mapView.invalidate()

        binding.txtLokasi.text = "${kantor.latitude}, ${kantor.longitude}"
        binding.txtRadius.text = "Radius absensi ${radius.toInt()} meter"
    }

    private fun showLokasiGagal(message: String) {
        binding.txtLokasi.text = "-"
        binding.txtRadius.text = "-"
        CustomToast.show(this, message, ToastType.ERROR)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }
}
