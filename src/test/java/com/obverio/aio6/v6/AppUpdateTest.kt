/*
 * Drives the update prompt on the login screen. Each test publishes a release on the platform
 * through promptFor, launches the app and waits for the prompt. It then follows one path: a forced
 * update that downloads and hands the package to the installer, an optional one that is cancelled,
 * a package that is gone before download and shows a 404 alert, or a failure that arrives after
 * the login screen is removed. The platform's version fields outlive each test, so the @After
 * method sets both back to 6.1.29.
 */
package com.obverio.aio6.v6

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The update prompt of the login screen when the platform offers a newer release: forced or optional,
 * the package downloaded from the address the platform gives, then the installer.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppUpdateTest {

    /**
     * Set by promptFor; the tests read views and started intents from it, so promptFor must run
     * first.
     */
    private lateinit var activity: MainActivity

    /** Publishes the release and starts the app; the update prompt it shows. */
    private fun promptFor(latest: String, mustAbove: String): Dialog {
        AppRun.platform.latestVersion = latest
        AppRun.platform.mustAboveVersion = mustAbove
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = AppRun.launch()
        // Only a showing dialog that holds tvCommit ends the wait, so a different dialog showing
        // meanwhile is not taken for the prompt.
        AppRun.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvCommit) != null }
        return ShadowDialog.getLatestDialog().also {
            // For latest = 6.2.0 the prompt must show both "Version 6.2.0" and "Release 6.2.0".
            assertTrue(AppRun.visibleTexts(it.window!!.decorView).containsAll(listOf("Version $latest", "Release $latest")))
        }
    }

    @After
    fun backToTheCurrentRelease() {
        // Resetting both fields to 6.1.29 means the next test sees no update on offer unless it
        // publishes one.
        AppRun.platform.latestVersion = "6.1.29"
        AppRun.platform.mustAboveVersion = "6.1.29"
    }

    @Test
    fun aForcedUpdateHasNoCancelAndDownloadsThenInstalls() {
        // With latest equal to mustAbove, 6.2.0 is required, so the prompt hides Cancel and cannot
        // be dismissed.
        val prompt = promptFor("6.2.0", "6.2.0")
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.btnCancel).visibility)
        assertFalse(shadowOf(prompt).isCancelable)

        prompt.findViewById<View>(R.id.btnConfirm).performClick()
        var install: Intent? = null
        // Polls until the activity has started another activity; the first one started is taken as
        // the installer intent.
        AppRun.waitUntil { install = shadowOf(activity).peekNextStartedActivity(); install != null }

        // The forced prompt stays up even after the download finishes and the installer is
        // launched.
        assertTrue(prompt.isShowing)
        assertEquals("100%", activity.findViewById<TextView>(R.id.tvProgress).text.toString())
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The package is offered through the app's file provider under downloads/ as tmpApk.apk.
        assertEquals("content://com.game6.in.r1.fileprovider/downloads/tmpApk.apk", install!!.data.toString())
        val apk = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tmpApk.apk")
        // A byte-for-byte match shows the file on disk is the package the platform serves for
        // 6.2.0.
        assertArrayEquals(AppRun.platform.releasePackage("6.2.0"), apk.readBytes())
    }

    @Test
    fun anOptionalUpdateCanBeCancelled() {
        // mustAbove 6.1.29 is below latest 6.2.0, so the update is optional and Cancel is offered.
        val prompt = promptFor("6.2.0", "6.1.29")
        prompt.findViewById<View>(R.id.btnCancel).performClick()
        AppRun.waitUntil { !prompt.isShowing }

        // Nothing was downloaded: the downloading view stays gone and no installer was started.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.downloading).visibility)
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    @Test
    fun aPackageNoLongerServedShowsTheDownloadFailure() {
        val prompt = promptFor("6.2.0", "6.1.29")
        // The platform moved on to a newer release meanwhile: the offered package is gone.
        AppRun.platform.latestVersion = "6.3.0"
        // The prompt still offers 6.2.0, which the platform stopped serving when it moved to
        // 6.3.0, so this download gets a 404.
        prompt.findViewById<View>(R.id.btnConfirm).performClick()

        AppRun.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvMessage) != null }
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(alert.isShowing)
        // The alert's message carries the HTTP status.
        assertEquals("Download failed(404)", alert.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    @Test
    fun aDownloadFailingAfterTheLoginScreenIsLeftDoesNotCrash() {
        val prompt = promptFor("6.2.0", "6.1.29")
        AppRun.platform.latestVersion = "6.3.0"
        prompt.findViewById<View>(R.id.btnConfirm).performClick()
        // The user leaves the login screen before the failed download reports back.
        val screen = AppRun.currentScreen(activity)!!
        assertTrue(screen is app.login.select.LoginMainFragmentBase)
        // commitNow removes the fragment at once, before the failed download can report back.
        screen.parentFragmentManager.beginTransaction().remove(screen).commitNow()

        // Pumps the main looper for about two seconds (100 × 20 ms), so the failure has time to
        // arrive at the removed screen.
        repeat(100) { Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idle() }
        // No failure alert was shown for the removed screen.
        assertTrue(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvMessage) == null)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
