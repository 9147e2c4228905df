/*
 * Shows a toast-like popup near the bottom of the given Activity. It inflates a layout, then sets
 * the message, icon and background tint according to ToastType. A non-focusable PopupWindow as
 * wide as the screen minus 20 dp on each side shows it 36 dp above the bottom. The view slides up
 * from 120 dp below with an overshoot, waits for duration ms, then slides down and fades before
 * the popup is dismissed. If the activity's decor view detaches first, a listener dismisses the
 * popup early. Each call makes its own popup, and earlier ones are neither queued nor replaced.
 */
package com.mivefen.absengo

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

/**
 * CustomToast — Popup toast kustom.
 *
 * Cara pakai:
 *   CustomToast.show(this, "Absen berhasil!", ToastType.SUCCESS)
 *   CustomToast.show(this, "Terjadi kesalahan", ToastType.ERROR)
 *   CustomToast.show(this, "Mohon tunggu...", ToastType.INFO)
 */
object CustomToast {

    /**
     * Fungsi utama untuk menampilkan custom toast.
     */
    fun show(
        activity: Activity,
        message: String,
        type: ToastType = ToastType.SUCCESS,
        duration: Long = 2200L
    ) {
        // A screen already left has no window token to show the popup on.
        if (activity.isFinishing || activity.isDestroyed) return

        // With a null parent the layout gets no layout params from a container; its size comes
        // from the PopupWindow below.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_custom_toast, null, false)

        val tv = view.findViewById<TextView>(R.id.txtToastMessage)
        val imgIcon = view.findViewById<ImageView>(R.id.imgToastIcon)
        // The cast throws if the icon's parent is not a FrameLayout; that parent's background
        // receives the tint.
        val root = imgIcon.parent as FrameLayout
        tv.text = message

        when (type) {
            ToastType.SUCCESS -> {
                imgIcon.setImageResource(R.drawable.check)
                root.background.setTint(Color.parseColor("#22C55E"))
            }
            ToastType.ERROR -> {
                imgIcon.setImageResource(R.drawable.cancel)
                root.background.setTint(Color.parseColor("#EF4444"))
            }
            ToastType.INFO -> {
                imgIcon.setImageResource(R.drawable.info)
                root.background.setTint(Color.parseColor("#3B82F6"))
            }
        }

        val screenWidth = activity.resources.displayMetrics.widthPixels
        val edgeMargin = dpToPx(activity, 20)
        val bottomMargin = dpToPx(activity, 36)

        // Example: 1080 px wide at density 3.0 gives a margin of 60, so the width is 960. Passing
        // false keeps the popup from taking focus, so keys go to the activity.
        val popup = PopupWindow(
            view,
            screenWidth - edgeMargin * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = false
            isClippingEnabled = false
            elevation = dpToPx(activity, 8).toFloat()
        }

        val anchor = activity.window.decorView.rootView
        // With BOTTOM gravity, the y offset is measured upward from the bottom edge.
        popup.showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomMargin)
        // The popup goes with the activity's window, so a screen that finishes before the delayed
        // dismiss does not leak it.
        anchor.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                if (popup.isShowing) popup.dismiss()
            }
        })

        // Initial state sebelum animasi mulai.
        view.post {
            view.alpha = 0f
            view.translationY = dpToPx(activity, 120).toFloat()

            // The entry animation takes 520 ms of the display duration.
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(520)
                .setInterpolator(OvershootInterpolator(1.35f))
                .start()

            // The delay counts from when this post runs, so with the default 2200 ms the toast is
            // visible for about 2560 ms in total, including the 360 ms exit.
            view.postDelayed({
                view.animate()
                    .alpha(0f)
                    .translationY(dpToPx(activity, 120).toFloat())
                    .setDuration(360)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction {
                        // Checked because the detach listener may already have dismissed the
                        // popup.
                        if (popup.isShowing) popup.dismiss()
                    }
                    .start()
            }, duration)
        }
    }

    /**
     * Truncates toward zero: 20 dp at density 2.625 is 52.5, which becomes 52 px.
     */
    private fun dpToPx(activity: Activity, dp: Int): Int {
        return (dp * activity.resources.displayMetrics.density).toInt()
    }
}
