/*
 * Gives the current user's common info in two ways: as LiveData that follows changes to the
 * observed user, or as one direct read.
 */
package app.member.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.basic.CommonInfoEntity

class CommonInfoLiveUseCase(
  private val userRepository: LoginRepository,
  private val memberInteractor: MemberRepository
) {

  /**
   * switchMap drops the previous user's source each time observeUserData emits, so observers only
   * see entries for the latest user ID.
   */
  fun getCommonInfoLive(): LiveData<CommonInfoEntity> =
      Transformations.switchMap(userRepository.observeUserData()) { data ->
        memberInteractor.getCommonInfo(data.id)
      }

  /**
   * Uses the current session's user ID, and the !! makes a null result throw NullPointerException.
   */
  fun loadCommonInfo(): CommonInfoEntity {
    val userId = userRepository.getCurrentSessionInfo().userId
    return memberInteractor.getCommonInfoDirectly(userId)!!
  }
}
