/*
 * Turns each Notifikasi into a row with its title, its message, a converted timestamp, an unread
 * dot and an icon chosen by its type. The list is held by reference. The owner changes it in place
 * and calls notifyDataSetChanged, and the adapter never alters it. onCreateViewHolder inflates a
 * row and keeps its views in a ViewHolder. onBindViewHolder fills those views for a position and
 * attaches the click handler that hands the item back to the owner.
 */
package com.mivefen.absengo

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * list is read at bind time and not copied, so getItemCount and positions follow whatever the
 * owner last put into it.
 */
class NotifikasiAdapter(
    private val list: List<Notifikasi>,
    private val onClick: (Notifikasi) -> Unit
) : RecyclerView.Adapter<NotifikasiAdapter.ViewHolder>() {

    /**
     * Finds the row's views once per inflated row, so rebinding a recycled row needs no lookups.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconWrapper: FrameLayout = view.findViewById(R.id.iconWrapper)
        val imgIcon: ImageView = view.findViewById(R.id.imgIcon)
        val txtJudul: TextView = view.findViewById(R.id.txtJudul)
        val txtPesan: TextView = view.findViewById(R.id.txtPesan)
        val txtTanggal: TextView = view.findViewById(R.id.txtTanggal)
        val dotUnread: View = view.findViewById(R.id.dotUnread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notifikasi, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        // Isi teks
        holder.txtJudul.text = item.judul
        holder.txtPesan.text = item.pesan
        holder.txtTanggal.text = formatTanggal(item.created_at)

        // Dot unread sesuai status baca
        holder.dotUnread.visibility =
            if (item.dibaca == 1) View.GONE else View.VISIBLE

        // ICON + WARNA SESUAI TIPE
        when (item.tipe.lowercase(Locale.ROOT)) {

            "approved" -> {
                // Lowercasing with Locale.ROOT lets a type such as APPROVED match here whatever
                // the device language is. Every branch sets icon, background and tint together, so
                // a recycled row never keeps the previous item's look.
                holder.imgIcon.setImageResource(R.drawable.check)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_success)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFF22C55E.toInt()) // hijau
                )
            }

            "absensi", "presensi" -> {
                // The attendance types share the green success look of approved but use their own
                // icon.
                holder.imgIcon.setImageResource(R.drawable.approve)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_success)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFF22C55E.toInt())
                )
            }

            "rejected" -> {
                holder.imgIcon.setImageResource(R.drawable.cancel)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_danger)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFFEF4444.toInt()) // merah
                )
            }

            "pending" -> {
                holder.imgIcon.setImageResource(R.drawable.menunggu)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_warning)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFFF59E0B.toInt()) // oranye
                )
            }
            "approved_reimburse" -> {
                // Reimbursement approvals are also green, with their own icon.
                holder.imgIcon.setImageResource(R.drawable.belance)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_success)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFF22C55E.toInt()) // hijau
                )
            }
            "jadwal" -> {
                holder.imgIcon.setImageResource(R.drawable.schedule)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_info)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFF3B82F6.toInt()) // biru
                )
            }
            "pengumuman" -> {
                holder.imgIcon.setImageResource(R.drawable.info_admin)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_danger)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFFEF4444.toInt()) // merah
                )
            }
            "terlambat" -> {
                // terlambat reuses the pending icon and the orange warning look.
                holder.imgIcon.setImageResource(R.drawable.menunggu)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_warning)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFFF59E0B.toInt()) // oranye
                )
            }


            else -> {
                // Any type not listed, including an empty one, gets the info icon on the blue info
                // circle.
                holder.imgIcon.setImageResource(R.drawable.info_admin)
                holder.iconWrapper.setBackgroundResource(R.drawable.bg_circle_info)
                ImageViewCompat.setImageTintList(
                    holder.imgIcon,
                    ColorStateList.valueOf(0xFF3B82F6.toInt()) // biru
                )
            }
        }

        // Klik item
        holder.itemView.setOnClickListener {
            // The listener is replaced on each bind, so a recycled row reports its current item
            // and not the one it showed before.
            onClick(item)
        }
    }

    // Ubah tanggal UTC dari API ke format lokal WIB
    private fun formatTanggal(date: String): String {
        // Converts the API's UTC time to Jakarta time, which is seven hours ahead. For example,
        // 01:30 UTC is shown as 08:30, with the month abbreviated in Indonesian.
        return try {
            // MATCH FORMAT API LO. SimpleDateFormat reads any fraction as milliseconds, so the
            // API's six digits are cut to three (microseconds dropped) before parsing.
            val inputFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US
            ).apply {
                // The trailing Z is matched only as literal text, so the zone must be set here or
                // the time would be read in the device's zone.
                timeZone = TimeZone.getTimeZone("UTC")
            }

            val outputFormat = SimpleDateFormat(
                "dd MMM yyyy | HH:mm",
                Locale("id", "ID")
            ).apply {
                timeZone = TimeZone.getTimeZone("Asia/Jakarta")
            }

            // With six fraction digits, .123456Z becomes .123Z. A value that already has three
            // digits passes through unchanged, and one with no fraction fails to parse.
            inputFormat.parse(date.replace(Regex("""(\.\d{3})\d{3}Z$"""), "$1Z"))?.let {
                outputFormat.format(it)
            } ?: date

        } catch (e: Exception) {
            // Any parse failure shows the raw API string instead of an empty field.
            date // fallback biar gak blank
        }
    }
}
