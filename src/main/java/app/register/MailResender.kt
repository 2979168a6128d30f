/*
 * Builds a mail request from the caller's values and the marker token, then passes it to the
 * repository's resend call, returning its Observable.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.CheckResponse
import bbin.mobile.data.api.register.MailRequest

class MailResender constructor(private val interactor: RegisterRepository) {
    fun resendMail(
            mailSR: String,
            mailSS: String,
            mailTS: String,
            userName: String,
            email: String,
            rmNum: String,
            cid: String
    ): Observable<CheckResponse> {
        // Arguments go by position in a different order than the parameters: mailSS, mailTS and
        // cid follow the token, so they must match the request constructor.
        return interactor.mailCheckResend(MailRequest(mailSR, userName, email, rmNum,
                AppConfig.markerToken, mailSS, mailTS, cid))
    }
}
