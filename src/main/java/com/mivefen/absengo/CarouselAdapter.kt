/*
 * Shows a list of drawable resource ids as RecyclerView rows: each row inflates item_carousel, and
 * binding sets imgBanner to the id at that position.
 */
package com.mivefen.absengo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class CarouselAdapter(
    private val images: List<Int>
) : RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView =
            view.findViewById(R.id.imgBanner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_carousel, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each entry must be a drawable resource id, since it goes straight to setImageResource.
        holder.image.setImageResource(images[position])
    }

    /**
     * Row count equals images.size, so an empty list shows nothing.
     */
    override fun getItemCount() = images.size
}
