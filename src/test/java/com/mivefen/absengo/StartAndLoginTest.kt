/*
 * Covers the app's entry path: the splash screen's timed hand-off, onboarding and its stored flag,
 * and login with the session it writes to the LOGIN preferences. Splash and onboarding are driven
 * by moving the main looper's clock forward, and the screen each one opens is read from
 * Robolectric's record of started intents. Login tests go through the login helper and wait on the
 * main looper for the server's reply, except where the screen answers before sending anything.
 * setUp resets the server without logging in, so every test starts with no session.
 */
package com.mivefen.absengo

import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    @Before
    fun setUp() {
        TestBackend.reset()
    }

    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 3900 ms of main-looper time is enough for the splash delay to run out, after which the
        // screen is finishing and has started the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun splashOpensOnboardingOnFirstRunThenLogin() {
        assertEquals(OnboardingActivity::class.java.name, splashOpens())
        // With the onboarding flag stored, the same splash opens login instead.
        prefs("ONBOARDING").edit().putBoolean("IS_ONBOARDING_DONE", true).commit()
        assertEquals(LoginActivity::class.java.name, splashOpens())

        // Back during the delay leaves the app: nothing opens afterwards.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Back comes 1000 ms into the delay and the screen is destroyed; another 3000 ms brings
        // the clock to 4000 ms, past the 3900 ms that was enough to start a screen before, and
        // still nothing opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        splash.get().onBackPressedDispatcher.onBackPressed()
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun onboardingAdvancesToLastPageAndFinishes() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val next = activity.findViewById<TextView>(R.id.btnNext)
        val skip = activity.findViewById<TextView>(R.id.btnSkip)

        // Each click moves on one page and idle lets the page change run; after three clicks the
        // last page shows its start label and hides Skip.
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Mulai Sekarang", next.text.toString())
        assertEquals(View.INVISIBLE, skip.visibility)

        // On the last page, Next stores the flag and opens login.
        next.performClick()
        assertTrue(prefs("ONBOARDING").getBoolean("IS_ONBOARDING_DONE", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun onboardingSkipStoresFlag() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Skip stores the same flag and closes onboarding.
        activity.findViewById<TextView>(R.id.btnSkip).performClick()
        assertTrue(prefs("ONBOARDING").getBoolean("IS_ONBOARDING_DONE", false))
        assertTrue(activity.isFinishing)
    }

    private fun login(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtEmail).setText(email)
        activity.findViewById<EditText>(R.id.edtPassword).setText(password)
        activity.findViewById<View>(R.id.btnLogin).performClick()
        return activity
    }

    @Test
    fun goodCredentialsStoreSessionAndOpenMain() {
        val budi = TestBackend.budi
        // When the employee has a face descriptor, login also stores it as text along with the
        // owner's NIP.
        budi.faceDescriptor = listOf(0.5f, -0.5f)
        // The spaces around the email are trimmed, since the stored EMAIL equals the plain
        // address.
        val activity = login(" ${budi.email} ", budi.password)

        waitUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val p = prefs()
        assertEquals(budi.nip, p.getString("NIP", null))
        assertEquals(budi.nama, p.getString("NAMA", null))
        assertEquals(budi.jabatan, p.getString("JABATAN", null))
        assertEquals(budi.email, p.getString("EMAIL", null))
        assertEquals(budi.token, p.getString("TOKEN", null))
        // The floats are written as a bracketed, comma-separated list: 0.5f and -0.5f become
        // [0.5,-0.5].
        assertEquals("[0.5,-0.5]", p.getString("FACE_DESCRIPTOR", null))
        assertEquals(budi.nip, p.getString("FACE_DESCRIPTOR_NIP", null))
    }

    @Test
    fun wrongPasswordStaysWithServerMessage() {
        val activity = login(TestBackend.budi.email, "salah")
        // The message shown is the server's, and no session is stored.
        waitUntil { customToastText() != null }
        assertEquals("Email atau password salah", customToastText())
        assertFalse(activity.isFinishing)
        assertNull(prefs().getString("NIP", null))
        // The button is enabled again after the failed attempt.
        assertTrue(activity.findViewById<View>(R.id.btnLogin).isEnabled)
    }

    @Test
    fun emptyFieldsSendNothing() {
        val activity = login("   ", "")
        // Checked at once, because the toast comes before any request; an email of spaces only
        // counts as empty.
        assertEquals("Email dan password wajib diisi", customToastText())
        // No request was started: the button was never disabled.
        assertTrue(activity.findViewById<View>(R.id.btnLogin).isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eyeButtonShowsAndHidesPassword() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val password = activity.findViewById<EditText>(R.id.edtPassword)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        val eye = activity.findViewById<ImageView>(R.id.btnShowPassword)

        // Each tap switches between plain and masked text and swaps the icon: hide while the
        // password is visible, show while it is masked.
        eye.performClick()
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(R.drawable.hide, shadowOf(eye.drawable).createdFromResId)
        eye.performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(R.drawable.show, shadowOf(eye.drawable).createdFromResId)
    }

    @Test
    fun storedSessionGoesStraightToMain() {
        loginAs(TestBackend.budi)
        // With a stored session, the login screen finishes during setup and goes straight to main.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
