/*
 * Forwards a password-change choice, given as an integer flag, to the home repository without
 * loading any session data.
 */
package app.member.launch

import app.home.HomeRepository
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse
import io.reactivex.Observable

class IgnorePwdChgUseCase(
  private val homeRepository: HomeRepository
) {

  /**
   * The flag is passed unchanged, and no range check happens here.
   */
  fun ignorePwdChg(isConfirm: Int): Observable<IgnorePwdChgResponse> = homeRepository.ignorePwdChange(IgnorePwdChgRequest(isConfirm))
}
