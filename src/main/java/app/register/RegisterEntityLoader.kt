/*
 * Asks the repository for registration info keyed by the shared marker token and returns it as
 * LiveData for observers.
 */
package app.register

import androidx.lifecycle.LiveData
import app.di.AppConfig
import app.register.repository.RegisterRepository
import bbin.mobile.data.source.local.register.RegisterEntity

class RegisterEntityLoader constructor(private val interactor: RegisterRepository) {
    fun loadRegisterEntity(): LiveData<RegisterEntity> {
        return interactor.getRegisterInfo(AppConfig.markerToken)
    }
}
