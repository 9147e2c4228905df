/*
 * Stand-in for ML Kit's face detection options (see Face.kt): the builder keeps the settings
 * the callers make.
 */
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val classificationMode: Int,
    val minFaceSize: Float,
    val isTrackingEnabled: Boolean
) {
    /**
     * Unlike ML Kit's builder, this one has no landmark or contour mode setters.
     */
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var classificationMode = CLASSIFICATION_MODE_NONE
        private var minFaceSize = 0.1f
        private var trackingEnabled = false

        fun setPerformanceMode(mode: Int) = apply { performanceMode = mode }
        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun enableTracking() = apply { trackingEnabled = true }
        fun build() = FaceDetectorOptions(performanceMode, classificationMode, minFaceSize, trackingEnabled)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
