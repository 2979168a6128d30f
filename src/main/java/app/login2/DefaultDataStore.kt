/*
 * Passes default data and default image storage calls through to the login repository, adding only
 * a check for whether a game kind is present.
 */
package app.login2

import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity

class DefaultDataStore(private val loginInteractor: LoginRepository) {

    /**
     * The Single insert result is turned into an Observable carrying the returned Long.
     */
    fun insertDefaultImage(entity: DefaultDataImgEntity) : Observable<Long> {
        return loginInteractor.insertDefaultDataImg(entity).toObservable()
    }

    fun getDefaultData(): Observable<List<DefaultDataEntity>> {
        return loginInteractor.getDefaultData()
    }

    fun getDefaultDataDirectly(): List<DefaultDataEntity> {
        return loginInteractor.getDefaultDataDirectly()
    }

    fun containsGameKind(gameKind: String): Boolean {
        // Reads the whole list synchronously and stops at the first matching game kind; an empty
        // list gives false.
        return loginInteractor.getDefaultDataDirectly().firstOrNull { it.gameKind == gameKind } != null
    }
}
