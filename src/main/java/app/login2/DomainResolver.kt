package app.login2

import app.domain.DomainRepository
import b0.d.n_2
import com.aliyun.security.yunceng.android.sdk.YunCeng
import java.lang.StringBuffer

class DomainResolver(private val domainInteractor: DomainRepository) {

    fun resolveDomains(domainList: List<String>): n_2<List<String>> {
        //获取本地IP信息
        val sbLocalIP = StringBuffer()
        val sbIPInfo = StringBuffer()

        // The SDK fills both buffers in place rather than returning a value.
        YunCeng.getLocalIpInfo(sbLocalIP, sbIPInfo)

        val strIPInfo = sbIPInfo.toString()
        t0.a.a.a("strIPInfo: $strIPInfo")
        // Logs the raw response, then returns the repository's normalized form of its data.
        return domainInteractor.fetchDomainList(domainList).c { domainResponse ->
            t0.a.a.a("fetchDomainList: $domainResponse")
            domainInteractor.normalizeDomain(domainResponse.data)
        }
    }

}
