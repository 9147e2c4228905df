/*
 * Stand-in for ML Kit's face detector (see Face.kt). No model runs here: the answer is read from
 * the luminance of the media image's Y plane, turned upright by rotationDegrees.
 * - The face is the region that differs from the border's mean level by more than BACKGROUND_DELTA;
 *   its box is the region's extent. Under MIN_FACE_SHARE of the picture: no face.
 * - Features are the pixels of the face that are darker than its mean level by more than
 *   FEATURE_DELTA. headEulerAngleY = asin(offset) in degrees, where offset is their mean column's
 *   distance from the box centre over half the box width (-1..1): 0 when centred, positive toward
 *   the picture's right side, negative toward its left; a quarter of the half-width gives 14.5°,
 *   half of it 30°.
 * - Pitch (X) and roll (Z) are not measured and stay 0.
 * - The tracking id stays while consecutive pictures hold a face; a picture without one ends it.
 */
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import kotlin.math.abs
import kotlin.math.asin

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Closeable {

    private var trackingId = 0
    private var tracking = false

    fun process(image: InputImage): Task<List<Face>> {
        val luma = uprightLuma(image)
        val height = luma.size
        val width = luma[0].size
        val border = ((0 until width).sumOf { luma[0][it] + luma[height - 1][it] } +
            (0 until height).sumOf { luma[it][0] + luma[it][width - 1] }).toFloat() / (2 * (width + height))
        fun inFace(x: Int, y: Int) = abs(luma[y][x] - border) > BACKGROUND_DELTA

        var left = width; var top = height; var right = -1; var bottom = -1
        var count = 0; var sum = 0L
        for (y in 0 until height) for (x in 0 until width) if (inFace(x, y)) {
            left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
            count++; sum += luma[y][x]
        }
        if (count < width * height * MIN_FACE_SHARE) {
            tracking = false
            return Tasks.forResult(emptyList())
        }

        val level = sum.toFloat() / count
        var featureCount = 0; var featureColumns = 0L
        for (y in top..bottom) for (x in left..right) if (inFace(x, y) && luma[y][x] < level - FEATURE_DELTA) {
            featureCount++; featureColumns += x
        }
        val centre = (left + right) / 2f
        val offset = if (featureCount == 0) 0f else (featureColumns.toFloat() / featureCount - centre) / ((right - left + 1) / 2f)
        val yaw = Math.toDegrees(asin(offset.coerceIn(-1f, 1f).toDouble())).toFloat()

        if (!tracking) trackingId++
        tracking = true
        val face = Face(Rect(left, top, right + 1, bottom + 1), if (options.isTrackingEnabled) trackingId else null, 0f, yaw, 0f)
        return Tasks.forResult(listOf(face))
    }

    /** The Y plane as rows of the upright picture (turned clockwise by rotationDegrees). */
    private fun uprightLuma(image: InputImage): Array<IntArray> {
        val plane = image.mediaImage!!.planes[0]
        val buffer = plane.buffer
        val w = image.width
        val h = image.height
        fun at(x: Int, y: Int) = buffer.get(y * plane.rowStride + x * plane.pixelStride).toInt() and 0xFF
        return when (image.rotationDegrees) {
            90 -> Array(w) { y -> IntArray(h) { x -> at(y, h - 1 - x) } }
            180 -> Array(h) { y -> IntArray(w) { x -> at(w - 1 - x, h - 1 - y) } }
            270 -> Array(w) { y -> IntArray(h) { x -> at(w - 1 - y, x) } }
            else -> Array(h) { y -> IntArray(w) { x -> at(x, y) } }
        }
    }

    override fun close() {}

    private companion object {
        const val BACKGROUND_DELTA = 40f
        const val FEATURE_DELTA = 40f
        const val MIN_FACE_SHARE = 0.01f
    }
}
