/*
 * Keeps the stored domain list in sync and sets the host that API calls use. replaceDomains stores
 * four-character ports as the @@@@ placeholder. normalizeDomains and applyBaseUrl turn the
 * placeholder back into a number through PhaseType.parsePort. getDomainList returns the stored
 * domains followed by AppConfig.fallbackUrls.
 */
package app.domain

import bbin.mobile.data.api.domain.DomainApi
import bbin.mobile.data.api.domain.DomainResponse
import bbin.mobile.data.source.local.domain.DomainDao
import bbin.mobile.data.source.local.domain.DomainEntity
import bbin.mobile.core.util.PhaseType
import app.di.AppConfig
import io.reactivex.Observable
import io.reactivex.Single
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class DomainRepositoryImpl(private val domainDao: DomainDao) : DomainRepository {

    /**
     * deleteAllByDomainCode runs at call time, before the returned insert Single is subscribed.
     */
    override fun insertDomains(domains: List<DomainEntity>):Single<List<Long>> {
        domainDao.deleteAllByDomainCode()
        return domainDao.insertDomainList(domains)
    }

    override fun replaceDomains(proxyDomainList: List<String>): Observable<List<Long>>{
        // last() throws on an empty list, and the base URL is set before any stored entries
        // change.
        applyBaseUrl(proxyDomainList.last())
        var parseList = proxyDomainList.filter { it !in AppConfig.fallbackUrls }
        return Observable.fromIterable(parseList)
            .map {
                val domainWithPort = it.split(":")
                if (domainWithPort.size > 2 && domainWithPort[2].length == PATCH_CODE_LEN)
                    DomainEntity(
                        domain = it.replace(domainWithPort[2], PATCH_CODE)
                    )
                else DomainEntity(domain = it)
            }.toList().flatMapObservable {
                // This runs only after every mapped entity is collected, so the old rows are
                // cleared just before the new batch is inserted.
                domainDao.deleteAllByDomainCode()
                domainDao.insertDomainList(it).toObservable()
            }
    }

    companion object {
        // The port placeholder stored in place of a port of the same length; see PhaseType.parsePort.
        private const val PATCH_CODE = "@@@@"
        private const val PATCH_CODE_LEN = PATCH_CODE.length
        private const val OK_STATUS_CODE = "OK"
    }

    /**
     * Emits the first domain response with a success status
     */
    override fun checkDomains(proxyDomainList: List<String>):Observable<DomainResponse> {
        // flatMap subscribes every domain's request, so the first OK in emission order wins, which
        // need not match list order; take(1) disposes the rest, and the stream completes empty if
        // none is OK.
        return Observable.fromIterable(proxyDomainList)
            .flatMap { DomainApi.create(it).getDomainList() }
            .filter { it.status == OK_STATUS_CODE }
            .take(1)
            .map { it }
    }

    override fun getDomainList(): Single<ArrayList<String>> {
        return domainDao.getDomainListBySingle()
            .map {
                // Stored domains come first and the fallback URLs always last.
                ArrayList<String>().apply {
                    it.forEach { st -> add(st.domain) }
                    addAll(AppConfig.fallbackUrls)
                }
            }
    }

    override fun normalizeDomains(domainList: List<String>): Observable<List<String>> {
        return Observable.fromIterable(domainList)
            .map {
                var convertStr = it
                val domainWithPort = it.split(":")
                if (domainWithPort.size > 2 && domainWithPort[2] == PATCH_CODE) {
                    val div = PhaseType.parsePort(domainWithPort[1].replace("//", ""))
                    if (div > 0)
                        convertStr = convertStr.replace(PATCH_CODE, div.toString())
                }
                convertStr
            }.toList().toObservable()
    }

    private fun applyBaseUrl(url: String) {
        // convert to mobile url if not to use fallback domains
        var convertStr = url.replace("https://", "mobapi.")
        val domainWithPort = convertStr.split(":")
        // dynamic parse domain code if residual code
        if (domainWithPort.size > 1 && (domainWithPort[1] == PATCH_CODE || domainWithPort[1].length == PATCH_CODE_LEN)) {
            val div = PhaseType.parsePort(domainWithPort[0])
            if (div > 0)
                convertStr = convertStr.replace(domainWithPort[1], div.toString())
        }
        // Below mode 2 both URLs are the fixed fallback host; otherwise the API uses the converted
        // mobapi host and the web URL keeps the original.
        val baseUrl = if (AppConfig.mode < 2) "https://www.fallback.example" else {
            "https://$convertStr"
        }
        val webUrl = if (AppConfig.mode < 2) "https://www.fallback.example" else url
        RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl)
        AppConfig.baseUrl = baseUrl
        AppConfig.webUrl = webUrl
    }
}
