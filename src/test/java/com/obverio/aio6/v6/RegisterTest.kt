/*
 * Drives registration through the app's own screens and checks each outcome against the platform's
 * stored users and sent mails. Each test launches the activity, waits for the login screen and
 * then navigates to a form. It fills the fields by setting their text directly and taps the
 * button. It then waits for a dialog, a field error or a new screen before asserting. The secure
 * code typed is read back from the platform's last served image code, so a form must have loaded
 * its picture before it is filled.
 */
package com.obverio.aio6.v6

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.core.util.LoginResult
import app.di.AppConfig
import app.di.provider.ProviderLocator
import app.ui.dialog.CaptchaDialog
import bbin.mobile.ui.fragment.login.register.EmailVerifyFragment
import bbin.mobile.ui.fragment.login.register.RegisterFragment
import bbin.mobile.ui.fragment.login.register.ResentEmailFragment
import bbin.mobile.ui.fragment.login.register.UnicodeFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputLayout
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Registering from the login screen's register entry, the terms page of the form, and the e-mail
 * verification that follows a registration with an e-mail, against the platform stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// The JDK's TLS, which the platform stand-in's HTTPS is made for.
@ConscryptMode(ConscryptMode.Mode.OFF)
class RegisterTest {

    /**
     * Set only by startAtLogin, so every test must reach it, directly or through openRegisterForm,
     * before navController or currentScreen is used; otherwise the lateinit read throws.
     */
    private lateinit var activity: MainActivity

    /**
     * Lets tests jump to destinations directly, without tapping through menus.
     */
    private fun navController() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun startAtLogin() {
        activity = AppRun.launch()
        // Navigating before the login screen is current could race the splash's own navigation.
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }
    }

    /** Opens the login screen with login type "register", which goes on to the form. */
    private fun openRegisterForm(): RegisterFragment {
        startAtLogin()
        // The login screen receives the "register" tab and moves on to RegisterFragment by itself,
        // which is why the wait below looks for RegisterFragment, not the login fragment.
        navController().navigate(R.id.loginFragment, bundleOf("selectTab" to "register"))
        AppRun.waitUntil { AppRun.currentScreen(activity) is RegisterFragment }
        val form = AppRun.currentScreen(activity) as RegisterFragment
        // The image code that register's default argument reads comes with this picture, so typing
        // before it arrives could send a code that is stale or null.
        AppRun.waitUntil { form.viewModel.formInfo.value != null && form.viewModel.secureCodeImage.value != null }
        return form
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Fills the form as a person does, with the code the picture shows, and taps Register. */
    private fun register(form: RegisterFragment, account: String, email: String = "", acceptTerms: Boolean = true,
                         secureCode: String = AppRun.platform.lastImageCode!!) {
        // secureCode's default is evaluated at each call, so it reads the latest picture's code;
        // passing "" leaves the field empty. Password and confirmation are always the same
        // "Secret12", so a mismatch is never what fails here.
        with(form.requireView()) {
            type(R.id.etAccount, account)
            type(R.id.etNickname, "Nick$account")
            type(R.id.etPassword, "Secret12")
            type(R.id.etCheckPassword, "Secret12")
            type(R.id.etEmail, email)
            type(R.id.etSecureCode, secureCode)
            // With acceptTerms false the box is unchecked, which the termsNotAcceptedAreRefused
            // test relies on.
            findViewById<CheckBox>(R.id.cbTreaty).isChecked = acceptTerms
            findViewById<View>(R.id.btnRegister).performClick()
        }
    }

    /**
     * Only the latest dialog counts, and only while it is showing, so a wait does not match the
     * text of a dialog already dismissed.
     */
    private fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

    private fun confirmDialog() {
        // Assumes the latest dialog is the message dialog just awaited and that it has a
        // btnConfirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
    }

    @Test
    fun newAccountRegistersAndLogsIn() {
        val form = openRegisterForm()
        register(form, "newbie1")
        AppRun.waitUntil { dialogText() == "Your account is registered. Please log in with it." }
        // Confirming the success dialog is what returns the app to the login screen.
        confirmDialog()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }

        // A fresh view model from the app's own factory logs in without the login UI; the fixed
        // captcha token stands where a solved captcha would go.
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = "newbie1"
        login.password.value = "Secret12"
        login.loginWithCaptcha("captcha-token", "newbie1")
        AppRun.waitUntil { login.loginResult.value != null }
        // BIND_PATTERN together with the session's user id matching the stored user shows that the
        // new account, not some other one, is logged in.
        assertEquals(LoginResult.BIND_PATTERN, login.loginResult.value!!.peekContent())
        assertEquals(AppRun.platform.user("newbie1")!!.id, ProviderLocator.graph.loginRepository.getCurrentSessionInfo().userId)
    }

    @Test
    fun theDrawnCaptchaReplacesTheSecureCodeWhenTheFormAsksForIt() {
        // Reset in finally, so a failure here cannot leave later tests in this class facing the
        // captcha form.
        AppRun.platform.registerCaptcha = true
        try {
            val form = openRegisterForm()
            AppRun.waitUntil { form.viewModel.safeLobby().value?.aliyunSwitch == "Y" }
            // With the captcha switch on, the secure-code row is hidden, so the form is submitted
            // with an empty code.
            assertEquals(View.GONE, form.requireView().findViewById<View>(R.id.clSecureCode).visibility)
            register(form, "captchanew1", secureCode = "")

            var webView: WebView? = null
            // The lambda assigns webView on each pass, so the loop ends holding the captcha
            // dialog's view.
            AppRun.waitUntil { webView = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.wvDrawCaptcha); webView != null }
            // The loaded page carries the account as vid and scene 2.
            assertTrue(shadowOf(webView).lastLoadedUrl.contains("?vid=captchanew1&scene=2"))
            (shadowOf(webView).getJavascriptInterface("vaptchaInterface") as CaptchaDialog.CaptchaJsBridge)
                .signal("""{"signal":"pass","data":"page-token"}""")
            // Only after the page's pass signal does registration finish; the stored password
            // shows the form's values reached the platform.
            AppRun.waitUntil { dialogText() == "Your account is registered. Please log in with it." }
            assertEquals("Secret12", AppRun.platform.user("captchanew1")!!.password)
        } finally {
            AppRun.platform.registerCaptcha = false
        }
    }

    @Test
    fun accountAlreadyTakenIsRefused() {
        // The pre-existing user holds a different password, so an overwrite by the form would show
        // up below.
        AppRun.platform.addUser("taken1", "oldSecret1")
        val form = openRegisterForm()
        register(form, "taken1")
        val layout = form.requireView().findViewById<TextInputLayout>(R.id.layoutAccount)
        AppRun.waitUntil { layout.error != null }

        assertEquals("This value is already in use or not accepted.", layout.error)
        assertTrue(AppRun.currentScreen(activity) is RegisterFragment)
        // The refused attempt stays on the form and leaves the stored password untouched.
        assertEquals("oldSecret1", AppRun.platform.user("taken1")!!.password)
    }

    @Test
    fun termsLinkShowsTheTermsOfThisSite() {
        val form = openRegisterForm()
        form.requireView().findViewById<View>(R.id.tvTreaty).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is UnicodeFragment }

        // All visible texts are joined, so each assertion can look for a phrase anywhere on the
        // terms page.
        val terms = AppRun.visibleTexts(AppRun.currentScreen(activity)!!.requireView()).joinToString("\n")
        assertTrue(terms, terms.contains("Terms of membership"))
        assertTrue(terms, terms.contains("registers on site ${AppConfig.markerToken}."))
    }

    @Test
    fun termsNotAcceptedAreRefused() {
        val form = openRegisterForm()
        register(form, "noterms1", acceptTerms = false)
        AppRun.waitUntil { dialogText() != null }

        assertEquals("Please accept the terms of membership.", dialogText())
        // A refusal before sending means no user exists under that account.
        assertNull(AppRun.platform.user("noterms1"))
    }

    @Test
    fun registeringWithEmailLeadsToItsVerificationAndResend() {
        val form = openRegisterForm()
        register(form, "mailer1", email = "mailer1@example.com")
        // A registration with an e-mail goes to the verify page rather than the success dialog.
        AppRun.waitUntil { AppRun.currentScreen(activity) is EmailVerifyFragment }
        AppRun.currentScreen(activity)!!.requireView().findViewById<View>(R.id.btnNext).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is ResentEmailFragment }
        val resend = AppRun.currentScreen(activity) as ResentEmailFragment
        // This picture replaces the registration's, so lastImageCode now belongs to the resend
        // form.
        AppRun.waitUntil { resend.viewModel.verifyImage.value != null }

        with(resend.requireView()) {
            type(R.id.etAccount, "mailer1")
            type(R.id.etEmail, "mailer1@example.com")
            type(R.id.etSecureCode, AppRun.platform.lastImageCode!!)
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        AppRun.waitUntil { dialogText() == "The verification e-mail was sent. Please check your mailbox." }
        confirmDialog()
        AppRun.waitUntil { AppRun.currentScreen(activity) is LoginMainFragment }

        // Back on the login screen, the password tab is the one selected.
        assertEquals("pwd", (AppRun.currentScreen(activity) as LoginMainFragment).selectTab)
        assertTrue(AppRun.platform.mails.any { it.to == "mailer1@example.com" && it.text.contains("mailer1") })
    }

    @Test
    fun wrongImageCodeOnResendIsRefused() {
        startAtLogin()
        // The user exists only on the platform; no registration precedes this resend.
        AppRun.platform.addUser("mailer2", "Secret12", mail = "mailer2@example.com")
        navController().navigate(R.id.resentEmailFragment)
        AppRun.waitUntil { AppRun.currentScreen(activity) is ResentEmailFragment }
        val resend = AppRun.currentScreen(activity) as ResentEmailFragment
        AppRun.waitUntil { resend.viewModel.verifyImage.value != null }
        // Kept to detect the new picture that follows a wrong code.
        val session = resend.viewModel.sessionId
        // Adding one modulo 10000 always differs from the real code and keeps four digits: 9999
        // becomes 0000, and 0042 becomes 0043.
        val wrongCode = ((AppRun.platform.lastImageCode!!.toInt() + 1) % 10000).toString().padStart(4, '0')

        with(resend.requireView()) {
            type(R.id.etAccount, "mailer2")
            type(R.id.etEmail, "mailer2@example.com")
            type(R.id.etSecureCode, wrongCode)
            findViewById<View>(R.id.btnSubmit).performClick()
        }
        AppRun.waitUntil { dialogText() != null }

        assertEquals("The secure code is wrong.", dialogText())
        // A new picture replaces the one tried, and the code field is emptied for it.
        AppRun.waitUntil { resend.viewModel.sessionId != session }
        assertEquals("", resend.requireView().findViewById<EditText>(R.id.etSecureCode).text.toString())
        // No mail goes out when the code is refused.
        assertTrue(AppRun.platform.mails.none { it.to == "mailer2@example.com" })
    }

    companion object {
        /**
         * Reading AppRun.platform once starts it before any test in this class launches the app.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
