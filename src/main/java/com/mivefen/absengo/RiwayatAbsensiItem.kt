/*
 * Gson maps the jam_masuk and jam_pulang keys onto camelCase properties; the other keys match by
 * name.
 */
package com.mivefen.absengo

import com.google.gson.annotations.SerializedName

data class RiwayatAbsensiItem(
    val tanggal: String,
    val hari: String,

    @SerializedName("jam_masuk")
    val jamMasuk: String,

    @SerializedName("jam_pulang")
    val jamPulang: String,

    val status: String

)
