package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Single

class CurrentUserLoginUseCase(private val loginInteractor: LoginRepository) {

    fun getCurrentUserLogin(): Single<UserLoginEntity?> {
        // Maps the loaded session's userId to its stored login entry, which is typed nullable.
        return loginInteractor.loadSessionInfo()
            .map { loginInteractor.getUserLoginInfoByIdDirectly(it.userId) }
    }
}
