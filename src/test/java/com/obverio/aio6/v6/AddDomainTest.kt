package com.obverio.aio6.v6

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import bbin.mobile.MyHiltApplication
import bbin.mobile.ui.fragment.AddDomainFragment
import com.game6.`in`.r1.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * No known domain answers: the splash's failure dialog opens the QR scanner, and a code with an addDomain
 * link gives the app the platform's domain.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddDomainTest {

    /** Starts where no domain answers, opens the scanner from the failure dialog and shows it the QR code of [content]. */
    private fun scan(content: String): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = AppRun.launch()
        AppRun.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNeutral).performClick()
        AppRun.waitUntil { (AppRun.currentScreen(activity) as? AddDomainFragment)?.isResumed == true }
        val scanner = AppRun.currentScreen(activity)!!.requireView().findViewById<FrameLayout>(R.id.scannerContainer).getChildAt(0) as ZXingScannerView
        val surface = (0 until scanner.childCount).map { scanner.getChildAt(it) }.filterIsInstance<SurfaceView>().single()
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.toList().forEach { it.surfaceCreated(holder) } }
        val camera = ZXingScannerView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side)
        val (left, top) = (size.width - side) / 2 to (size.height - side) / 2
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            frame[y * size.width + x] = if (x - left in 0 until side && y - top in 0 until side && code[x - left, y - top]) 0 else 255.toByte()
        }
        shadowOf(camera).invokePreviewCallback(frame)
        return activity
    }

    @Test
    fun scannedDomainIsUsed() {
        val activity = scan("app://open?addDomain=${AppRun.platform.domain}")

        // The splash looks again with the scanned domain, finds the platform and goes on to the login.
        AppRun.waitUntil(20_000) { AppRun.currentScreen(activity) is LoginMainFragment }
    }

    @Test
    fun codeWithoutDomainShowsMessage() {
        val activity = scan("just some text")

        val message = activity.getString(R.string.qrcode_wrong)
        AppRun.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && message in AppRun.visibleTexts(it.window!!.decorView) } == true }
        assertTrue(AppRun.currentScreen(activity) is AddDomainFragment)
    }

    companion object {
        // The platform runs, but the app's setting names only a port of this machine nothing listens on.
        @BeforeClass @JvmStatic fun startPlatform() {
            AppRun.platform
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, "https://platform.test:1")
        }

        @AfterClass @JvmStatic fun pointAtPlatform() {
            System.setProperty(MyHiltApplication.DOMAINS_SETTING, AppRun.platform.domain)
        }
    }
}
