/*
 * Runs a face enrolment screen. It asks the server whether the logged-in NIP already has a face
 * record. If it does not, or if this device holds no matching local descriptor, it opens the front
 * camera and builds a descriptor from several good frames. Frames flow from CameraX through ML Kit
 * face detection on one background executor, then through size, pose, brightness and sharpness
 * gates, and are cropped, scaled and turned into embeddings by FaceNetHelper. After eight
 * normalised embeddings, the six nearest their centroid are averaged into one unit vector,
 * uploaded and, on success, stored in the LOGIN preferences. Volatile mode flags coordinate the UI
 * thread with the analysis thread, and a lock guards the sample list and the tracked face id.
 */
package com.mivefen.absengo

import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaceRegisterActivity : AppCompatActivity() {

    /**
     * Pixel limits apply to the upright analysis frame. Angles are in degrees as ML Kit reports
     * them. Brightness limits use the 0–255 luminance scale from luminance(), and sharpness is the
     * mean neighbour luminance difference on that same scale.
     */
    companion object {
        private const val TAG = "FACE_REGISTER"
        private const val CAMERA_PERMISSION_REQUEST = 100
        /**
         * Eight embeddings are collected before a descriptor is built, and the six closest to
         * their centroid are kept, so two are always dropped.
         */
        private const val REQUIRED_EMBEDDINGS = 8
        private const val KEPT_EMBEDDINGS = 6
        /**
         * Number of consecutive frames that must pass every quality gate before the first
         * embedding is taken. The counter is not reset after that, so later passing frames go
         * straight to embedding.
         */
        private const val REQUIRED_STABLE_QUALITY_FRAMES = 2
        /**
         * Frames arriving less than 90 ms after the last analysed one are closed unread, and
         * embeddings are at least 110 ms apart, so eight samples take no less than about 770 ms
         * after the first.
         */
        private const val MIN_ANALYSIS_INTERVAL_MS = 90L
        private const val MIN_EMBEDDING_INTERVAL_MS = 110L
        /**
         * Requested analysis size only; CameraX may choose a nearby supported size, so the code
         * reads the real width and height from each ImageProxy.
         */
        private const val ANALYSIS_WIDTH = 640
        private const val ANALYSIS_HEIGHT = 480
        private const val EMBEDDING_IMAGE_SIZE = 160
        /**
         * Both the face bounding box and the clipped padded crop must be at least 150 px on each
         * side.
         */
        private const val MIN_FACE_PIXELS = 150
        /**
         * Used both as ML Kit's minimum face size and as the ratio of box width to upright frame
         * width checked in handleDetectedFaces.
         */
        private const val MIN_FACE_RATIO = 0.28f
        /**
         * Padding is added on each side of the face box, so the crop side is 1.24 times the box's
         * longer side.
         */
        private const val FACE_CROP_PADDING = 0.12f
        private const val MAX_YAW = 15f
        private const val MAX_PITCH = 12f
        private const val MAX_ROLL = 10f
        private const val MIN_BRIGHTNESS = 38f
        private const val MAX_BRIGHTNESS = 225f
        private const val MIN_SHARPNESS = 7f
    }

    /**
     * Result of calculateFaceQuality for one scaled face crop, compared against the brightness and
     * sharpness limits.
     */
    private data class FaceQuality(
        val brightness: Float,
        val sharpness: Float
    )

    private lateinit var faceNetHelper: FaceNetHelper
    private lateinit var previewView: PreviewView
    private lateinit var txtStatus: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var lottieSuccess: LottieAnimationView
    private lateinit var lottieCheck: LottieAnimationView
    private lateinit var btnRegisterAgain: Button
    private lateinit var cameraContainer: CardView
    private lateinit var txtPercent: TextView
    private lateinit var txtSubStatus: TextView

    private var cameraProvider: ProcessCameraProvider? = null
    private val cameraExecutor = Executors.newSingleThreadExecutor()

    private var isCameraBound = false
    private var isCameraStartRequested = false
    @Volatile
    private var isCaptureMode = false
    @Volatile
    private var isSaving = false
    @Volatile
    private var isFaceSaved = false

    /**
     * Advanced by the analysis thread and also zeroed by resetCaptureState, which runs on either
     * the main thread or cameraExecutor depending on the caller.
     */
    private var stableQualityFrames = 0
    private var lastAnalyzedAt = 0L
    private var lastEmbeddingAt = 0L

    /**
     * Guards embeddingSamples and activeTrackingId, which are changed from the analysis thread and
     * cleared from the main thread.
     */
    private val captureLock = Any()
    private val embeddingSamples = mutableListOf<FloatArray>()
    /**
     * ML Kit tracking id of the face whose samples are being collected; null means no face has
     * been tracked yet.
     */
    private var activeTrackingId: Int? = null

    /**
     * BRIGHTNESS_OVERRIDE_NONE means the window follows the system brightness.
     */
    private var originalScreenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    /**
     * True while the window brightness is forced to full, so the original value is captured once
     * and restored once.
     */
    private var brightnessOverridden = false

    /**
     * Animates the bar from its current value to the clamped target over 250 ms and sets the
     * percent label. For example 140 becomes 100 and -5 becomes 0. It touches views, so callers
     * off the main thread wrap it in runOnUiThread.
     */
    private fun updateFaceProgress(value: Int) {
        val safeValue = value.coerceIn(0, 100)

        val progressAnimator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            progressBar.progress,
            safeValue
        )

        progressAnimator.duration = 250
        progressAnimator.interpolator = DecelerateInterpolator()
        progressAnimator.start()

        txtPercent.text = "$safeValue%"
    }

    /**
     * Created on first use. Fast mode with tracking gives each face a trackingId, and the minimum
     * face size is the same 0.28 ratio used by the manual size check.
     */
    private val detector by lazy {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(MIN_FACE_RATIO)
            .enableTracking()
            .build()

        FaceDetection.getClient(options)
    }

    /**
     * Binds views and buttons, then starts with the server check; the camera is opened only later,
     * by startRegistrationCamera.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_register)

        WindowCompat.setDecorFitsSystemWindows(window, true)

        window.statusBarColor = Color.TRANSPARENT

        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        previewView = findViewById(R.id.previewView)
        txtStatus = findViewById(R.id.txtStatus)
        progressBar = findViewById(R.id.circularProgress)
        lottieSuccess = findViewById(R.id.lottieSuccess)
        lottieCheck = findViewById(R.id.lottieCheck)
        btnRegisterAgain = findViewById(R.id.btnRegisterAgain)
        cameraContainer = findViewById(R.id.cameraContainer)
        txtPercent = findViewById(R.id.txtPercent)
        txtSubStatus = findViewById(R.id.txtSubStatus)

        val btnBack: ImageView = findViewById(R.id.btnBack)

        btnBack.setOnClickListener {
            finish()
        }

        faceNetHelper = FaceNetHelper(this)

        progressBar.max = 100
        progressBar.progress = 0

        // Re-enrolment removes only the local descriptor keys, so a later server check finds no
        // compatible descriptor. It then opens the camera directly without asking the server.
        btnRegisterAgain.setOnClickListener {
            getSharedPreferences("LOGIN", MODE_PRIVATE)
                .edit()
                .remove("FACE_DESCRIPTOR")
                .remove("FACE_DESCRIPTOR_NIP")
                .remove("FACE_REGISTERED")
                .apply()

            startRegistrationCamera()
        }

        checkFaceFromDatabase()
    }

    /**
     * Puts the screen into its waiting state and shuts down any capture in progress, so no frame
     * is processed while the server answer is pending.
     */
    private fun showCheckingUI() {
        isCaptureMode = false
        stopCamera()
        restoreScreenBrightness()

        cameraContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        txtPercent.visibility = View.GONE
        btnRegisterAgain.visibility = View.GONE

        lottieSuccess.cancelAnimation()
        lottieSuccess.visibility = View.GONE

        lottieCheck.visibility = View.VISIBLE
        lottieCheck.repeatCount = LottieDrawable.INFINITE
        lottieCheck.playAnimation()

        txtStatus.visibility = View.VISIBLE
        txtSubStatus.visibility = View.VISIBLE
        txtStatus.text = "Memeriksa Face ID..."
        txtSubStatus.text = "Mohon tunggu sebentar"
    }

    /**
     * Asks the server about the stored NIP; a blank NIP stops here with a login message and sends
     * no request. A face counts as registered only when the server says so and the local
     * descriptor was saved for the same NIP; otherwise registration starts. An unsuccessful
     * response or a network failure leaves the checking screen showing error text, with no retry.
     */
    private fun checkFaceFromDatabase() {
        showCheckingUI()

        val sharedPref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = sharedPref.getString("NIP", "") ?: ""

        if (nip.isBlank()) {
            txtStatus.text = "NIP tidak ditemukan"
            txtSubStatus.text = "Silakan login ulang"
            return
        }

        RetrofitClient.instance.checkFace(CheckFaceRequest(nip))
            .enqueue(object : Callback<CheckFaceResponse> {
                override fun onResponse(
                    call: Call<CheckFaceResponse>,
                    response: Response<CheckFaceResponse>
                ) {
                    if (response.isSuccessful && response.body()?.success == true) {
                        val registered = response.body()?.registered ?: false
                        val localDescriptor = sharedPref.getString("FACE_DESCRIPTOR", null)
                        val localDescriptorNip = sharedPref.getString("FACE_DESCRIPTOR_NIP", null)
                        // The server record is only usable if this device also holds the descriptor for the same NIP
                        val hasCompatibleDescriptor =
                            !localDescriptor.isNullOrBlank() && localDescriptorNip == nip

                        if (registered && hasCompatibleDescriptor) {
                            showRegisteredUI()
                        } else {
                            startRegistrationCamera()
                        }
                    } else {
                        txtStatus.text = "Gagal memeriksa Face ID"
                        txtSubStatus.text = "Coba lagi beberapa saat"
                    }
                }

                override fun onFailure(call: Call<CheckFaceResponse>, t: Throwable) {
                    Log.e(TAG, "Gagal memeriksa Face ID", t)

                    txtStatus.text = "Koneksi server gagal"
                    txtSubStatus.text = "Periksa koneksi internet Anda"
                }
            })
    }

    /**
     * Final state after a confirmed registration. The flags block any further frames, and the
     * camera is unbound and brightness restored before the success animation plays once.
     */
    private fun showRegisteredUI() {
        isFaceSaved = true
        isSaving = false
        isCaptureMode = false
        stopCamera()
        restoreScreenBrightness()

        cameraContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        txtPercent.visibility = View.GONE

        lottieCheck.cancelAnimation()
        lottieCheck.visibility = View.GONE

        lottieSuccess.visibility = View.VISIBLE
        lottieSuccess.repeatCount = 0
        lottieSuccess.playAnimation()

        txtStatus.text = "Face ID sudah terdaftar"
        txtStatus.visibility = View.VISIBLE
        txtSubStatus.text = "Wajah Anda siap digunakan untuk verifikasi absensi"
        txtSubStatus.visibility = View.VISIBLE

        btnRegisterAgain.visibility = View.VISIBLE
    }

    /**
     * Enters capture mode with an empty sample set and a zeroed bar, and raises screen brightness.
     * It then opens the camera now, or after the permission prompt is answered in
     * onRequestPermissionsResult.
     */
    private fun startRegistrationCamera() {
        isCaptureMode = true
        isFaceSaved = false
        isSaving = false

        resetCaptureState(resetProgress = true)

        lottieCheck.cancelAnimation()
        lottieCheck.visibility = View.GONE
        lottieSuccess.cancelAnimation()
        lottieSuccess.visibility = View.GONE

        cameraContainer.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        txtPercent.visibility = View.VISIBLE
        txtStatus.visibility = View.VISIBLE
        txtSubStatus.visibility = View.VISIBLE

        txtStatus.text = "Arahkan wajah ke kamera"
        txtSubStatus.text = "Hadap lurus agar Face ID tersimpan"
        btnRegisterAgain.visibility = View.GONE

        brightenScreenForFrontCamera()

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST
            )
        }
    }

    // The screen acts as a light source for the front camera
    private fun brightenScreenForFrontCamera() {
        // The original is saved only on the first override, so a second call, such as from
        // onResume after startRegistrationCamera, cannot overwrite it with the full-brightness
        // value.
        if (!brightnessOverridden) {
            originalScreenBrightness = window.attributes.screenBrightness
            brightnessOverridden = true
        }

        val layoutParams = window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = layoutParams
    }

    /**
     * Does nothing unless an override is active, so the repeated calls from onPause, onDestroy and
     * the UI state methods change nothing extra.
     */
    private fun restoreScreenBrightness() {
        if (!brightnessOverridden) return

        val layoutParams = window.attributes
        layoutParams.screenBrightness = originalScreenBrightness
        window.attributes = layoutParams
        brightnessOverridden = false
    }

    /**
     * Skips when not capturing, already registered, already bound, or while a provider request is
     * pending. Overlapping calls from startRegistrationCamera, onResume and the permission
     * callback therefore start at most one bind.
     */
    private fun startCamera() {
        if (!isCaptureMode || isFaceSaved || isCameraBound || isCameraStartRequested) return
        isCameraStartRequested = true

        val providerFuture = ProcessCameraProvider.getInstance(this)

        providerFuture.addListener({
            // The state is checked again here because the provider arrives asynchronously on the
            // main executor, and capture may have ended or the activity closed in the meantime.
            isCameraStartRequested = false

            if (!isCaptureMode || isFaceSaved || isFinishing || isDestroyed) return@addListener

            try {
                val provider = providerFuture.get()
                cameraProvider = provider
                // Falls back to rotation 0 when the preview view is not yet attached to a display.
                val displayRotation = previewView.display?.rotation ?: Surface.ROTATION_0

                val preview = Preview.Builder()
                    .setTargetRotation(displayRotation)
                    .build()
                    .also {
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }

                // KEEP_ONLY_LATEST drops frames that arrive while one is still open, so the
                // analyzer sees the newest frame rather than a backlog.
                val imageAnalyzer = ImageAnalysis.Builder()
                    .setTargetResolution(Size(ANALYSIS_WIDTH, ANALYSIS_HEIGHT))
                    .setTargetRotation(displayRotation)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also {
                        it.setAnalyzer(cameraExecutor) { imageProxy ->
                            processImageProxy(imageProxy)
                        }
                    }

                // Removes any earlier use cases from this provider before binding the new preview
                // and analysis pair.
                provider.unbindAll()

                provider.bindToLifecycle(
                    this,
                    CameraSelector.DEFAULT_FRONT_CAMERA,
                    preview,
                    imageAnalyzer
                )

                // Set only after binding succeeds; on an exception the flag stays false, so a
                // later call can try again.
                isCameraBound = true
            } catch (e: Exception) {
                Log.e(TAG, "Gagal membuka kamera", e)

                isCameraBound = false
                txtStatus.text = "Kamera tidak dapat dibuka"
                txtSubStatus.text = "Silakan coba kembali"
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Unbinds every use case, which stops preview and analysis; the provider reference is kept for
     * the next bind.
     */
    private fun stopCamera() {
        cameraProvider?.unbindAll()
        isCameraBound = false
    }

    /**
     * Entry point on cameraExecutor for each frame. Every early exit closes the frame, since
     * CameraX delivers no new frame to the analyzer until it is closed. The 90 ms throttle uses
     * wall-clock time; for example, a frame at 1050 after one analysed at 1000 is dropped. The
     * detection listeners run on the same single-thread executor, and the complete listener closes
     * the frame for both outcomes.
     */
    private fun processImageProxy(imageProxy: ImageProxy) {
        if (!isCaptureMode || isSaving || isFaceSaved || imageProxy.image == null) {
            imageProxy.close()
            return
        }

        val now = System.currentTimeMillis()
        if (now - lastAnalyzedAt < MIN_ANALYSIS_INTERVAL_MS) {
            imageProxy.close()
            return
        }
        lastAnalyzedAt = now

        val mediaImage = imageProxy.image
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        // Passing the rotation makes ML Kit report face boxes and angles in upright coordinates,
        // which the crop matches by rotating the bitmap the same way.
        val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)

        detector.process(inputImage)
            .addOnSuccessListener(cameraExecutor) { faces ->
                handleDetectedFaces(faces, imageProxy, rotationDegrees)
            }
            .addOnFailureListener(cameraExecutor) { e ->
                Log.e(TAG, "Deteksi wajah gagal", e)

                // A detection error discards all collected samples and the tracked id.
                resetCaptureState(resetProgress = true)
                updateCaptureMessage("Deteksi gagal", "Coba arahkan wajah kembali")
            }
            .addOnCompleteListener(cameraExecutor) {
                imageProxy.close()
            }
    }

    /**
     * Runs the gates in order: exactly one face, same tracked face, size, yaw, pitch, roll, crop
     * inside the frame, brightness, sharpness, stable-frame count and embedding interval. Most
     * failing gates zero stableQualityFrames and show a hint. Only a face-count change, a tracking
     * change or a failed descriptor also discard samples. A passing frame yields one embedding,
     * and the eighth sample triggers descriptor building and upload.
     */
    private fun handleDetectedFaces(
        faces: List<Face>,
        imageProxy: ImageProxy,
        rotationDegrees: Int
    ) {
        // Checked again because the flags may have changed on the main thread while detection was
        // running.
        if (!isCaptureMode || isSaving || isFaceSaved) return

        if (faces.size != 1) {
            resetCaptureState(resetProgress = true)

            if (faces.isEmpty()) {
                updateCaptureMessage(
                    title = "Arahkan wajah ke kamera",
                    subtitle = "Pastikan wajah terlihat jelas"
                )
            } else {
                updateCaptureMessage(
                    title = "Hanya satu wajah",
                    subtitle = "Pastikan tidak ada wajah lain di kamera"
                )
            }

            return
        }

        val face = faces[0]
        // A face without a tracking id is treated as the same face.
        val sameFace = isSameTrackedFace(face.trackingId)

        // A different tracked face invalidates the samples collected so far
        if (!sameFace) {
            resetCaptureState(resetProgress = true, keepTrackingId = true)
        }

        // Width of the upright frame: at rotation 90 or 270 the sensor height becomes the width.
        // For a 640x480 frame at 270 degrees the ratio limit is 0.28 x 480 = 134.4 px, so the 150
        // px floor decides. Unrotated it is 0.28 x 640 = 179.2 px, so the ratio decides.
        val analysisSize = if (rotationDegrees == 90 || rotationDegrees == 270) {
            imageProxy.height
        } else {
            imageProxy.width
        }

        val faceWidth = face.boundingBox.width()
        val faceHeight = face.boundingBox.height()

        if (
            faceWidth < MIN_FACE_PIXELS ||
            faceHeight < MIN_FACE_PIXELS ||
            faceWidth.toFloat() / analysisSize < MIN_FACE_RATIO
        ) {
            stableQualityFrames = 0
            updateCaptureMessage(
                title = "Dekatkan wajah",
                subtitle = "Pastikan wajah memenuhi lingkaran"
            )
            return
        }

        // Absolute Euler angles, so turning either way counts the same.
        val yaw = abs(face.headEulerAngleY)
        val pitch = abs(face.headEulerAngleX)
        val roll = abs(face.headEulerAngleZ)

        if (yaw > MAX_YAW) {
            stableQualityFrames = 0
            updateCaptureMessage(
                title = "Hadap lurus ke kamera",
                subtitle = "Jangan menoleh ke kanan atau kiri"
            )
            return
        }

        if (pitch > MAX_PITCH) {
            stableQualityFrames = 0
            updateCaptureMessage(
                title = "Posisikan wajah sejajar",
                subtitle = "Jangan mendongak atau menunduk"
            )
            return
        }

        if (roll > MAX_ROLL) {
            stableQualityFrames = 0
            updateCaptureMessage(
                title = "Luruskan kepala",
                subtitle = "Jangan memiringkan kepala"
            )
            return
        }

        var originalBitmap: Bitmap? = null
        var rotatedBitmap: Bitmap? = null
        var croppedBitmap: Bitmap? = null
        var embeddingBitmap: Bitmap? = null

        try {
            // The frame is converted, then rotated upright, so face.boundingBox, given in upright
            // coordinates, indexes the right pixels.
            originalBitmap = imageProxyToBitmapSafe(imageProxy)
            rotatedBitmap = rotateBitmap(originalBitmap, rotationDegrees)

            croppedBitmap = cropFaceWithPadding(
                bitmap = rotatedBitmap,
                boundingBox = face.boundingBox,
                paddingRatio = FACE_CROP_PADDING
            )

            // Null when the padded square, after clipping to the frame, is under 150 px on a side,
            // as happens when a face sits near an edge.
            if (croppedBitmap == null) {
                stableQualityFrames = 0
                updateCaptureMessage(
                    title = "Posisikan wajah di tengah",
                    subtitle = "Pastikan seluruh wajah terlihat"
                )
                return
            }

            // The embedding and the quality scores are both computed on the 160x160 scaled crop,
            // so the thresholds apply at that size.
            embeddingBitmap = Bitmap.createScaledBitmap(
                croppedBitmap,
                EMBEDDING_IMAGE_SIZE,
                EMBEDDING_IMAGE_SIZE,
                true
            )

            val quality = calculateFaceQuality(embeddingBitmap)

            if (quality.brightness < MIN_BRIGHTNESS) {
                stableQualityFrames = 0
                updateCaptureMessage(
                    title = "Cahaya kurang",
                    subtitle = "Dekatkan wajah ke layar atau cari tempat terang"
                )
                return
            }

            if (quality.brightness > MAX_BRIGHTNESS) {
                stableQualityFrames = 0
                updateCaptureMessage(
                    title = "Cahaya terlalu terang",
                    subtitle = "Hindari cahaya langsung pada wajah"
                )
                return
            }

            if (quality.sharpness < MIN_SHARPNESS) {
                stableQualityFrames = 0
                updateCaptureMessage(
                    title = "Tahan wajah agar tidak blur",
                    subtitle = "Jangan bergerak sebentar"
                )
                return
            }

            // Counts consecutive passing frames. With a limit of 2, the first good frame only
            // shows a hold-still message, and the second may be embedded.
            stableQualityFrames++

            if (stableQualityFrames < REQUIRED_STABLE_QUALITY_FRAMES) {
                updateCaptureMessage(
                    title = "Wajah terdeteksi",
                    subtitle = "Tahan posisi sebentar"
                )
                return
            }

            val currentTime = System.currentTimeMillis()
            // Returns without zeroing stableQualityFrames, so the next passing frame is embedded
            // once 110 ms have elapsed. For example, after an embedding at 1000, a frame at 1090
            // is skipped and one at 1180 is used.
            if (currentTime - lastEmbeddingAt < MIN_EMBEDDING_INTERVAL_MS) {
                return
            }

            lastEmbeddingAt = currentTime

            val vector = faceNetHelper.getFaceEmbedding(embeddingBitmap)
            // Returns the sample count after adding, or 0 if the vector could not be normalised
            // and was not stored.
            val collected = addEmbeddingSample(vector)

            Log.d(TAG, "sample=$collected/$REQUIRED_EMBEDDINGS, brightness=${quality.brightness}, sharpness=${quality.sharpness}")

            updateRegistrationProgress(collected)

            // Reached on the eighth stored sample. Samples beyond eight are never stored, and
            // isSaving then blocks later frames while the upload runs.
            if (collected >= REQUIRED_EMBEDDINGS) {
                val robustDescriptor = buildRobustDescriptor()

                if (robustDescriptor == null) {
                    resetCaptureState(resetProgress = true)
                    updateCaptureMessage(
                        title = "Gagal membentuk Face ID",
                        subtitle = "Tahan wajah dan coba kembali"
                    )
                    return
                }

                // Set before the upload, so further frames are dropped while the request is
                // pending.
                isSaving = true

                updateCaptureMessage(
                    title = "Memproses wajah...",
                    subtitle = "Menyimpan Face ID Anda"
                )

                saveFaceDescriptor(robustDescriptor.toList())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Gagal memproses wajah", e)

            stableQualityFrames = 0
            updateCaptureMessage(
                title = "Gagal membaca wajah",
                subtitle = "Silakan coba kembali"
            )
        } finally {
            // Each intermediate bitmap is recycled only if it is a distinct object from its
            // source, because steps such as rotateBitmap at 0 degrees return their input itself.
            // The original is freed last.
            recycleIfDifferent(embeddingBitmap, croppedBitmap)
            recycleIfDifferent(croppedBitmap, rotatedBitmap)
            recycleIfDifferent(rotatedBitmap, originalBitmap)

            if (originalBitmap != null && !originalBitmap.isRecycled) {
                originalBitmap.recycle()
            }
        }
    }

    /**
     * Records the new id under the lock and reports whether it matches the previous one; the first
     * id seen counts as a match. Because the new id is already stored, the caller's reset with
     * keepTrackingId continues collecting for the new face.
     */
    private fun isSameTrackedFace(trackingId: Int?): Boolean {
        if (trackingId == null) return true

        synchronized(captureLock) {
            val previousId = activeTrackingId
            activeTrackingId = trackingId

            return previousId == null || previousId == trackingId
        }
    }

    /**
     * Normalises a copy, so the caller's array is not changed in place, and caps the list at eight
     * entries; the returned size drives the progress bar.
     */
    private fun addEmbeddingSample(embedding: FloatArray): Int {
        val normalizedSample = l2Normalize(embedding.copyOf()) ?: return 0

        synchronized(captureLock) {
            if (embeddingSamples.size < REQUIRED_EMBEDDINGS) {
                embeddingSamples.add(normalizedSample)
            }

            return embeddingSamples.size
        }
    }

    // Drops the samples farthest from the centroid and averages the rest
    private fun buildRobustDescriptor(): FloatArray? {
        // Copies the list under the lock, so the vector arithmetic below runs without holding it.
        val samples = synchronized(captureLock) {
            if (embeddingSamples.size < REQUIRED_EMBEDDINGS) {
                return null
            }

            embeddingSamples.toList()
        }

        // All vectors are unit length, so the distances lie between 0 and 2. With eight samples,
        // the six closest to this first centroid are averaged again, and the resulting mean and
        // max distances are only logged.
        val centroid = averageAndNormalize(samples) ?: return null
        val filteredSamples = samples
            .sortedBy { calculateDistance(it, centroid) }
            .take(KEPT_EMBEDDINGS)

        val finalDescriptor = averageAndNormalize(filteredSamples) ?: return null

        val distances = filteredSamples.map { calculateDistance(it, finalDescriptor) }
        val meanDistance = distances.average()
        val maxDistance = distances.maxOrNull()

        Log.d(TAG, "templateMeanDistance=$meanDistance, templateMaxDistance=$maxDistance")

        return finalDescriptor
    }

    /**
     * Returns null for an empty list or mixed lengths. Otherwise it takes the element-wise mean
     * and rescales it to unit length; for example, [1,0] and [0,1] average to [0.5,0.5] and
     * normalise to about [0.707,0.707].
     */
    private fun averageAndNormalize(samples: List<FloatArray>): FloatArray? {
        if (samples.isEmpty()) return null

        val dimension = samples.first().size
        if (samples.any { it.size != dimension }) return null

        val averaged = FloatArray(dimension)

        for (sample in samples) {
            for (index in 0 until dimension) {
                averaged[index] += sample[index]
            }
        }

        for (index in 0 until dimension) {
            averaged[index] /= samples.size.toFloat()
        }

        return l2Normalize(averaged)
    }

    /**
     * Divides in place by the Euclidean length and returns the same array; for example, [3,4]
     * becomes [0.6,0.8]. Returns null for any NaN or infinite entry, or for a length at or below
     * 0.000001, such as an all-zero vector.
     */
    private fun l2Normalize(embedding: FloatArray): FloatArray? {
        var sum = 0f

        for (value in embedding) {
            if (!value.isFinite()) return null
            sum += value * value
        }

        val length = sqrt(sum)

        if (!length.isFinite() || length <= 0.000001f) return null

        for (index in embedding.indices) {
            embedding[index] /= length
        }

        return embedding
    }

    /**
     * Euclidean distance. Arrays of different lengths get Float.MAX_VALUE, so they sort last in
     * buildRobustDescriptor.
     */
    private fun calculateDistance(first: FloatArray, second: FloatArray): Float {
        if (first.size != second.size) return Float.MAX_VALUE

        var sum = 0f

        for (index in first.indices) {
            val difference = first[index] - second[index]
            sum += difference.toDouble().pow(2.0).toFloat()
        }

        return sqrt(sum)
    }

    /**
     * Integer percent of the eight samples. For example, 3 gives 300 / 8 = 37, which falls in the
     * 35–74 band, and 8 gives exactly 100 and the final messages.
     */
    private fun updateRegistrationProgress(collected: Int) {
        val percent = (
            collected * 100 /
            REQUIRED_EMBEDDINGS
            )

        runOnUiThread {
            updateFaceProgress(percent)

            txtStatus.text = when {
                percent < 35 -> "Wajah terdeteksi"
                percent < 75 -> "Tahan sebentar"
                percent < 100 -> "Jangan bergerak"
                else -> "Memproses wajah..."
            }

            txtSubStatus.text = when {
                percent < 35 -> "Pastikan wajah tetap di dalam lingkaran"
                percent < 75 -> "Hadap lurus ke kamera"
                percent < 100 -> "Sedikit lagi"
                else -> "Membentuk template Face ID"
            }
        }
    }

    /**
     * Posts to the main thread and drops the update if the activity is closing, since callers
     * include the analysis thread.
     */
    private fun updateCaptureMessage(title: String, subtitle: String) {
        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread

            txtStatus.text = title
            txtSubStatus.text = subtitle
        }
    }

    /**
     * Clears the samples and zeroes the stable-frame counter and the embedding timer;
     * keepTrackingId keeps the id just recorded by isSameTrackedFace. The progress reset is posted
     * to the main thread because this can run from cameraExecutor.
     */
    private fun resetCaptureState(
        resetProgress: Boolean,
        keepTrackingId: Boolean = false
    ) {
        synchronized(captureLock) {
            embeddingSamples.clear()

            if (!keepTrackingId) {
                activeTrackingId = null
            }
        }

        stableQualityFrames = 0
        lastEmbeddingAt = 0L

        if (resetProgress) {
            runOnUiThread {
                updateFaceProgress(0)
            }
        }
    }

    // Brightness is the mean luminance; sharpness is the mean luminance difference to right and lower neighbours
    private fun calculateFaceQuality(bitmap: Bitmap): FaceQuality {
        // Samples every fourth pixel away from the borders. On a 160x160 bitmap, y and x run 4, 8
        // … 152, giving 38 x 38 = 1444 brightness samples and 2888 edge differences. The loop
        // bounds keep index+4 and index+4*width inside the array, since the farthest read is row
        // 156. A bitmap too small for any sample yields 0 for both scores, which then fails the
        // brightness gate.
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var brightnessSum = 0f
        var brightnessCount = 0

        var edgeSum = 0f
        var edgeCount = 0

        val sampleStep = 4

        for (y in sampleStep until height - sampleStep step sampleStep) {
            for (x in sampleStep until width - sampleStep step sampleStep) {
                val index = y * width + x
                val pixel = pixels[index]

                val brightness = luminance(pixel)
                brightnessSum += brightness
                brightnessCount++

                val rightPixel = pixels[index + sampleStep]
                val bottomPixel = pixels[index + sampleStep * width]

                val rightBrightness = luminance(rightPixel)
                val bottomBrightness = luminance(bottomPixel)

                edgeSum += abs(brightness - rightBrightness)
                edgeSum += abs(brightness - bottomBrightness)
                edgeCount += 2
            }
        }

        val averageBrightness = if (brightnessCount > 0) {
            brightnessSum / brightnessCount
        } else {
            0f
        }

        val sharpnessScore = if (edgeCount > 0) {
            edgeSum / edgeCount
        } else {
            0f
        }

        return FaceQuality(
            brightness = averageBrightness,
            sharpness = sharpnessScore
        )
    }

    /**
     * BT.601 luma weights on the RGB bytes, ignoring alpha. The weights sum to 1, so results span
     * 0 to 255; pure white gives 255.
     */
    private fun luminance(pixel: Int): Float {
        val red = (pixel shr 16) and 0xFF
        val green = (pixel shr 8) and 0xFF
        val blue = pixel and 0xFF

        return red * 0.299f + green * 0.587f + blue * 0.114f
    }

    /**
     * Builds a square around the box centre whose side is the longer box side plus padding, then
     * clips it to the bitmap, so the result can be non-square at edges. For a 200x220 box centred
     * at (320,240), the side is 220 x 1.24 = 272.8, truncated to 272, giving left 184, top 104,
     * right 456 and bottom 376.
     */
    private fun cropFaceWithPadding(
        bitmap: Bitmap,
        boundingBox: Rect,
        paddingRatio: Float
    ): Bitmap? {
        val centerX = boundingBox.exactCenterX()
        val centerY = boundingBox.exactCenterY()

        val sourceSize = max(boundingBox.width(), boundingBox.height())
        val cropSize = (sourceSize * (1f + paddingRatio * 2f)).toInt()

        val left = (centerX - cropSize / 2f).toInt().coerceAtLeast(0)
        val top = (centerY - cropSize / 2f).toInt().coerceAtLeast(0)
        val right = (centerX + cropSize / 2f).toInt().coerceAtMost(bitmap.width)
        val bottom = (centerY + cropSize / 2f).toInt().coerceAtMost(bitmap.height)

        val width = right - left
        val height = bottom - top

        if (width < MIN_FACE_PIXELS || height < MIN_FACE_PIXELS) return null

        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /**
     * Returns the same bitmap for 0 degrees, which recycleIfDifferent relies on to avoid freeing
     * it twice. Other angles produce a new filtered bitmap.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Int): Bitmap {
        if (rotationDegrees == 0) return bitmap

        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    // Copies the YUV_420_888 planes into an NV21 buffer, honouring row and pixel strides, then decodes via JPEG
    private fun imageProxyToBitmapSafe(imageProxy: ImageProxy): Bitmap {
        // nv21 holds width*height luma bytes, then width*height/2 interleaved chroma bytes. For
        // 640x480 that is 307200 + 153600 = 460800.
        val width = imageProxy.width
        val height = imageProxy.height

        val nv21 = ByteArray(width * height * 3 / 2)

        val yPlane = imageProxy.planes[0]
        val uPlane = imageProxy.planes[1]
        val vPlane = imageProxy.planes[2]

        // The duplicates share content but keep their own position, so reading never moves the
        // ImageProxy's buffers.
        val yBuffer = yPlane.buffer.duplicate()
        val uBuffer = uPlane.buffer.duplicate()
        val vBuffer = vPlane.buffer.duplicate()

        var outputIndex = 0

        for (row in 0 until height) {
            for (column in 0 until width) {
                val value = readPlaneByte(
                    sourceBuffer = yBuffer,
                    rowStride = yPlane.rowStride,
                    pixelStride = yPlane.pixelStride,
                    row = row,
                    column = column
                )

                nv21[outputIndex++] = value
            }
        }

        // Chroma is subsampled by two in both directions, one V,U pair per 2x2 block, written V
        // first as NV21 requires.
        val chromaHeight = height / 2
        val chromaWidth = width / 2

        for (row in 0 until chromaHeight) {
            for (column in 0 until chromaWidth) {
                val vValue = readPlaneByte(
                    sourceBuffer = vBuffer,
                    rowStride = vPlane.rowStride,
                    pixelStride = vPlane.pixelStride,
                    row = row,
                    column = column
                )

                val uValue = readPlaneByte(
                    sourceBuffer = uBuffer,
                    rowStride = uPlane.rowStride,
                    pixelStride = uPlane.pixelStride,
                    row = row,
                    column = column
                )

                nv21[outputIndex++] = vValue
                nv21[outputIndex++] = uValue
            }
        }

        val yuvImage = YuvImage(
            nv21,
            ImageFormat.NV21,
            width,
            height,
            null
        )

        val outputStream = ByteArrayOutputStream()

        // A quality-95 JPEG round trip turns the NV21 data into a Bitmap. A failed compress or
        // decode throws, which handleDetectedFaces catches.
        val compressed = yuvImage.compressToJpeg(
            Rect(0, 0, width, height),
            95,
            outputStream
        )

        if (!compressed) {
            error("Konversi frame kamera gagal")
        }

        val jpegBytes = outputStream.toByteArray()

        return BitmapFactory.decodeByteArray(
            jpegBytes,
            0,
            jpegBytes.size
        ) ?: error("Bitmap kamera gagal dibuat")
    }

    /**
     * Reads the byte for a row and column using the plane's strides, relative to the buffer's
     * current position. An index outside position..limit returns 0 instead of throwing, since the
     * last row of a plane may stop short of a full row stride.
     */
    private fun readPlaneByte(
        sourceBuffer: ByteBuffer,
        rowStride: Int,
        pixelStride: Int,
        row: Int,
        column: Int
    ): Byte {
        val baseIndex = sourceBuffer.position()
        val index = baseIndex + row * rowStride + column * pixelStride

        if (index < sourceBuffer.position() || index >= sourceBuffer.limit()) {
            return 0
        }

        return sourceBuffer[index]
    }

    /**
     * Recycles only a live bitmap that is not the same object as the other one.
     */
    private fun recycleIfDifferent(bitmap: Bitmap?, otherBitmap: Bitmap?) {
        if (
            bitmap != null &&
            bitmap !== otherBitmap &&
            !bitmap.isRecycled
        ) {
            bitmap.recycle()
        }
    }

    /**
     * Called from the analysis thread, so UI changes go through runOnUiThread. On a successful
     * response, the descriptor is stored as a JSON array together with the NIP it belongs to,
     * which checkFaceFromDatabase later compares, and the registered screen is shown. Any other
     * outcome clears the samples and resumes capture.
     */
    private fun saveFaceDescriptor(descriptor: List<Float>) {
        runOnUiThread {
            updateFaceProgress(100)
            txtStatus.text = "Menyimpan Face ID"
            txtSubStatus.text = "Mohon tunggu sebentar"
        }

        val sharedPref = getSharedPreferences("LOGIN", MODE_PRIVATE)
        val nip = sharedPref.getString("NIP", "") ?: ""

        if (nip.isBlank()) {
            // A blank NIP resumes capture with a login hint, and the collected samples are cleared
            // as well.
            resumeCaptureAfterSaveFailure("NIP tidak ditemukan", "Silakan login ulang")
            return
        }

        RetrofitClient.instance.saveFace(
            SaveFaceRequest(nip, descriptor)
        ).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(
                call: Call<ApiResponse>,
                response: Response<ApiResponse>
            ) {
                val responseBody = response.body()

                if (response.isSuccessful && responseBody?.success == true) {
                    sharedPref.edit()
                        .putString("FACE_DESCRIPTOR", Gson().toJson(descriptor))
                        .putString("FACE_DESCRIPTOR_NIP", nip)
                        .putString("FACE_REGISTERED", "true")
                        .apply()

                    isFaceSaved = true
                    isSaving = false

                    showRegisteredUI()
                } else {
                    resumeCaptureAfterSaveFailure(
                        title = "Gagal simpan Face ID",
                        subtitle = "Silakan coba lagi"
                    )
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                Log.e(TAG, "Gagal menyimpan Face ID", t)

                resumeCaptureAfterSaveFailure(
                    title = "Koneksi server gagal",
                    subtitle = "Periksa koneksi internet Anda"
                )
            }
        })
    }

    /**
     * Clearing isSaving reopens the frame path, and the reset forces a fresh set of eight samples.
     */
    private fun resumeCaptureAfterSaveFailure(title: String, subtitle: String) {
        isSaving = false
        resetCaptureState(resetProgress = true)
        updateCaptureMessage(title, subtitle)
    }

    /**
     * A grant opens the camera; brightness was already raised by startRegistrationCamera. A denial
     * leaves capture mode, so onResume will not try to restart the camera.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode != CAMERA_PERMISSION_REQUEST) return

        val permissionGranted = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (permissionGranted) {
            startCamera()
        } else {
            isCaptureMode = false
            restoreScreenBrightness()

            txtStatus.text = "Izin kamera diperlukan"
            txtSubStatus.text = "Aktifkan izin kamera untuk mendaftar Face ID"
        }
    }

    /**
     * Rebinds the camera and reapplies brightness after onPause released them, but only while
     * registration is still in progress and camera permission is held.
     */
    override fun onResume() {
        super.onResume()

        if (
            isCaptureMode &&
            !isFaceSaved &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            brightenScreenForFrontCamera()
            startCamera()
        }
    }

    /**
     * Releases the camera and brightness whenever the screen leaves the foreground. isCaptureMode
     * is kept, so onResume can pick up again.
     */
    override fun onPause() {
        stopCamera()
        restoreScreenBrightness()
        super.onPause()
    }

    /**
     * Clearing isCaptureMode first makes any frame still being handled exit early. Then the
     * detector is closed and the executor stops accepting work.
     */
    override fun onDestroy() {
        isCaptureMode = false
        stopCamera()
        restoreScreenBrightness()
        detector.close()

        if (!cameraExecutor.isShutdown) {
            cameraExecutor.shutdown()
        }

        super.onDestroy()
    }
}
