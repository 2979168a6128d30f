package bbin.mobile.data.api.home

import b0.d.n_2

import bbin.mobile.data.api.home.config.CustomMenuResponse
import bbin.mobile.data.api.login.password.IgnorePwdChgRequest
import bbin.mobile.data.api.login.password.IgnorePwdChgResponse

import q0.b
import q0.w.a
import q0.w.f
import q0.w.i_2
import q0.w.j_2
import q0.w.t_2

/**
 * Every endpoint carries the same "Ekey:mobile" annotation value.
 */
interface HomeApi {

    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/UserManage/GetFreeTranserWallet")
    fun getFreeTranserWallet(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String
    ): n_2<WalletResponse>

    @j_2("Ekey:mobile")
    @f("/elibomApi/WebService/AIO6/UserManage/CustomMenu")
    fun fetchCustomMenuInfo(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @t_2 headers: Map<String, String>
    ): n_2<CustomMenuResponse>

    /**
     * Returns b0.d.t_2 instead of n_2, as getVipCountdown does, so callers handle a different
     * result type.
     */
    @j_2("Ekey:mobile")
    @f("/elibomApi/WebService/AIO6/UserManage/PopNotice")
    fun getNotice(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @t_2 headers: Map<String, String>
    ): b0.d.t_2<NoticeResponse>

    @f("/elibomApi/WebService/AIO6/UserManage/AwardAdv")
    @j_2("Ekey:mobile")
    fun getAwardAdv(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @t_2 headers: Map<String, String>
    ): n_2<AwardAdvResponse>

    @j_2("Ekey:mobile")
    @f("/elibomApi/WebService/AIO6/UserManage/VipCountdown")
    fun getVipCountdown(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String
    ): b0.d.t_2<VipCountdownResponse>

    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/AIO6/UserManage/IgnorePwdChg")
    fun loginIgnorePwdChg(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @a body: IgnorePwdChgRequest
    ): n_2<IgnorePwdChgResponse>

    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/GameManage/GetMarquee")
    fun getNews(@a body: NewsRequest): n_2<NewsResponse>

    /**
     * Reuses NewsRequest as its body, sending domainCode and lang, and takes the reply as a plain
     * String.
     */
    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/AIOApp/EntraceEasyLink")
    fun getEasyLink(@a body: NewsRequest): n_2<String>

    @f("/elibomApi/WebService/AIO6/GameManage/GetLabelInfo")
    @j_2("Ekey:mobile")
    fun getLabelInfo(@t_2 headers: Map<String, String>): n_2<ActivityResponse>

    /**
     * This path sits under AIO6 and yields a parsed ConfigResponse.
     */
    @f("/elibomApi/WebService/AIO6/AIOApp/GetConfig")
    @j_2("Ekey:mobile")
    fun getConfigInfo(@t_2 headers: Map<String, String>): n_2<ConfigResponse>

    /**
     * Posts a ConfigRequest to the GetConfig path without AIO6 and returns the raw String
     * unparsed.
     */
    @q0.w.n_2("/elibomApi/WebService/AIOApp/GetConfig")
    @j_2("Ekey:mobile")
    fun getConfigInfo2(@a body: ConfigRequest): b<String>

    /**
     * userid and sid are sent beside the BannerRequest body.
     */
    @q0.w.n_2("/elibomApi/WebService/AIO6/ADManage/GetBanner")
    @j_2("Ekey:mobile")
    fun getBannerInfo(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @a body: BannerRequest
    ): n_2<BannerResponse>

}
