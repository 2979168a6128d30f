/*
 * Maps member URL info to a GameConfig holding that url, an empty map and the fixed title "CG
 * Pay".
 */
package app.member.launch

import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import io.reactivex.functions.Function

/**
 * RxJava 映射函数：會員 URL 到遊戲配置
 */
object MemberUrlConfigMapper : Function<MemberUrlEntity, GameConfig> {
    override fun apply(urlInfo: MemberUrlEntity): GameConfig {
        return GameConfig(urlInfo.url, emptyMap(), titleName = "CG Pay")
    }
}
