package com.mivefen.absengo

import android.content.Context
import android.graphics.Bitmap

/**
 * Stand-in for the FaceNet model, which cannot be had here: the embedding is the grey level of
 * the face crop on a 16x8 grid, mean-centred, so one picture always gives one vector and
 * different pictures give different ones. Callers L2-normalise it.
 */
class FaceNetHelper(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun getFaceEmbedding(bitmap: Bitmap): FloatArray {
        val columns = 16
        val rows = 8
        val vector = FloatArray(columns * rows)
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val pixel = bitmap.getPixel(
                    (column * 2 + 1) * bitmap.width / (columns * 2),
                    (row * 2 + 1) * bitmap.height / (rows * 2)
                )
                vector[row * columns + column] =
                    ((pixel shr 16 and 0xFF) * 0.299f + (pixel shr 8 and 0xFF) * 0.587f + (pixel and 0xFF) * 0.114f)
            }
        }
        val mean = vector.average().toFloat()
        for (index in vector.indices) vector[index] -= mean
        return vector
    }
}
