/*
 * Emits the banner response's chg_passwd value as a one-item Observable, so PasswordChangeChecker
 * can flatMap banner results into it.
 */
package app.member.launch

import bbin.mobile.data.api.home.BannerResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Banner 密碼提取映射函數
 */
object BannerPasswordMapper : Function<BannerResponse, Observable<Int>> {
    override fun apply(response: BannerResponse): Observable<Int> {
        return Observable.just(response.chg_passwd)
    }
}
