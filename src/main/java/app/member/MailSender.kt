/*
 * Sends an email address for the current session. The session Single is turned into an Observable
 * and then flatMapped into the member repository's sendMail, with the user id, the sid and an
 * EMailRequest built from the address.
 */
package app.member

import app.repo.login.LoginRepository
import app.member.repository.MemberRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import bbin.mobile.data.api.member.user.EMailRequest
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.model.SessionInfo

class MailSender(
    private val userRepository: LoginRepository,
    private val memberInteractor: MemberRepository
) {

    fun sendMail2(
        mail: String,
        ): Observable<MemberResponse.MailStatus> {
            return userRepository
                .loadSessionInfo().toObservable()
                .flatMap(object : Function<SessionInfo, Observable<MemberResponse.MailStatus>>
                {
                    override fun apply(it: SessionInfo) = memberInteractor.sendMail(
                        userId = it.userId, sid = it.sid,
                        request = EMailRequest(mail)
                    )
                })
        }
    }
