/*
 * Gives access to the current member: the current session, LiveData of the member entity that
 * follows user changes, and a one-shot fetch by account.
 */
package app.member.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.data.source.local.basic.MemberEntity
import io.reactivex.Observable

class MemberInfoUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * Read again from the repository on every access rather than cached.
   */
  val sessionInfo: SessionInfo get() = userRepository.getCurrentSessionInfo()

  fun getMemberLive(): LiveData<MemberEntity> =
      Transformations.switchMap(userRepository.observeUserData()) {
        // A null account is replaced with an empty string before the lookup.
        memberInteractor.observeMemberEntity(it.account ?: "")
      }

  /**
   * Loads the user data once, then fetches the member for that data's account.
   */
  fun getMember(): Observable<MemberEntity> =
      userRepository.loadUserData().flatMapObservable { memberInteractor.fetchMember(it.account) }
}
