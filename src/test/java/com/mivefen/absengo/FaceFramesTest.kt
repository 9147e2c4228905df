/*
 * Drives Face ID registration and face-matched attendance with painted camera frames. DrawnFace
 * paints a face into the luma plane of a 640x480 YUV_420_888 frame and wraps it in reflection
 * proxies acting as CameraX's ImageProxy and ImageInfo. feed passes these frames one at a time to
 * the screen's private analyzer and waits, through the shared frameClosed latch, until each one is
 * closed. Two Robolectric shadows supply what the host lacks: ShadowYuvJpeg encodes NV21 data to
 * JPEG with ImageIO, and ShadowFusedLocation answers location requests with officeFix for the
 * current server.
 */
package com.mivefen.absengo

import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.awt.image.BufferedImage
import java.io.OutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** Face ID registration and attendance fed with camera frames where CameraX's analyzer hands them over. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvJpeg::class, ShadowFusedLocation::class])
class FaceFramesTest {

    /**
     * The two faces differ in skin and wall levels, eye spacing and noise seed, so their
     * descriptors are expected to differ.
     */
    private val faceA = DrawnFace(skin = 185, wall = 110, eyeGap = 45, seed = 1)
    private val faceB = DrawnFace(skin = 110, wall = 205, eyeGap = 60, seed = 2)

    @Before
    fun setUp() {
        TestBackend.reset()
        loginAs(TestBackend.budi)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun status(activity: Activity) = activity.findViewById<TextView>(R.id.txtStatus).text.toString()

    /** Hands frames to the screen's analyzer, one each 100 ms as a camera would, until the status reads [until]. */
    private fun feed(activity: Activity, until: String, frameFor: (String) -> ImageProxy) {
        val analyzer = if (activity is TakeAbsensiActivity) "processFace" else "processImageProxy"
        // At most 60 frames are sent. The status is checked before each one, so a screen that has
        // already reached until gets no more, and the final assertion shows the last status seen.
        repeat(60) {
            if (status(activity) == until) return
            Thread.sleep(100)
            val closed = CountDownLatch(1)
            // The frame is built from the current status so it can follow a prompt. The latch is
            // set before the call so that closing this frame counts it down.
            call(activity, analyzer, frameFor(status(activity)).also { frameClosed = closed })
            // Waits up to 5 s for the frame to be closed, then runs the main looper for 200 ms so
            // posted status updates land before the next check.
            closed.await(5, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(until, status(activity))
    }

    private fun storedDescriptor() = Gson().fromJson(prefs().getString("FACE_DESCRIPTOR", null), Array<Float>::class.java).toList()

    @Test
    fun registrationStoresTheDescriptorThatTheFramesGive() {
        val activity = Robolectric.buildActivity(FaceRegisterActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.cameraContainer).visibility == View.VISIBLE }
        // After each round the screen shows the face as registered, so the register-again button
        // clears it before the next face. Each round must store locally the same descriptor the
        // server holds.
        val descriptors = listOf(faceA, faceB, faceA).map { face ->
            if (status(activity) == "Face ID sudah terdaftar") activity.findViewById<View>(R.id.btnRegisterAgain).performClick()
            feed(activity, "Face ID sudah terdaftar") { face.frame() }
            assertEquals(TestBackend.budi.faceDescriptor, storedDescriptor())
            storedDescriptor()
        }
        assertEquals(descriptors[0], descriptors[2])
        assertNotEquals(descriptors[0], descriptors[1])
    }

    @Test
    fun attendanceTurnsAndMatchesTheRegisteredFace() {
        val register = Robolectric.buildActivity(FaceRegisterActivity::class.java).setup().get()
        waitUntil { register.findViewById<View>(R.id.cameraContainer).visibility == View.VISIBLE }
        feed(register, "Face ID sudah terdaftar") { faceA.frame() }

        val activity = Robolectric.buildActivity(TakeAbsensiActivity::class.java).setup().get()
        // Given a face, returns the builder feed expects. A status containing "kiri" gets turn
        // 0.42, one containing "kanan" gets -0.42, and anything else a frontal face.
        val turning = { face: DrawnFace ->
            { shown: String -> face.frame(turn = if ("kiri" in shown) 0.42f else if ("kanan" in shown) -0.42f else 0f) }
        }
        // faceB follows the prompts but must not match the registered faceA; faceA then must match
        // and be recorded once.
        feed(activity, "Wajah tidak cocok, coba lagi", turning(faceB))
        // A match goes on through the office location and a fix at the office to the server.
        feed(activity, "Absensi Berhasil", turning(faceA))
        assertEquals(TestBackend.budi.nip, TestBackend.server.presensi.single().nip)
    }
}

/** A face drawn on a wall: grey levels, eye spacing and a noise pattern of its own. */
class DrawnFace(val skin: Int, val wall: Int, val eyeGap: Int, val seed: Int) {

    /**
     * A 640x480 YUV_420_888 frame from a front camera held upright (rotation 270), the eyes and
     * mouth moved across the face by [turn] of its half-width (positive: toward the picture's right).
     */
    fun frame(turn: Float = 0f): ImageProxy {
        // turn 0.42 gives 0.42 × 130 = 54.6, truncated to a 54 px shift of eyes and mouth; 130 is
        // also the face's half-width.
        val shift = (turn * 130).toInt()
        // Gives the grey level at a point of the 480x640 upright picture, x across and y down.
        fun upright(x: Int, y: Int): Int {
            val dx = x - 240.0; val dy = y - 320.0
            // Points outside the ellipse centred at (240, 320) with half-axes 130 and 170 belong
            // to the wall.
            if (dx * dx / (130 * 130) + dy * dy / (170 * 170) > 1) return wall
            val fx = x - 240 - shift
            // Eyes are discs of radius 16 (16² = 256) at height 270, eyeGap either side of the
            // shifted centre. With eyeGap 45 and no shift they sit at x = 195 and 285.
            val eye = (fx - eyeGap) * (fx - eyeGap) + (y - 270) * (y - 270) < 256 ||
                (fx + eyeGap) * (fx + eyeGap) + (y - 270) * (y - 270) < 256
            if (eye || (fx in -45..45 && y in 400..420)) return 40
            // Skin gets an offset from 0 to 30 set by position and seed; every term is positive
            // and stays within Long, so the level never exceeds 185 + 30 = 215.
            return skin + ((x * 73 + y * 151 + seed * 37) * 2654435761L % 31).toInt()
        }
        // Sensor row it / 640 and column it % 640 map to upright point (row, 639 − column).
        // Turning the sensor picture 270° clockwise therefore gives the upright face. Levels above
        // 127 wrap to negative bytes but read back unsigned.
        val luma = ByteArray(640 * 480) { (upright(it / 640, 639 - it % 640)).toByte() }
        // Both chroma planes share one array of neutral 128, so the frame carries no colour.
        val chroma = ByteArray(320 * 240) { 128.toByte() }
        val planes = arrayOf(FramePlane(luma, 640), FramePlane(chroma, 320), FramePlane(chroma, 320))
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 640
            override fun getHeight() = 480
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf<Plane>(*planes)
            override fun close() {}
        }
        // This proxy answers 270 to any call, so the rotation it reports is 270.
        val info = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageInfo::class.java)) { _, _, _ -> 270 }
        // Any call not listed, close among them, counts down frameClosed, which feed waits on.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            when (method.name) {
                "getImage" -> image
                "getImageInfo" -> info
                "getPlanes" -> arrayOf<ImageProxy.PlaneProxy>(*planes)
                "getWidth" -> 640
                "getHeight" -> 480
                "getFormat" -> ImageFormat.YUV_420_888
                else -> frameClosed?.countDown()
            }
        } as ImageProxy
    }
}

/** Counted down when the screen closes the frame it was handed. */
@Volatile var frameClosed: CountDownLatch? = null

/**
 * Serves as both Image.Plane and PlaneProxy, so the same planes back the Image and the ImageProxy.
 * Pixel stride 1 means samples sit side by side, and each getBuffer call wraps the array anew at
 * position 0.
 */
class FramePlane(private val bytes: ByteArray, private val stride: Int) : Image.Plane(), ImageProxy.PlaneProxy {
    override fun getRowStride() = stride
    override fun getPixelStride() = 1
    override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
}

/** The device's fused location provider, as Play services would answer: a fresh fix at the office. */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    /**
     * Only the Activity overload is replaced. Its client answers getCurrentLocation with a
     * completed task and throws for any other method.
     */
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(@Suppress("UNUSED_PARAMETER") activity: Activity) =
            Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                if (method.name == "getCurrentLocation") Tasks.forResult(officeFix(TestBackend.server)) else throw UnsupportedOperationException(method.name)
            } as FusedLocationProviderClient
    }
}

/** The host's part: Robolectric has no JPEG encoder for YuvImage, so NV21 is turned to RGB and written by ImageIO. */
@Implements(YuvImage::class)
class ShadowYuvJpeg {
    @RealObject lateinit var yuv: YuvImage

    @Implementation
    fun compressToJpeg(rect: Rect, @Suppress("UNUSED_PARAMETER") quality: Int, stream: OutputStream): Boolean {
        // NV21 data: width × height luma bytes, then interleaved V,U pairs at half resolution.
        val data = yuv.yuvData
        val width = yuv.width
        val picture = BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB)
        fun level(value: Float) = value.toInt().coerceIn(0, 255)
        for (y in rect.top until rect.bottom) for (x in rect.left until rect.right) {
            val l = data[y * width + x].toInt() and 0xFF
            // After the luma plane, chroma row y / 2 holds width bytes of V,U pairs, and x / 2 * 2
            // picks the pair, V first.
            val c = width * yuv.height + y / 2 * width + x / 2 * 2
            val v = (data[c].toInt() and 0xFF) - 128
            val u = (data[c + 1].toInt() and 0xFF) - 128
            // With neutral chroma (128), u and v are 0 and R = G = B = l, so a luma of 185 becomes
            // (185, 185, 185). Pixels are placed relative to the rect's corner.
            picture.setRGB(x - rect.left, y - rect.top,
                level(l + 1.402f * v) shl 16 or (level(l - 0.344f * u - 0.714f * v) shl 8) or level(l + 1.772f * u))
        }
        // quality is not used; ImageIO writes with its defaults and returns false when it has no
        // writer for the format.
        return ImageIO.write(picture, "jpg", stream)
    }
}
