package app.login2

import android.annotation.SuppressLint
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.Single

class UserLoginInsertUseCase(private val loginInteractor: LoginRepository) {

    @SuppressLint("CheckResult")
    fun insertUserLogin(userLoginEntity: UserLoginEntity): Single<Int> {
        // The row id from the repository call is passed on as an Int.
        return loginInteractor.insertUserLogin(userLoginEntity).map { it.toInt() }
    }
}
