/*
 * Asks the login repository which verification type applies to a user name under the given domain
 * code.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.login.VerifyTypeResponse

class VerifyTypeQuery(private val loginRepo: LoginRepository) {

    fun verifyType(strDomainCode: String, strUserName: String): Observable<VerifyTypeResponse> {
        return loginRepo.fetchVerifyType(strDomainCode, strUserName)
    }
}
