package app.login2

import app.domain.DomainRepository
import io.reactivex.Observable

class DomainSyncUseCase(private val domainInteractor: DomainRepository) {

    fun getDomainIds(): Observable<List<String>> {
        // Result comes from getDomainList through flatMapObservable, with normalizeDomains called on
        // the lambda's value.
        return domainInteractor.getDomainList()
            .flatMapObservable { domainInteractor.normalizeDomains(it) }
    }
}
