package app.login2

import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.login.VerifyTypeResponse

class VerifyTypeQuery(private val loginRepo: LoginRepository) {

    /**
     * Asks which verification applies for this domain code and user name.
     */
    fun verifyType(strDomainCode: String, strUserName: String): n_2<VerifyTypeResponse> {
        return loginRepo.fetchVerifyType(strDomainCode, strUserName)
    }
}
