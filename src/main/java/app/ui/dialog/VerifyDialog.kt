/*
 * Asks for a real name and a bank account during login. setVerifyData stores the check's response
 * and passes any token to the login view model. show, inherited from BaseDialog, runs
 * createDialog, which builds a new dialog each time; confirm sends the two trimmed fields to
 * loginWithPersonalCheck.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.dialog.core.AppDialog
import bbin.mobile.data.api.login.VerifyTypeResponse
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.game6.`in`.r1.R

/**
 * The personal check a domain may ask for after the captcha (strSwitchPersonal): the account's real
 * name and bank account go with the login.
 */
class VerifyDialog(
    private val activity: Activity,
    private val loginViewModel: LoginPasswordTabViewModel
) : BaseDialog() {

    private var dialog: AppDialog? = null
    private var verifyResponse: VerifyTypeResponse? = null

    fun setVerifyData(response: VerifyTypeResponse, token: String?) {
        verifyResponse = response
        // A null token leaves the view model untouched. Otherwise the token is paired with the
        // current account, or with an empty string when none is set.
        token?.let { loginViewModel.setTokenAndVId(it, loginViewModel.account.value.orEmpty()) }
    }

    override fun createDialog() {
        // The layout is inflated on every show, so text typed earlier does not carry over to the
        // next showing.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_personal_verify, null)
        val realName = view.findViewById<EditText>(R.id.etRealName)!!
        val bank = view.findViewById<EditText>(R.id.etBankAccount)!!
        view.findViewById<Button>(R.id.btnConfirm)!!.setOnClickListener {
            // The dialog closes first, then the trimmed values go to the view model; empty fields
            // are sent as empty strings and are not checked here.
            dismiss()
            loginViewModel.loginWithPersonalCheck(realName.text.toString().trim(), bank.text.toString().trim())
        }
        view.findViewById<Button>(R.id.btnCancel)!!.setOnClickListener { dismiss() }
        // Not cancelable, so back and outside touches leave it open; only its two buttons or a
        // dismiss call close it.
        dialog = AppDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .setWidthScale(0.85f)
            .show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
