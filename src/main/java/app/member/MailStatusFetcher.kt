package app.member

import app.repo.login.LoginRepository
import app.member.repository.MemberRepository
import b0.d.n_2
import b0.d.b0.j_2
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.model.SessionInfo

class MailStatusFetcher(
    private val userRepository: LoginRepository,
    private val memberInteractor: MemberRepository,
) {

    /**
     * The user comes from the stored session read by getSessionInfo, not from a parameter, before
     * the member lookup runs.
     */
    fun fetchMailStatus(): n_2<MemberResponse.MailStatus> {
        return userRepository
            .getSessionInfo()
            .b(object : j_2<SessionInfo, n_2<MemberResponse.MailStatus>> {
                // Only userId reaches getMailInfo here; MailSender passes the sid as well.
                override fun apply(it: SessionInfo)
                        = memberInteractor.getMailInfo(it.userId)
            })
    }

}
