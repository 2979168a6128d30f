/*
 * Hands a list of domain strings to the repository's replaceDomains and returns its Observable of
 * Long lists.
 */
package app.login2

import app.domain.DomainRepository
import io.reactivex.Observable

class DomainIdQueryUseCase(private val domainInteractor: DomainRepository) {

    fun queryDomain(domainList: List<String>): Observable<List<Long>> {
        return domainInteractor.replaceDomains(domainList)
    }
}
