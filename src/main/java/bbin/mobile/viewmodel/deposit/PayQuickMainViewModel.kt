/*
 * Exposes the login status from LoginStatusUseCase, fetched once when this view model is created.
 */
package bbin.mobile.viewmodel.deposit

import app.core.base.BaseViewModel
import app.login2.LoginStatusUseCase

class PayQuickMainViewModel(
    getLoginResultUseCase: LoginStatusUseCase
) : BaseViewModel() {

    val loggedIn = getLoginResultUseCase.getLoginStatus()

}
