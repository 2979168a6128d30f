/*
 * Wraps the home repository's config access: a fetch converted to an Observable, a LiveData per
 * domain code, and the cached copy.
 */
package app.session

import androidx.lifecycle.LiveData
import app.home.HomeRepository
import bbin.mobile.data.source.local.config.ConfigEntity
import io.reactivex.Observable

class ConfigLoader(private val repo: HomeRepository) {

    fun fetchConfig(domainCode: String): Observable<ConfigEntity> {
        return repo.fetchConfig(domainCode).toObservable()
    }

    fun getConfigLiveData(domainCode: String): LiveData<ConfigEntity> = repo.getConfig(domainCode)

    fun getCachedConfig(): ConfigEntity = repo.getCachedConfig()
}
