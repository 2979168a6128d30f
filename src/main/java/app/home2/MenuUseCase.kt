/*
 * Builds the footer, middle and side menu lists from the repository and removes entries based on
 * login and pattern state. Each loader returns an empty list when the repository gives null or
 * empty, so callers never get null. Login status is checked on every call, but the login entity is
 * read once at construction, so this instance won't see a later pattern change. The side menu also
 * replaces everything with a single Profile entry for hall-group accounts, and otherwise appends
 * push-notification and clear-cache items.
 */
package app.home2

import android.content.Context
import app.core.util.ShortcutKey
import app.home.HomeRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.config.FooterMenuEntity
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.login.UserLoginEntity
import app.di.AppConfig
import com.game6.`in`.r1.R

class MenuUseCase(
    private val context: Context,
    private val repo: HomeRepository,
    private val loginRepo: LoginRepository,
    private val sharedSource: SharedPreferenceDataSource
) {
    /**
     * Read once per instance using the session state at construction; when null, every loader
     * skips the OtherAccount filter.
     */
    private val userLogin: UserLoginEntity? = loginRepo.getUserLoginInfoByIdDirectly(loginRepo.getSessionState())

    fun loadFooterMenu(): List<FooterMenuEntity> {
        var menu: List<FooterMenuEntity>? = repo.getFooterMenuList()
        if (menu.isNullOrEmpty()) return emptyList()
        if (!loginRepo.isLoggedIn()) {
            // Guests lose both Interest entries; for example, items [A, Interest, Interest2]
            // become [A].
            menu = menu.filter { it.item != ShortcutKey.Interest.key }.filter { it.item != ShortcutKey.Interest2.key }
        }
        if (userLogin != null && !userLogin.hasPattern) {
            menu = menu.filter { it.item != ShortcutKey.OtherAccount.key }
        }
        return menu
    }

    fun loadMiddleMenu(): List<MiddleMenuEntity> {
        var menu: List<MiddleMenuEntity>? = repo.getMiddleMenuList()
        if (menu.isNullOrEmpty()) return emptyList()
        if (!loginRepo.isLoggedIn()) {
            menu = menu.filter { it.item != ShortcutKey.Interest.key }.filter { it.item != ShortcutKey.Interest2.key }
        }
        if (userLogin != null && !userLogin.hasPattern) {
            menu = menu.filter { it.item != ShortcutKey.OtherAccount.key }
        }
        return menu
    }

    fun loadSideMenu(): List<SideMenuEntity> {
        val menu = repo.getSideMenuList()
        if (menu.isNullOrEmpty()) return emptyList()

        // Hall-group accounts get only a Profile entry and the repository list is ignored, but
        // that list must still be non-empty to reach here.
        if (sharedSource.isApiHallGroup()) {
            return listOf(
                SideMenuEntity(AppConfig.markerToken, AppConfig.markerToken, "N",
                    ShortcutKey.Profile.key, "", context.getString(R.string.member_center_tilte))
            )
        }

        // 过滤旧应用按钮
        var filtered = menu.filter { it.item != ShortcutKey.OldApp.key }.toMutableList()
        // 去除原有推送通知，重新添加
        filtered = filtered.filter { it.item != ShortcutKey.PushNotify.key }.toMutableList()
        // PushNotify was removed above and is appended here, so it always comes after the
        // repository items, followed by ClearCache.
        filtered.add(SideMenuEntity(AppConfig.markerToken, AppConfig.markerToken, "N", ShortcutKey.PushNotify.key, "",
            context.getString(R.string.push_notification)))
        filtered.add(SideMenuEntity(AppConfig.markerToken, AppConfig.markerToken, "N", ShortcutKey.ClearCache.key, "",
            context.getString(R.string.clear_cache)))

        if (!loginRepo.isLoggedIn()) {
            filtered = filtered.filter { it.item != ShortcutKey.Interest.key }
                .filter { it.item != ShortcutKey.Interest2.key }.toMutableList()
        }
        if (userLogin != null && !userLogin.hasPattern) {
            filtered = filtered.filter { it.item != ShortcutKey.OtherAccount.key }.toMutableList()
        }
        return filtered
    }
}
