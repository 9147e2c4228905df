/*
 * Stand-in for ML Kit's face detector (see Face.kt). No model runs here: every picture holds one
 * face, centred in the upright picture, a square of 60% of its shorter side, looking straight
 * ahead, with a fixed tracking id.
 */
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Closeable {

    fun process(image: InputImage): Task<List<Face>> {
        val sideways = image.rotationDegrees == 90 || image.rotationDegrees == 270
        val width = if (sideways) image.height else image.width
        val height = if (sideways) image.width else image.height
        val size = minOf(width, height) * 6 / 10
        val left = (width - size) / 2
        val top = (height - size) / 2
        val face = Face(Rect(left, top, left + size, top + size), 1, 0f, 0f, 0f)
        return Tasks.forResult(listOf(face))
    }

    override fun close() {}
}
