package bbin.mobile.viewmodel.member.select

import app.core.util.DeviceIdProvider
import app.login2.PatternLoginUseCase
import app.login2.UserLoginListUseCase
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.login.LoginSelectViewModel

/**
 * "Other account": the saved accounts of this device, as the login screen's list keeps them; the
 * one picked is logged in by its gesture binding in place of the current one.
 */
class AccountSelectViewModel(
    userLoginListUseCase: UserLoginListUseCase,
    patternLoginUseCase: PatternLoginUseCase,
    deviceIdProvider: DeviceIdProvider,
    loginRepository: LoginRepository
) : LoginSelectViewModel(userLoginListUseCase, patternLoginUseCase, deviceIdProvider, loginRepository) {

    fun selectAccount(item: UserLoginEntity, position: Int) = selectLogin(item, position)
}
