/*
 * Shows a Lottie view that follows the user's pull, while SwipeRefreshLayout still handles the
 * gesture and the isRefreshing state. The built-in circle is made transparent in init and hidden
 * by reflection. Each touch event first goes to handlePullGesture, which records where the finger
 * went down and, on moves, scales and fades the Lottie view. The event then goes to the
 * superclass. After a release or cancel, and after every setRefreshing call, a posted step hides
 * the default spinner again and then either starts the looping animation or fades the view out.
 * Nothing custom is shown until setCustomRefreshView has been called.
 */
package com.mivefen.absengo

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlin.math.roundToInt

/**
 * Pull-to-refresh dengan animasi Lottie.
 *
 * Refresh tetap memakai SwipeRefreshLayout supaya gesture, state isRefreshing,
 * sync-nya tetap aman. Animasi default circle/spinner disembunyikan, lalu animasi
 * Lottie tampil sesuai posisi pull user.
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Null until setCustomRefreshView is called; every method that touches the view returns early
     * while it is null.
     */
    private var customRefreshView: LottieAnimationView? = null
    /**
     * Y of the last ACTION_DOWN, in this layout's coordinates; the pull distance is measured from
     * it.
     */
    private var startY = 0f

    private val density: Float = resources.displayMetrics.density
    /**
     * At density 2.0 this is 640 px of pull for the full animation, and showDistance is 160 px.
     */
    private val triggerDistance: Float = 320f * density
    private val showDistance: Float = 80f * density
    private val translationDistance: Float = 40f * density
    private val dragRate: Float = 0.5f

    init {
        setColorSchemeColors(Color.TRANSPARENT)
        setProgressBackgroundColorSchemeColor(Color.TRANSPARENT)
    }

    fun setCustomRefreshView(view: LottieAnimationView) {
        customRefreshView = view
        view.visibility = GONE
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        view.alpha = 0f
        view.translationY = 0f
        view.progress = 0f
        view.repeatCount = LottieDrawable.INFINITE
        // The superclass trigger is half the full pull: 320 dp times 0.5 gives 160 dp, which is
        // 320 px at density 2.0.
        setDistanceToTriggerSync((triggerDistance * dragRate).roundToInt())
        // Posted so the reflection runs from the message queue after this call returns, not during
        // it.
        post { disableDefaultSpinner() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the child can still scroll up, the gesture belongs to the child, so the layout
        // neither intercepts it nor shows the animation.
        if (canChildScrollUp()) {
            if (!isRefreshing) hideCustomRefresh()
            return false
        }

        // Runs before the superclass so the Lottie view follows every event, even before the
        // superclass has started its own drag.
        handlePullGesture(ev)
        val result = super.onInterceptTouchEvent(ev)

        // The superclass may have just started refreshing because of this release, so the final
        // state is checked afterwards.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            syncRefreshStateAfterRelease()
        }

        return result
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Unlike interception, events still reach the superclass here while a refresh is running.
        if (canChildScrollUp() && !isRefreshing) {
            hideCustomRefresh()
            return false
        }

        handlePullGesture(ev)
        val result = super.onTouchEvent(ev)

        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            syncRefreshStateAfterRelease()
        }

        return result
    }

    private fun handlePullGesture(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                customRefreshView?.animate()?.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                // During a refresh the view is driven by startCustomRefresh, not by the finger.
                if (isRefreshing) return
                val pullY = ev.y - startY
                if (pullY > showDistance) {
                    showCustomRefresh(pullY)
                }
            }
        }
    }

    private fun showCustomRefresh(pullY: Float) {
        val view = customRefreshView ?: return
        val animRange = triggerDistance - showDistance
        // Example at density 2.0: the range is 640 - 160 = 480. A pull of 400 gives (400 - 160) /
        // 480 = 0.5, so scale 0.75, alpha 0.5 and translationY 40 px.
        val fraction = ((pullY - showDistance) / animRange).coerceIn(0f, 1f)

        // Stops a running hide or show animation so it does not overwrite the values set below.
        view.animate().cancel()
        view.visibility = VISIBLE
        view.bringToFront()
        view.scaleX = 0.5f + fraction * 0.5f
        view.scaleY = 0.5f + fraction * 0.5f
        view.alpha = fraction
        view.translationY = fraction * translationDistance

        // While the loop is playing, the pull does not scrub its progress.
        if (!view.isAnimating) {
            view.progress = fraction
        }
    }

    private fun syncRefreshStateAfterRelease() {
        // Posted so isRefreshing is read after the superclass has finished handling the release.
        post {
            disableDefaultSpinner()
            if (isRefreshing) startCustomRefresh() else hideCustomRefresh()
        }
    }

    private fun startCustomRefresh() {
        val view = customRefreshView ?: return
        view.animate().cancel()
        view.visibility = VISIBLE
        view.bringToFront()

        // Restarts only when the loop is not already playing, so repeated calls do not reset it.
        if (!view.isAnimating) {
            view.cancelAnimation()
            view.progress = 0f
            view.repeatCount = LottieDrawable.INFINITE
            view.playAnimation()
        }

        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .translationY(translationDistance)
            .setDuration(180)
            .start()
    }

    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        post {
            disableDefaultSpinner()
            if (isRefreshing) startCustomRefresh() else hideCustomRefresh()
        }
    }

    private fun hideCustomRefresh() {
        // Never hides during a refresh; the end action checks again because a refresh may begin
        // during the 150 ms fade.
        if (isRefreshing) return
        val view = customRefreshView ?: return
        view.cancelAnimation()
        view.animate().cancel()
        view.animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .alpha(0f)
            .translationY(0f)
            .setDuration(150)
            .withEndAction {
                if (!isRefreshing) {
                    view.visibility = GONE
                    view.progress = 0f
                }
            }
            .start()
    }

    /**
     * Reads the superclass's private fields by name. If a field is missing or access fails, the
     * exception is swallowed and only the transparent colors set in init hide the circle.
     */
    private fun disableDefaultSpinner() {
        try {
            val circleField = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView")
            circleField.isAccessible = true
            val circle = circleField.get(this)
            if (circle is View) {
                circle.visibility = GONE
                circle.alpha = 0f
            }

            val progressField = SwipeRefreshLayout::class.java.getDeclaredField("mProgress")
            progressField.isAccessible = true
            val progress = progressField.get(this)
            progress?.javaClass?.getMethod("setAlpha", Int::class.javaPrimitiveType)?.invoke(progress, 0)
        } catch (_: Exception) {
            // Fallback: animasi default tetap dianggap normal.
        }
    }
}
