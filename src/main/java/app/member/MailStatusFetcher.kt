/*
 * Fetches the mail status for the current user by loading the session, turning it into an
 * Observable and querying the member repository.
 */
package app.member

import app.repo.login.LoginRepository
import app.member.repository.MemberRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.model.SessionInfo

class MailStatusFetcher(
    private val userRepository: LoginRepository,
    private val memberInteractor: MemberRepository,
) {

    fun fetchMailStatus(): Observable<MemberResponse.MailStatus> {
        return userRepository
            .loadSessionInfo().toObservable()
            .flatMap(object : Function<SessionInfo, Observable<MemberResponse.MailStatus>> {
                override fun apply(it: SessionInfo)
                        = memberInteractor.getMailInfo(it.userId)
            })
    }

}
