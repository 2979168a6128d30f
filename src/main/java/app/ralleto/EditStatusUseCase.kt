package app.ralleto

import app.ralleto.repository.RalleToRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.user.EditStatusResponse
import bbin.mobile.data.api.ralleto.EditStatusRequest
import io.reactivex.Observable

class EditStatusUseCase(
    private val userRepository: LoginRepository,
    private val ralleToRepository: RalleToRepository
) {
    /**
     * Turns the quick authentication on or off for the loaded session's userId and sid.
     */
    fun editStatus(enable: Boolean): Observable<EditStatusResponse> =
        userRepository.loadSessionInfo().flatMapObservable {
            ralleToRepository.editStatus(it.userId, it.sid, EditStatusRequest(enable))
        }
}
