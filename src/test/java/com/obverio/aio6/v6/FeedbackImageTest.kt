/*
 * Sends a feedback with an image from the album. The test opens feedback by shortcut, fills topic,
 * subject and content, and grants storage reading. It answers the app's album request with a
 * temporary PNG file and waits until the image slot shows it. After confirming, it takes the
 * feedback's single image address and checks that the platform's stored upload there contains the
 * image bytes.
 */
package com.obverio.aio6.v6

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import bbin.mobile.ui.fragment.member.feedback.FeedBackFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** An image picked from the album is uploaded to the common info's upload address and sent with the feedback. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeedbackImageTest {

    @Test
    fun aPickedImageIsUploadedAndSent() {
        AppRun.platform.addUser("messagesimage1", "secret1")
        val activity = AppRun.loginToMainTab("messagesimage1", "secret1")
        AppRun.mainViewModel(activity).openShortcut("feedback", null, null, null)
        AppRun.waitUntil { AppRun.nextFrame(activity); AppRun.currentScreen(activity) is FeedBackFragment }
        val topics = activity.findViewById<Spinner>(R.id.spTopicType)
        // The topics spinner holds 4 entries once loaded.
        AppRun.waitUntil { topics.adapter?.count == 4 }
        topics.setSelection(2)
        activity.findViewById<EditText>(R.id.etSubTitle).setText("Withdrawal slip")
        activity.findViewById<EditText>(R.id.etContent).setText("The slip is attached.")

        // Granted before the image slot is tapped, so the app goes on to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 1x1 PNG.
        val image = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")
        val picked = Uri.fromFile(java.io.File.createTempFile("slip", ".png").apply { writeBytes(image) })
        // Child 0 of llChooseImg opens the album; the picked image raises childCount to 2.
        activity.findViewById<ViewGroup>(R.id.llChooseImg).getChildAt(0).performClick()
        val album = shadowOf(activity).nextStartedActivityForResult
        // The result goes back with the intent the app started, carrying the file's Uri as data.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(picked))
        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<ViewGroup>(R.id.llChooseImg).childCount == 2 }

        AppRun.waitUntil { AppRun.nextFrame(activity); activity.findViewById<android.view.View>(R.id.btnConfirm).isEnabled }
        activity.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        val messages = AppRun.platform.messages
        AppRun.waitUntil { messages.feedbackOf("messagesimage1").isNotEmpty() }
        val address = messages.feedbackOf("messagesimage1").single().ask.conversation.single().images.single()
        // ISO_8859_1 maps each byte to one char, so contains works as a byte search; contains, not
        // equals, lets the stored upload hold more than the image bytes.
        assertEquals(true, String(messages.uploads.getValue(address), Charsets.ISO_8859_1).contains(String(image, Charsets.ISO_8859_1)))
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
