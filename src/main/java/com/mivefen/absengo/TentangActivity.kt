/*
 * Shows a static screen with a fixed version label and a back button that closes it.
 */
package com.mivefen.absengo

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class TentangActivity : AppCompatActivity() {

    private lateinit var btnBack: ImageButton
    private lateinit var txtVersion: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tentang)

        btnBack = findViewById(R.id.btnBack)
        txtVersion = findViewById(R.id.txtVersion)

        btnBack.setOnClickListener {
            // Finishing returns to the activity that opened this screen.
            finish()
        }

        // The label is a literal string and is not read from the build.
        txtVersion.text = "Versi 1.0"
    }
}
