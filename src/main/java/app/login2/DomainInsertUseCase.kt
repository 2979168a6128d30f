/*
 * Inserts a single domain string only after it passes a URL check, and reports success as a
 * Boolean. Input that fails the check never reaches the repository.
 */
package app.login2

import android.webkit.URLUtil
import app.domain.DomainRepository
import bbin.mobile.data.source.local.domain.DomainEntity
import io.reactivex.Single

class DomainInsertUseCase(private val domainInteractor: DomainRepository) {

    fun insertDomain(domain: String): Single<Boolean> {
        // An invalid string returns Single.just(false) at once, so no insert is attempted.
        if (isValidUrl(domain)) {
            // The repository returns a list for the one-element insert; a non-empty list maps to
            // true and an empty one to false.
            return domainInteractor.insertDomains(listOf(DomainEntity(domain = domain)))
                .map { it.isNotEmpty() }
        } else {
            return Single.just(false)
        }
    }

    /**
     * Any exception thrown by URLUtil.isValidUrl is swallowed and reported as false, not passed to
     * the caller.
     */
    fun isValidUrl(url: String?): Boolean = try {
        URLUtil.isValidUrl(url)
    } catch (e: Exception) {
        false
    }
}
