/*
 * Builds the GameConfig (URL, headers, kind and title) that a lobby entry needs to launch a game.
 * openGame runs a fixed chain. It loads the session, checks maintenance and throws
 * MaintainException for users outside the whitelist, transfers the wallet to the game's target,
 * reloads the session, and then dispatches on gameKind to one of the private link builders.
 * Several builders zip a domain link from getGameDomainUrl with a one-time session from
 * getOneTimeSession2 and append query parameters. Others read a URL from a single repository call.
 * getOpenMethod reads cached default data per kind, and its result changes which parameters are
 * appended.
 */
package app.lobby.gamelink

import android.content.Context
import android.net.Uri
import app.core.util.DateUtils
import app.core.util.SessionUtils
import app.di.AppConfig
import app.deposit.DepositRepository
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.deposit.TranserWalletRequest
import bbin.mobile.data.api.home.banner.BannerRotate
import bbin.mobile.data.api.lobby.ESSportRequest
import bbin.mobile.data.api.lobby.GameBusinessSidRequest
import bbin.mobile.data.api.lobby.GameBusinessSidResponse
import bbin.mobile.data.api.lobby.GameLinkRequest
import bbin.mobile.data.api.lobby.MaintainRequest
import bbin.mobile.data.api.lobby.OneTimeSessionRequest
import bbin.mobile.data.api.lobby.SpSportRequest
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.SessionInfo
import bbin.mobile.data.source.local.independent.IndependentEntity
import bbin.mobile.extension.exception.MaintainException
import bbin.mobile.extension.utils.AppCtrlUtils
import com.blankj.utilcode.util.EncodeUtils
import com.game6.`in`.r1.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date

/**
 * Context is used only to read the two maintenance hint strings. The repositories supply the
 * session, maintenance, wallet and link calls.
 */
class GameLinkService(
    private val context: Context,
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository,
    private val depositInteractor: DepositRepository
) {
    /**
     * Returns an Observable that emits one GameConfig or ends with an error, such as
     * MaintainException or a failed repository call. In subGameId, first is the banner's sub-game
     * and second is a tag or path string.
     */
    fun openGame(
        gameKind: String,
        gameType: String,
        externalID: String,
        tag: String? = null,
        titleName: String,
        subGameId: Pair<BannerRotate.SubGameId, String>? = null
    ): Observable<GameConfig> {
        // This local shadows the parameter for the rest of the method. For "fishing", the kind is
        // gameType without its last three characters, so gameType "38001" gives "38". A gameType
        // shorter than three characters makes substring throw here, synchronously, before any
        // Observable is returned.
        val gameKind = when(gameKind == "fishing") {
            true -> gameType.substring(0, gameType.length-3)
            false -> gameKind
        }
        return userRepo.loadSessionInfo().toObservable()
            .flatMap {
                // The maintenance request needs a number, so "31_1" maps to 31 and "106_1" maps to
                // 106. Any other non-numeric kind makes toInt throw inside flatMap, which ends the
                // stream with that error.
                lobbyInteractor.getMaintainInfo(it.userId, it.sid, MaintainRequest(
                    when(gameKind) {
                        "31_1" -> "31"
                        "106_1" -> "106"
                        else -> gameKind
                    }.toInt()
                ))
            }
            .map {
                // Whitelisted users pass even during maintenance. Otherwise the throw inside map
                // ends the stream, so no wallet transfer or link fetch happens.
                if (!it.inWhitelist && it.isMaintaining) {
                    val title = it.msg
                    // Server times arrive as "yyyy-MM-dd'T'HH:mm:ss" and are shown as "yyyy-MM-dd
                    // HH:mm:ss", so the T separator becomes a space.
                    val beginTime = DateUtils.format(DateUtils.parse(it.beginAt, "yyyy-MM-dd'T'HH:mm:ss", ""), "yyyy-MM-dd HH:mm:ss", "")
                    val endTime = DateUtils.format(DateUtils.parse(it.endAt, "yyyy-MM-dd'T'HH:mm:ss", ""), "yyyy-MM-dd HH:mm:ss", "")
                    //美東時間：北京時間減 12 小時
                    val beginTimeFor12 = DateUtils.format(Date(DateUtils.parse(it.beginAt, "yyyy-MM-dd'T'HH:mm:ss", "").time - 12 * 60 * 60 * 1000), "yyyy-MM-dd HH:mm:ss", "")
                    // 12 * 60 * 60 * 1000 is 43,200,000 ms, which fits in Int before it is
                    // subtracted from the Long time.
                    val endTimeFor12 = DateUtils.format(Date(DateUtils.parse(it.endAt, "yyyy-MM-dd'T'HH:mm:ss", "").time - 12 * 60 * 60 * 1000), "yyyy-MM-dd HH:mm:ss", "")
                    val beijingTimeHint = context.getString(R.string.maintain_time_beijing)
                    val beijingTime12Hint = context.getString(R.string.maintain_time_est)
                    // Each line is the hint text followed by "begin ~ end". Both lines go into the
                    // exception so the caller can show both time zones.
                    val content = "$beijingTimeHint$beginTime ~ $endTime"
                    val content12 = "$beijingTime12Hint$beginTimeFor12 ~ $endTimeFor12"
                    // The exception carries the same numeric form of the kind that was used for
                    // the maintenance request.
                    val gameKind = when(gameKind) {
                        "31_1" -> "31"
                        "106_1" -> "106"
                        else -> if(gameKind == "fishing") gameKind else gameKind
                    }
                    throw MaintainException.create(gameKind, title, content, content12)
                }
                // Maintenance info passes through unchanged. The next step ignores it and reloads
                // the session.
                return@map it
            }
            .flatMap { userRepo.loadSessionInfo().toObservable() }
            .flatMap {
                // The kinds listed here, plus "31_1", all transfer to wallet 1, and "106_1"
                // transfers to 106. Any other kind uses its own number, so a non-numeric kind
                // fails at toInt. A fishing kind is already numeric at this point.
                depositInteractor.transferWallet(
                    it.userId,
                    it.sid,
                    TranserWalletRequest(
                        //這些遊戲的轉帳目標一律為 1
                        when(gameKind) {
                            "3" -> 1
                            "5" -> 1
                            "12" -> 1
                            "31" -> 1
                            "31_1" -> 1
                            "38" -> 1
                            "43" -> 1
                            "66" -> 1
                            "106_1" -> 106
                            else -> gameKind.toInt()
                        }
                    )
                )
            }
            .flatMap { userRepo.loadSessionInfo().toObservable() }
            .flatMap {
                // Dispatch uses the unmapped local gameKind, so "106_1" and every unlisted kind go
                // to getGameLink. "fishing" arrives here as its derived prefix.
                when(gameKind) {
                    "1" -> getGameConfigObservable(it, titleName)
                    "45" -> getVRLotteryLink(it, titleName)
                    "4" -> getSpSportLink(it, titleName)
                    "31" -> getNewBBLink(it, titleName)
                    "12" -> getLotteryGameLink(gameKind, it, subGameId, titleName)
                    "38" -> getIndependentGameLink3(gameKind, gameType, it, titleName)
                    "5" -> getIndependentGameLink3(gameKind, gameType, it, titleName)
                    "30" -> getIndependentGameLink3(gameKind, gameType, it, titleName)
                    "31_1" -> getESportLink(it, titleName)
                    "3" -> {
                        // For kind 3, a non-null tag wins over subGameId, even when the tag is
                        // empty. With neither one, a plain live link is built with no URL
                        // formatter.
                        when {
                            tag != null -> getLiveGameLink(gameKind, it, gameType, tag, titleName)
                            subGameId != null -> getGameLinkWithSubGame(gameKind, it, titleName, subGameId)
                            else -> getBBLiveGameLink(gameKind, gameType, null, null, it, titleName)
                        }
                    }
                    else -> getGameLink(gameKind, gameType, externalID, it, titleName, subGameId)
                }
            }
    }

    /**
     * Kind 1 needs no server call. It emits one config for the web main page with the main headers
     * and then completes.
     */
    private fun getGameConfigObservable(
        it: SessionInfo,
        titleName: String
    ) = Observable.create<GameConfig> { emitter ->
        val res = GameConfig(
            url = "${AppConfig.webUrl}/m/main",
            cookies = SessionUtils.getMainHeaders(it),
            gameKind = "1",
            titleName = titleName
        )
        emitter.onNext(res)
        emitter.onComplete()
    }

    /**
     * Generic path. It fetches a link for kind and code, optionally swaps in a sub-game URL,
     * appends parameters chosen by open method or kind, and wraps the result as a GameConfig.
     */
    private fun getGameLink(
        gameKind: String,
        gameType: String,
        externalID: String,
        sessionInfo: SessionInfo,
        titleName: String,
        subGameId: Pair<BannerRotate.SubGameId, String>?
    ): Observable<GameConfig> {
        // An empty gameType falls back to the kind followed by "001". For example, "106_1" gives
        // "106001" (the suffix is stripped first) and "66" gives "66001". A non-empty gameType is
        // used as it is.
        val gameCode = when (gameType == "" && gameKind == "106_1") {
            true -> "${gameKind.replace("_1","")}001"
            false -> when (gameType == "") {
                true -> "${gameKind}001"
                false -> gameType
            }
        }
        // The first request field is baseUrl with the text "mobapi." removed.
        return lobbyInteractor.fetchGameLink(
            sessionInfo.userId,
            sessionInfo.sid,
            GameLinkRequest(
                AppConfig.baseUrl.replace("mobapi.",""),
                AppCtrlUtils.appCtrlGetLanguage(),
                gameKind,
                gameCode
            )
        )
            .map {
                val subId = subGameId?.first
                val tag = subGameId?.second
                // A tag starting with "/" discards the fetched link entirely and uses webUrl
                // followed by that path.
                val url = if(tag != null && tag.startsWith("/")) AppConfig.webUrl + tag else it

                if(gameKind == "66") {
                    // For kind 66, a tag containing "/" keeps the URL. Otherwise "66001" in the
                    // URL is replaced by the sub-game's non-empty gameType; for example, gameType
                    // "66005" turns "…66001…" into "…66005…". With no sub-game or an empty
                    // gameType, the replacement is "66001", so nothing changes.
                    return@map if(tag != null && tag.contains("/")) url else url.replace("66001", subId?.gameType?.takeIf { gameType -> gameType.isNotEmpty() } ?: "66001")
                }
                url
            }
            .map {
                when {
                    // The open method is checked first, so a kind 76 whose open method is "2" gets
                    // only the sid and no web_query. Both branches append with "&", which needs a
                    // query to exist already.
                    getOpenMethod(gameKind) == "2" -> "${it}&sid=${sessionInfo.sid}"
                    // 76 需額外帶入 web_query 參數
                    gameKind == "76" -> "$it&web_query=${Uri.encode("pageOption=1")}"
                    else -> it
                }
            }
            .map {
                // Only these five kinds open without full screen; every other kind defaults to
                // true.
                val isFullScreen = when(gameKind) {
                    "73", "75", "76", "91", "92" -> false
                    else -> true
                }
                val headers = SessionUtils.getGameLinkHeaders(sessionInfo)
                GameConfig(
                    url = it,
                    cookies = headers,
                    gameKind = gameKind,
                    gameType = gameType,
                    externalID = externalID,
                    isFullScreen = isFullScreen,
                    titleName = titleName
                )
            }
            .toObservable()
    }

    /**
     * Used for kinds 5, 30 and 38. The domain link and the one-time session are fetched together,
     * and an error from either ends the stream.
     */
    private fun getIndependentGameLink3(
        gameKind: String,
        gameType: String,
        sessionInfo: SessionInfo,
        titleName: String
    ) = Single.zip(
        getGameDomainUrl(gameKind, gameType, AppCtrlUtils.appCtrlGetLanguageForBBGames(), null),
        getOneTimeSession2(AppCtrlUtils.appCtrlGetLanguageForBBGames()),
        BiFunction { url: String, onetimesession: String -> Pair(url, onetimesession) }
    )
        .map {
            val url = it.first
            val onetimesession = it.second
            // Game types 38001 and 38002 use the domain link as it is, with no one-time session
            // and no extra parameters.
            if(gameType == "38001" || gameType == "38002") {
                return@map GameConfig(
                    url = "$url",
                    cookies = SessionUtils.getBBGamesHeaders(sessionInfo),
                    gameKind = gameKind,
                    gameType = gameType,
                    titleName = titleName
                )
            }
            val device = AppCtrlUtils.appCtrlGetDevice()
            // The phone flag is true only when the device string equals "anfone". The bundle
            // version follows the colon.
            val mua = (if("@@@" == "@@@") "aio" else "aios") + ":" + AppCtrlUtils.appCtrlGetBundleVersion() + ",phone:" + (device == "anfone")
            // The domain here is the full baseUrl. getBBLiveGameLink strips "mobapi." instead.
            val extraParameter = "&domain=${AppConfig.baseUrl}/&platform=AIO&mua=$mua&dtp=$device&BB_APP=a0001.2"
            GameConfig(
                url = "$url&ots=$onetimesession" + extraParameter,
                cookies = SessionUtils.getBBGamesHeaders(sessionInfo),
                gameKind = gameKind,
                gameType = gameType,
                titleName = titleName
            )
        }.toObservable()

    /**
     * Lottery links carry the one-time session as bbots. casino_url is the Base64 of webUrl's
     * UTF-8 bytes, so the URL text survives inside the query.
     */
    private fun getLotteryGameLink(
        gameKind: String,
        sessionInfo: SessionInfo,
        subGameId: Pair<BannerRotate.SubGameId, String>?,
        titleName: String
    ) = Single.zip(
        getGameDomainUrl(gameKind, null, AppCtrlUtils.appCtrlGetLanguageForBBLottery(), subGameId),
        getOneTimeSession2(AppCtrlUtils.appCtrlGetLanguageForBBLottery()),
        BiFunction { url: String, onetimesession: String -> Pair(url, onetimesession) }
    )
        .map {
            val url = it.first
            val onetimesession = it.second
            GameConfig(
                url = "$url&bbots=$onetimesession&casino_url=${EncodeUtils.base64Encode2String(AppConfig.webUrl.toByteArray(Charsets.UTF_8))}",
                cookies = SessionUtils.getLotteryHeaders(sessionInfo),
                gameKind = gameKind,
                titleName = titleName
            )
        }.toObservable()

    /**
     * Builds a live link whose URL is rewritten after the fact with the sub-game's type, code and
     * tag.
     */
    private fun getGameLinkWithSubGame(
        gameKind: String,
        sessionInfo: SessionInfo,
        titleName: String,
        subGameId: Pair<BannerRotate.SubGameId, String>
    ): Observable<GameConfig> {
        // When the tag is "m_livetop", the URL is left untouched. Otherwise gametype and gamecode
        // are appended only when they are non-empty. Then a non-empty tag, cleaned by
        // removeUnderscores, becomes the type value; for example, "m_live_top" gives "livetop".
        val newGameCode: (url: String) -> String = {
            var url = it
            val subId = subGameId?.first
            val tag = subGameId?.second

            if (tag != "m_livetop") {
                if (subId!!.gameType.isNotEmpty()) {
                    url += "&gametype=" + subId!!.gameType
                }
                if (subId!!.gameCode.isNotEmpty()) {
                    url += "&gamecode=" + subId!!.gameCode
                }
                if (!tag.isNullOrEmpty()) {
                    val newTag = tag!!.removeUnderscores()
                    url = url.replaceTypeParameter(newTag)
                }
            }
            url
        }

        // The sub-game's gameType and gameCode are stored in the config, while the domain lookup
        // inside getBBLiveGameLink ignores them.
        return getBBLiveGameLink(gameKind, subGameId.first.gameType, subGameId.first.gameCode, null, sessionInfo, titleName, newGameCode)
    }

    private fun getLiveGameLink(
        gameKind: String,
        sessionInfo: SessionInfo,
        gameType: String,
        tag: String,
        titleName: String
    ): Observable<GameConfig> {
        // An empty tag sets type=livequick. A non-empty tag appends gametype and tag and then sets
        // type=live1440.
        val formatCode:( url: String) -> String = {  url ->
            when (tag.isEmpty()) {
                true -> {
                    url.replaceTypeParameter("livequick")
                }
                false -> {
                    (url + "&gametype=${gameType}&tag=${tag}").replaceTypeParameter("live1440")
                }
            }
        }
        return getBBLiveGameLink(gameKind, gameType, null, tag, sessionInfo, titleName, formatCode)
    }

    private fun String.replaceTypeParameter(theTypeWeWant: String): String {
        // The match needs "?type=" followed by a value and then "&". For example, "…?type=x&b=1"
        // becomes "…?type=livequick&b=1". A type that is the last parameter, or that is preceded
        // by "&", is left unchanged.
        return this.replace(Regex("\\Q?type=\\E[^&=]*+\\Q&\\E"), "?type=${theTypeWeWant}&")
    }

    // 去掉第一個底線前的前綴，再移除底線
    private fun String.removeUnderscores(): String {
        // For example, "m_live_top" gives "livetop". A string with no underscore is returned
        // unchanged, because replaceBefore keeps the whole string when the delimiter is missing.
        return this.replaceBefore("_","").replace("_","")
    }

    private fun getBBLiveGameLink(
        gameKind: String,
        gameType: String,
        gameCode: String? = null,
        tag: String? = null,
        sessionInfo: SessionInfo,
        titleName: String,
        formatGameCode: ((String) -> String)? = null
    ): Observable<GameConfig> {
        // One language value feeds both the domain request and the one-time session, so the two
        // always agree.
        val lang = AppCtrlUtils.appCtrlGetLanguageForBBLive()
        // The domain lookup gets no code and no sub-game. Only kinds 3, 5, 12, 30 and 38 yield a
        // link; other kinds yield "", so the link starts with the one-time session.
        return Single.zip(
            getGameDomainUrl(gameKind, null, lang, null),
            getOneTimeSession2(lang),
            BiFunction { url: String, onetimesession: String -> Pair(url, onetimesession) }
        )
            .map {
                val url = it.first
                val onetimesession = it.second
                val device = AppCtrlUtils.appCtrlGetDevice()
                val mua = (if("@@@" == "@@@") "aio" else "aios") + ":" + AppCtrlUtils.appCtrlGetBundleVersion() + ",phone:" + (device == "anfone")
                // The domain drops "mobapi.". openMode is SDK only when the kind's open method is
                // "3"; for any other value, including null, it is Webview.
                val extraParameter = "&domain=${AppConfig.baseUrl.replace("mobapi.", "")}/&platform=AIO&mua=$mua&dtp=$device" + if (getOpenMethod(gameKind) == "3") "&openMode=SDK" else "&openMode=Webview"
                // The one-time session follows the fetched URL with no key or separator. The extra
                // parameters come next, and the formatter runs last so it sees the complete query.
                var link = "$url$onetimesession$extraParameter"
                if (formatGameCode != null) {
                    link = formatGameCode(link)
                }

                GameConfig(
                    url = link,
                    cookies = SessionUtils.getLiveHeaders(AppConfig.baseUrl.replace("mobapi.", ""), sessionInfo),
                    gameKind = gameKind,
                    gameType = gameType,
                    gameCode = gameCode,
                    tag = tag,
                    titleName = titleName
                )
            }.toObservable()
    }

    /**
     * The server returns the VR lottery URL ready to use, and the config carries no cookies.
     */
    private fun getVRLotteryLink(
        sessionInfo: SessionInfo,
        titleName: String
    ) = lobbyInteractor.fetchVrLottery(sessionInfo.userId, sessionInfo.sid, OneTimeSessionRequest(sessionInfo.sid))
        .map {
            GameConfig(
                url = it.url,
                cookies = emptyMap(),
                gameKind = "45",
                titleName = titleName
            )
        }

    private fun getESportLink(
        sessionInfo: SessionInfo,
        titleName: String
    ) = lobbyInteractor.fetchEsSport(sessionInfo.userId, sessionInfo.sid, ESSportRequest(AppCtrlUtils.appCtrlGetLanguage()))
        .map {
            // The URL is https, then the first domain in the list, then the default path. An empty
            // domainList makes the index throw, which errors the stream.
            GameConfig(
                url = "https://${it.domainList[0]}${it.url.default.url}",
                cookies = SessionUtils.getESportHeaders(sessionInfo),
                gameKind = "31_1",
                titleName = titleName
            )
        }

    private fun getSpSportLink(
        sessionInfo: SessionInfo,
        titleName: String
    ) = lobbyInteractor.fetchSpSport(sessionInfo.userId, sessionInfo.sid, SpSportRequest(AppCtrlUtils.appCtrlGetLanguage(), AppConfig.baseUrl))
        .map {
            // The response itself is the URL, and the config carries no cookies.
            GameConfig(
                url = it,
                cookies = emptyMap(),
                gameKind = "4",
                titleName = titleName
            )
        }

    private fun getNewBBLink(
        sessionInfo: SessionInfo,
        titleName: String
    ) = lobbyInteractor.fetchNewBb(sessionInfo.userId, sessionInfo.sid)
        .map {
            // Same shape as the e-sport link. It uses the first domain with the default path, and
            // an empty list errors the stream.
            GameConfig(
                url = "https://${it.link.domainList[0]}${it.link.url.default.url}",
                cookies = emptyMap(),
                gameKind = "31",
                titleName = titleName
            )
        }

    /**
     * Returns open_method from the first cached default entry with a matching kind. It returns
     * null if there is no entry, and null matches neither "2" nor "3", so callers fall to their
     * default branch.
     */
    fun getOpenMethod(gameKind: String): String? =
        userRepo.getDefaultDataDirectly().find { defaultData -> defaultData.gameKind == gameKind }?.open_method

    /**
     * Reloads the session each time it is called, then requests a one-time session for the given
     * language.
     */
    private fun getOneTimeSession2(lang: String): Single<String> {
        return userRepo.loadSessionInfo()
            .flatMap { sessionInfo ->
                lobbyInteractor.getOneTimeSession(sessionInfo.userId, sessionInfo.sid, OneTimeSessionRequest(sessionInfo.sid, lang))
            }
    }

    /**
     * Throws NullPointerException inside flatMap if the config has no gameKind. gameType may be
     * null.
     */
    fun getGameBusinessSid(gameConfig: GameConfig): Single<GameBusinessSidResponse> {
        return userRepo.loadSessionInfo()
            .flatMap {
                lobbyInteractor.getGameBusinessSid(it.userId, it.sid, GameBusinessSidRequest(gameConfig.gameKind!!, gameConfig.gameType))
            }
    }

    /**
     * gameKind 3、5、30、38、12：先取得獨立遊戲的 domain，再以該 domain 取得遊戲連結
     *
     * gameKind 12 若帶有子遊戲路徑，直接回傳 domain 加上該路徑
     *
     * 其他 gameKind 回傳空字串
     */
    private fun getGameDomainUrl(gameKind: String, gameCode: String?, lang: String, subGameId: Pair<BannerRotate.SubGameId, String>?): Single<String> {
        return when (gameKind) {
            "3" -> {
                Single.zip(
                    userRepo.loadSessionInfo(),
                    lobbyInteractor.loadIndependent(gameKind),
                    BiFunction { sessionInfo: SessionInfo, independentEntity: IndependentEntity -> Pair(sessionInfo, independentEntity) }
                ).flatMap {
                    val sessionInfo = it.first
                    val independentEntity = it.second
                    lobbyInteractor.fetchGameLink(
                        sessionInfo.userId,
                        sessionInfo.sid,
                        GameLinkRequest(
                            "https://${independentEntity.domain}",
                            lang,
                            gameKind
                        )
                    )
                }
            }
            "5", "30", "38" -> {
                // Unlike kind 3, this request also passes the code and a fourth field, "2".
                Single.zip(
                    userRepo.loadSessionInfo(),
                    lobbyInteractor.loadIndependent(gameKind),
                    BiFunction { sessionInfo: SessionInfo, independentEntity: IndependentEntity -> Pair(sessionInfo, independentEntity) }
                ).flatMap {
                    val sessionInfo = it.first
                    val independentEntity = it.second
                    lobbyInteractor.fetchGameLink(
                        sessionInfo.userId,
                        sessionInfo.sid,
                        GameLinkRequest(
                            "https://${independentEntity.domain}",
                            lang,
                            gameKind,
                            gameCode,
                            "2"
                        )
                    )
                }
            }
            "12" -> {
                Single.zip(
                    userRepo.loadSessionInfo(),
                    lobbyInteractor.loadIndependent(gameKind),
                    BiFunction { sessionInfo: SessionInfo, independentEntity: IndependentEntity -> Pair(sessionInfo, independentEntity) }
                ).flatMap {
                    val sessionInfo = it.first
                    val independentEntity = it.second
                    val path = subGameId?.second
                    if (path == null) {
                        lobbyInteractor.fetchGameLink(
                            sessionInfo.userId,
                            sessionInfo.sid,
                            GameLinkRequest(
                                "https://${independentEntity.domain}",
                                lang,
                                gameKind
                            )
                        )
                    } else {
                        Single.just("https://${independentEntity.domain}$path")
                    }
                }
            }
            else -> Single.just("")
        }
    }

}
