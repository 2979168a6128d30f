/*
 * Takes a login repository and a member repository but stores neither and declares no members.
 */
package app.member.launch

import app.member.repository.MemberRepository
import app.repo.login.LoginRepository

class MemberSessionHolder constructor(
    userRepository: LoginRepository,
    memberInteractor: MemberRepository,
) {

}
