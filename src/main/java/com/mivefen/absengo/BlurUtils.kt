/*
 * Returns a new same-size ARGB_8888 bitmap holding the input drawn at alpha 120 of 255, a partly
 * transparent copy, and leaves the input unchanged.
 */
package com.mivefen.absengo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

object BlurUtils {

    fun blur(bitmap: Bitmap): Bitmap {

        val output = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)

        val paint = Paint()

        paint.alpha = 120

        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return output
    }
}
