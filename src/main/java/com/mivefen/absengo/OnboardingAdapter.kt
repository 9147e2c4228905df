/*
 * Binds each OnboardingItem to a ViewPager2 page. Each page inflates its own item binding, then
 * loads the item's animation file by name and loops it forever. The page's title and description
 * texts are filled from the item. When a view is recycled, its looping animation is cancelled
 * before the view is reused.
 */
package com.mivefen.absengo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.mivefen.absengo.databinding.ItemOnboardingBinding

class OnboardingAdapter(
    private val items: List<OnboardingItem>
) : RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemOnboardingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]

        // If loading or playing the animation fails, the error is only logged, and the title and
        // description are still set below.
        try {

            holder.binding.lottieOnboarding.setAnimation(item.animation)

            // Because the animation loops forever, it has to be stopped explicitly in
            // onViewRecycled.
            holder.binding.lottieOnboarding.repeatCount =
                LottieDrawable.INFINITE

            holder.binding.lottieOnboarding.playAnimation()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.binding.txtTitle.text = item.title
        holder.binding.txtDescription.text = item.description
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stops the endless loop as this page view leaves the screen, before it is bound to another
     * item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.binding.lottieOnboarding.cancelAnimation()
        super.onViewRecycled(holder)
    }
}
