package com.obverio.aio6.v6

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import bbin.mobile.MyHiltApplication
import bbin.mobile.ui.fragment.AddDomainFragment
import com.game6.`in`.r1.R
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
        AppRun.showQrCode(AppRun.currentScreen(activity)!!.requireView().findViewById<FrameLayout>(R.id.scannerContainer).getChildAt(0) as ZXingScannerView, content)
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
