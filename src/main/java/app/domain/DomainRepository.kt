/*
 * Declares the Rx contract for domain-list handling: reading the stored list, restoring
 * placeholder ports, inserting or replacing stored entries, and probing domains for a successful
 * response.
 */
package app.domain

import bbin.mobile.data.api.domain.DomainResponse
import bbin.mobile.data.source.local.domain.DomainEntity
import io.reactivex.Observable
import io.reactivex.Single

interface DomainRepository {
    fun normalizeDomains(domainList: List<String>): Observable<List<String>>
    fun getDomainList(): Single<ArrayList<String>>
    fun insertDomains(domains: List<DomainEntity>): Single<List<Long>>
    fun replaceDomains(proxyDomainList: List<String>): Observable<List<Long>>
    fun checkDomains(proxyDomainList: List<String>): Observable<DomainResponse>
}
