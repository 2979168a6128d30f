/*
 * Builds GameConfig streams in three ways. Two of them load the stored session, turn it into a
 * session title and pair it with the given URL. The third fetches member URL info for a web key
 * and converts it through MemberUrlConfigMapper. Calls share no state.
 */
package app.member.launch

import app.core.util.SessionUtils
import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.model.GameConfig
import io.reactivex.Observable

/**
 * 配置加載器
 * 負責從 SessionInfo 和 MemberInteractor 加載遊戲配置
 */
class GameConfigLoader(
    val userRepo: LoginRepository,
    val memberInteractor: MemberRepository,
) {
    fun loadSessionConfig(url: String, boxTitle: String?): Observable<GameConfig> {
        return userRepo.loadSessionInfo().toObservable()
            .flatMap {
                // Sets every GameConfig field by position. Only url, the session title and
                // boxTitle change between calls, and a null boxTitle becomes an empty string.
                Observable.just(
                    GameConfig(
                        url,
                        SessionUtils.toSessionTitle(it),
                        false,
                        "",
                        "",
                        "",
                        "",
                        "",
                        false,
                        null,
                        null,
                        true,
                        boxTitle ?: "",
                    )
                )
            }
    }

    fun loadConfigByTitle(url: String, title: String): Observable<GameConfig> {
        return userRepo.loadSessionInfo().toObservable()
            .flatMap {
                // Passes only url, the session title and titleName, so the other GameConfig fields
                // keep their defaults.
                Observable.just(
                    GameConfig(
                        url,
                        SessionUtils.toSessionTitle(it),
                        titleName = title
                    )
                )
            }
    }

    /**
     * No session is loaded on this path. The config comes from the member URL alone.
     */
    fun loadMemberConfig(webKey: String): Observable<GameConfig> {
        return memberInteractor.getMemberUrlInfo(webKey)
            .map(MemberUrlConfigMapper)
    }
}
