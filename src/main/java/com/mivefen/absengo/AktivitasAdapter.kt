/*
 * Binds a fixed list of AktivitasAbsensi records to RecyclerView rows: onCreateViewHolder inflates
 * item_aktivitas_absensi, the holder finds its child views once, and onBindViewHolder fills them
 * for each position. Null text fields show "-", the status text also picks the badge style, and
 * every row gets the same usr photo.
 */
package com.mivefen.absengo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class AktivitasAdapter(
    private val list: List<AktivitasAbsensi>
) : RecyclerView.Adapter<AktivitasAdapter.AktivitasViewHolder>() {

    /**
     * Looks up the seven child views once per row; a missing id makes creating the holder fail.
     */
    class AktivitasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgFoto: ImageView = itemView.findViewById(R.id.imgFoto)
        val txtNama: TextView = itemView.findViewById(R.id.txtNama)
        val txtJabatan: TextView = itemView.findViewById(R.id.txtJabatan)
        val txtNip: TextView = itemView.findViewById(R.id.txtNip)
        val txtStatus: TextView = itemView.findViewById(R.id.txtStatus)
        val txtJam: TextView = itemView.findViewById(R.id.txtJam)
        val txtMetode: TextView = itemView.findViewById(R.id.txtMetode)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AktivitasViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_aktivitas_absensi, parent, false)

        return AktivitasViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: AktivitasViewHolder,
        position: Int
    ) {

        val absensi = list[position]

        // ==========================
        // DATA
        // ==========================

        holder.txtNama.text =
            absensi.nama ?: "-"

        holder.txtJabatan.text =
            absensi.jabatan ?: "-"

        // A null nip still keeps the prefix, giving "NIP. -".
        holder.txtNip.text =
            "NIP. ${absensi.nip ?: "-"}"

        holder.txtStatus.text =
            absensi.status ?: "-"

        holder.txtJam.text =
            absensi.jam_masuk ?: "-"

        // A null metode falls back to "Face ID", not "-".
        holder.txtMetode.text =
            absensi.metode ?: "Face ID"

        // ==========================
        // STATUS COLOR
        // ==========================

        val status =
            absensi.status
                ?.trim()
                ?.lowercase() ?: ""

        // The status is trimmed and lowercased first, so " Terlambat " matches; a null or any
        // other status takes the else branch.
        if (status.contains("terlambat")) {

            // Both branches set the background and the text color, so a recycled row never keeps
            // the previous item's badge.
            holder.txtStatus.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_badge_terlambat
                )

            holder.txtStatus.setTextColor(
                Color.parseColor("#DC2626")
            )

        } else {

            holder.txtStatus.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_badge_hadir
                )

            holder.txtStatus.setTextColor(
                Color.parseColor("#16A34A")
            )
        }

        // ==========================
        // FOTO EMPLOYEE
        // ==========================

        holder.imgFoto.setImageResource(R.drawable.usr)
    }

    /**
     * Counts the list given to the constructor; the adapter never changes it.
     */
    override fun getItemCount() = list.size
}
