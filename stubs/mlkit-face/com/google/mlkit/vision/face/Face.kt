/*
 * Stand-in for ML Kit's face detection (com.google.mlkit:face-detection, which no registry here
 * serves). Only the members that FaceRegisterActivity and TakeAbsensiActivity call.
 */
package com.google.mlkit.vision.face

import android.graphics.Rect

/** One detected face: its box in the upright picture, head angles in degrees, tracking id. */
class Face(
    val boundingBox: Rect,
    val trackingId: Int?,
    val headEulerAngleX: Float,
    val headEulerAngleY: Float,
    val headEulerAngleZ: Float
)
