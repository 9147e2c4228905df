/*
 * Stand-in for ML Kit's FaceDetection entry point (see Face.kt).
 */
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
