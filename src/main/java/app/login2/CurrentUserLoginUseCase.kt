package app.login2

import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Maybe

class CurrentUserLoginUseCase(private val loginInteractor: LoginRepository) {

    fun getCurrentUserLogin(): Maybe<UserLoginEntity> {
        // Maps the loaded session's userId to its stored login entry; empty when none is stored
        // (a Single cannot carry null).
        return loginInteractor.loadSessionInfo()
            .flatMapMaybe { Maybe.fromCallable { loginInteractor.getUserLoginInfoByIdDirectly(it.userId) } }
    }
}
