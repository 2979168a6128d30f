/*
 * Fetches backend switch entries and, as each list passes through, copies selected flags into
 * AppConfig. The list is then emitted downstream unchanged, so subscribers see it only after the
 * settings are written.
 */
package app.login2

import app.di.AppConfig
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.login.BackendSetSwitch.BackendSetSwitchResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource

class BackendSwitchSync(private val loginRepo: LoginRepository, private val sharedSource: SharedPreferenceDataSource) {

    fun syncBackendSwitches(): Observable<BackendSetSwitchResponse> {
        return loginRepo.fetchBackendSwitch().doOnNext { switchData ->
            switchData.find { it.type == "deposit_native" }?.let {
                AppConfig.setDepositNativeEnabled(it.switch!!)
            }
            switchData.find { it.type == "withdrawal_native" }?.let {
                AppConfig.setWithdrawalNativeEnabled(it.switch!!)
            }
            switchData.find { it.type == "agreement_web_view" }?.let {
                AppConfig.setAgreementWebViewEnabled(it.switch!!)
            }
            switchData.find { it.type == "hide_home_banner" }?.let {
                AppConfig.setHideHomeBanner(it.switch!!)
            }
            switchData.find { it.type == "show_pop_notice" }?.let {
                // The pop notice is enabled only when the backend switch is on and the shared
                // preference source reports that this is not an API hall group.
                AppConfig.setShowPopNotice(it.switch!! && !sharedSource.isApiHallGroup())
            }
            switchData.find { it.type == "edit_member_nickname" }?.let {
                AppConfig.setEditMemberNicknameEnabled(it.switch!!)
            }
        }
    }
}
