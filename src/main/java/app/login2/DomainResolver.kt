/*
 * Checks a list of domains with the domain repository, then normalizes the returned data and emits
 * the normalized list.
 */
package app.login2

import app.domain.DomainRepository
import io.reactivex.Observable
import com.aliyun.security.yunceng.android.sdk.YunCeng
import java.lang.StringBuffer
import timber.log.Timber

class DomainResolver(private val domainInteractor: DomainRepository) {

    fun resolveDomains(domainList: List<String>): Observable<List<String>> {
        //获取本地IP信息
        val sbLocalIP = StringBuffer()
        val sbIPInfo = StringBuffer()

        // Local IP details are gathered before the domain check starts and logged at debug level.
        YunCeng.getLocalIpInfo(sbLocalIP, sbIPInfo)

        val strIPInfo = sbIPInfo.toString()
        Timber.d("strIPInfo: $strIPInfo")
        return domainInteractor.checkDomains(domainList).flatMap { domainResponse ->
            Timber.d("fetchDomainList: $domainResponse")
            domainInteractor.normalizeDomains(domainResponse.data)
        }
    }

}
