/*
 * Sends screen views and events to Firebase Analytics from one shared object, building each
 * event's bundle and a slash-joined location_id path from menu keys, sort numbers and game
 * metadata. Callers first hand in a context and an activity, which logEvent and setScreenName
 * need. They also hand in the game order and default game data, which findCategoryType and
 * getGameTitle use to turn a game kind into category and title segments. The home tab's selected
 * category and tab id, and the bottom navigation items added so far, are kept between calls and
 * read back when later home events build their menu numbers and paths. The track methods feed into
 * setScreenName, logEvent or both, directly or through shared helpers such as trackGeneralScreen,
 * trackSelectItem and the promotion methods.
 */
package app.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.source.local.config.MiddleMenuEntity
import bbin.mobile.data.source.local.config.SideMenuEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity

import com.google.firebase.analytics.FirebaseAnalytics

import app.core.util.GameCategory
import app.core.util.MainTab
import app.core.util.RecommendTabType
import app.dispensing.dialog.PaymentMethod

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Firebase Analytics 事件追蹤工具。
 */
object AnalyticsTracker {
    // ========== 資料狀態 ==========
    private var appContext: Context? = null

    /**
     * Read only by setScreenName. It stays null until setActivity runs, and clearActivity sets it
     * back to null, which turns screen naming off.
     */
    private var currentActivity: Activity? = null

    /**
     * Empty until setUserInfo assigns it inside its guarded branch; trackDeposit and
     * trackWithdrawAmount send it as it is.
     */
    private var currency: String = ""

    /**
     * The last home category passed to selectCategory, kept as the raw type such as "CASINO";
     * trackHomePromotion also builds its path from it.
     */
    private var currentCategory: String? = null
    private var currentTabId: Int? = null

    /**
     * Keyed by tab id, not by position. Each value holds position + 5 as its sort number, which
     * getNavItemTitle returns as the home menu prefix.
     */
    private var navItems: MutableMap<Int, BottomNavItem> = mutableMapOf()
    /** 遊戲順序設定 */
    private var gameOrder: ConfigData.Order? = null

    /**
     * Searched by gameKind in getGameTitle; an empty list makes both findCategoryType and
     * getGameTitle return "".
     */
    private var defaultData: List<DefaultDataEntity>? = null

    /**
     * Keeps whatever the reference holds right now as a plain field; if it is already cleared,
     * null is stored and logEvent then skips every event.
     */
    fun setContext(contextRef: WeakReference<Context>) {
        this.appContext = contextRef.get()
    }

    /**
     * Works like setContext: the activity is held directly, and a cleared reference leaves screen
     * naming off.
     */
    fun setActivity(activityRef: WeakReference<Activity>) {
        this.currentActivity = activityRef.get()
    }

    // ====== 裝置與使用者 ======
    fun clearActivity() {
        currentActivity = null
    }

    /**
     * Only the category is cleared and currentTabId stays, but reapplyCurrentTab needs both, so it
     * does nothing until selectCategory runs again.
     */
    fun clearCurrentCategory() {
        currentCategory = null
    }

    /**
     * The currency comes from the stored field, not from a parameter, so it is whatever
     * setUserInfo last saved.
     */
    fun trackDeposit(method: String, amount: String) {
        logEvent("DEPOSIT", bundleOf(
            "deposit_method" to method,
            "deposit_action" to "comfirm_deposit",
            "deposit_amount" to amount,
            "deposit_currency" to currency
        ))
    }

    /**
     * Unlike trackDeposit, the currency comes from the caller; an empty amount is sent as the
     * string "Null".
     */
    fun trackTransfer(method: String, action: String, amount: String, currency: String) {
        logEvent("TRANSFER", bundleOf(
            "transfer_method" to method,
            "transfer_action" to action,
            "transfer_amount" to when (amount.isNotEmpty()) { true -> amount; else -> "Null" },
            "transfer_currency" to currency
        ))
    }

    /**
     * The location starts with bank_menu and then adds each non-empty level: ("deposit", "bank")
     * gives "bank_menu/deposit/bank", and ("", "x") gives "bank_menu/x". The same path is used for
     * the screen name and for location_id.
     */
    fun trackBankMenu(mainMenu: String, subMenu: String) {
        var location = when {
            mainMenu.isNotEmpty() -> "bank_menu/$mainMenu"
            else -> "bank_menu"
        }
        if (subMenu.isNotEmpty()) location += "/$subMenu"
        val bundle = bundleOf(
            "main_menu" to "bank_menu",
            "sub_menu" to mainMenu,
            "third_menu" to subMenu,
            "location_id" to location
        )
        setScreenName(location)
        logEvent("BANK_SCREEN", bundle)
    }

    fun trackDepositMenu(thirdKey: String) {
        trackBankMenu("deposit", thirdKey)
    }

    /**
     * Crypto and GouBauPay share one sub menu key here, while trackAuditMenu keeps them apart.
     */
    fun trackWithdrawMenu(dispensingMethodKey: PaymentMethod) {
        val subMenu = when (dispensingMethodKey) {
            PaymentMethod.Bank -> "online_banking_withdraw"
            PaymentMethod.CGPay -> "CGpay_withdraw"
            PaymentMethod.GouBauPay, PaymentMethod.Crypto -> "GBpay_withdraw"
        }
        if (subMenu.isNotEmpty()) {
            trackBankMenu("withdraw", subMenu)
        }
    }

    /**
     * Audit screens are logged under the withdraw main menu with an audit sub menu key.
     */
    fun trackAuditMenu(dispensingMethodKey: PaymentMethod) {
        val subMenu = when (dispensingMethodKey) {
            PaymentMethod.Bank -> "online_banking_audit"
            PaymentMethod.CGPay -> "CGpay_audit"
            PaymentMethod.GouBauPay -> "GBpay_audit"
            PaymentMethod.Crypto -> "Crypto_audit"
        }
        if (subMenu.isNotEmpty()) {
            trackBankMenu("withdraw", subMenu)
        }
    }

    fun trackTransCreditMenu(thirdKey: String) {
        trackBankMenu("trans_credit", thirdKey)
    }

    /**
     * Crypto falls to the else branch and gets an empty name, so no WITHDRAW event is sent for it;
     * an empty amount also skips the event.
     */
    fun trackWithdrawAmount(dispensingMethodKey: PaymentMethod, amount: String) {
        val methodName = when (dispensingMethodKey) {
            PaymentMethod.Bank -> "online_banking_withdraw"
            PaymentMethod.CGPay -> "CGpay_withdraw"
            PaymentMethod.GouBauPay -> "GBpay_withdraw"
            else -> ""
        }
        if (methodName.isNotEmpty() && amount.isNotEmpty()) {
            logEvent("WITHDRAW", bundleOf(
                "withdraw_method" to methodName,
                "withdraw_action" to "comfirm_withdraw",
                "withdraw_amount" to amount,
                "withdraw_currency" to currency
            ))
        }
    }

    // ====== 右上menu頁面 ======
    fun trackProfileScreen(mainKey: String = "", subKey: String = "", thirdKey: String = "", fromApi: Boolean = false) {
        // Empty sub and third keys are left out, but the main key is written even when it is
        // empty, so ("", "a") gives "/a".
        val location = buildString {
            append(mainKey)
            if (subKey.isNotEmpty()) append("/$subKey")
            if (thirdKey.isNotEmpty()) append("/$thirdKey")
        }
        // With fromApi, main_menu gets an "api_" prefix while location_id does not.
        val bundle = bundleOf(
            "main_menu" to if (fromApi) "api_$mainKey" else mainKey,
            "sub_menu" to subKey,
            "third_menu" to thirdKey,
            "location_id" to location
        )
        setScreenName(location)
        // The API variant passes isGtm = true to logEvent instead of relying on its default.
        if (fromApi) logEvent("PROFILE_SCREEN", bundle, true) else logEvent("PROFILE_SCREEN", bundle)
    }

    /**
     * Re-sends the screen name for the stored home category without logging an event, because
     * isGtm is false.
     */
    fun reapplyCurrentTab() {
        val tabId = currentTabId
        val category = currentCategory
        if (tabId != null && category != null)
            selectCategory(tabId, category, false)
    }

    /**
     * State is saved before the category is checked, so an unknown category still becomes current
     * but sends nothing.
     */
    fun selectCategory(id: Int, category: String, isGtm: Boolean = true) {
        currentCategory = category
        currentTabId = id

        // The home sort number comes from navItems, so a real number needs addNavItem to have run
        // for the home tab.
        val mainMenu = getNavItemTitle(MainTab.Home.ordinal)
        val subMenu = MainTab.Home.key()
        // Example: a home tab added at position 0 has sort number 5, so id 2 gives "5.6". If the
        // home tab was never added, the prefix is the text "null".
        val menuNumber = "$mainMenu.${id + 4}"

        val categoryKey = mapGameTypeToKey(category)
        if (categoryKey.isNotEmpty()) {
            setScreenName("$subMenu/$categoryKey")
            if (isGtm)
                trackGeneralScreen(mainMenu, subMenu, menuNumber, categoryKey)
        }
    }

    /**
     * An empty search term is dropped. With no game order or default data, the first two segments
     * are empty and the location starts with "/".
     */
    fun trackSearch(searchTerm: String, gameKind: String) {
        if (searchTerm.isEmpty()) return
        val location = buildString {
            append(findCategoryType(gameKind))
            append("/${getGameTitle(gameKind)}")
            append("/${GameCategory.ALL.sn}/${GameCategory.ALL.sn}")
        }
        logEvent("search", bundleOf(
            "search_term" to searchTerm,
            "location_id" to location
        ))
    }

    /**
     * Example: position 0 stores sort number 5, which trackGeneralScreen then writes as "5-<main
     * menu>".
     */
    fun addNavItem(position: Int, id: Int, title: String = "", isGtm: Boolean = true) {
        val order = position + 5
        navItems[id] = BottomNavItem(order, id, title)

        // The Home tab re-sends the current category instead of a screen, keeping its stored tab
        // id.
        if (id == MainTab.Home.ordinal) {
            currentCategory?.let { name ->
                if (name.isNotEmpty())
                    // The stored tab id wins over the position; the position is used only when no
                    // tab has been selected yet.
                    selectCategory(currentTabId ?: position, name, isGtm)
            }
            return
        }

        // Ids not listed fall back to the given title, so an unknown tab is named by its label.
        val mainMenu =
            when (id) {
                MainTab.Home.ordinal -> MainTab.Home.key()
                MainTab.Promotion.ordinal -> MainTab.Promotion.key()
                MainTab.Service.ordinal -> MainTab.Service.key()
                MainTab.Offer.ordinal -> MainTab.Offer.key()
                MainTab.Mcenter.ordinal -> MainTab.Mcenter.key()
                MainTab.Deposit.ordinal, MainTab.Withdrawal.ordinal -> "bank_menu"
                MainTab.Payfast.ordinal -> MainTab.Payfast.key()
                MainTab.MyRakeback.ordinal -> MainTab.MyRakeback.key()
                MainTab.Offer.ordinal -> MainTab.Offer.key()
                MainTab.Interest.ordinal -> MainTab.Interest.key()
                MainTab.MoneySwitch.ordinal -> MainTab.MoneySwitch.key()
                MainTab.BetRecord.ordinal -> MainTab.BetRecord.key()
                MainTab.CashRecord.ordinal -> MainTab.CashRecord.key()
                MainTab.News.ordinal -> MainTab.News.key()
                MainTab.UserMsg.ordinal -> MainTab.UserMsg.key()
                MainTab.Loan.ordinal -> MainTab.Loan.key()
                MainTab.Feedback.ordinal -> MainTab.Feedback.key()
                else -> title
            }
        val subMenu =
            when (id) {
                MainTab.Deposit.ordinal -> MainTab.Deposit.key()
                MainTab.Withdrawal.ordinal -> MainTab.Withdrawal.key()
                else -> ""
            }

        // Deposit and withdrawal tabs get "bank_menu/<key>"; other tabs use the main menu alone.
        setScreenName(
            when (subMenu.isNotEmpty()) {
                true -> "$mainMenu/$subMenu"
                else -> mainMenu
            }
        )
        if (isGtm)
            trackGeneralScreen(order.toString(), mainMenu, "", subMenu)
    }

    /**
     * The entity's own title is used only when isCustom is "Y", and otherwise its item key. A
     * menuItem of 0 gives "<home sort number>.1".
     */
    fun trackMiddleMenu(menuItem: Int, entity: MiddleMenuEntity) {
        val mainMenu = getNavItemTitle(MainTab.Home.ordinal)
        val subMenu = MainTab.Home.key()
        val menuNumber = "$mainMenu.${menuItem + 1}"
        val title = if (entity.isCustom == "Y") entity.title else entity.item
        setScreenName("$subMenu/$title")
        trackGeneralScreen(mainMenu, subMenu, menuNumber, title)
    }

    /**
     * Side bar items use the fixed main code 3, so index 0 becomes "3.1".
     */
    fun trackSideMenu(menuItem: Int, entity: SideMenuEntity) {
        val mainMenu = "3.${menuItem + 1}"
        val title = if (entity.isCustom == "Y") entity.title else entity.item
        setScreenName(title)
        trackGeneralScreen("3", "side_bar", mainMenu, title)
    }

    fun trackSignUpScreen() {
        setScreenName("signup")
        trackGeneralScreen("2", "signup", "", "")
    }

    fun trackSideBarScreen() {
        setScreenName("side_bar")
        trackGeneralScreen("3", "side_bar", "", "")
    }

    /**
     * Each login method pairs a location key with a fixed sub code under main code 1; for example,
     * password becomes "1.2" and "login/account".
     */
    fun trackLoginScreen(method: LoginMethod) {
        val loginType = when (method) {
            LoginMethod.Gesture -> "pattern"
            LoginMethod.Password -> "account"
            LoginMethod.QrCode -> "qrcode"
        }
        val subMenuCode = when (method) {
            LoginMethod.Gesture -> "1.1"
            LoginMethod.Password -> "1.2"
            LoginMethod.QrCode -> "1.3"
        }
        setScreenName("login/$loginType")
        trackGeneralScreen("1", "login", subMenuCode, loginType)
    }

    /**
     * location_id joins only the non-empty parts and adds a slash only when something is already
     * written, so ("casino", "", "hot", "") gives "casino/hot".
     */
    fun trackGameScreen(category: String, game: String, menu: String, submenu: String) {
        logEvent("GAME_SCREEN", bundleOf(
            "game_menu" to category,
            "lobby_name" to game,
            "lobby_category" to menu,
            "lobby_sub_category" to submenu,
            "location_id" to StringBuilder().apply {
                if (category.isNotEmpty()) append(category)
                if (game.isNotEmpty()) { if (isNotEmpty()) append("/"); append(game) }
                if (menu.isNotEmpty()) { if (isNotEmpty()) append("/"); append(menu) }
                if (submenu.isNotEmpty()) { if (isNotEmpty()) append("/"); append(submenu) }
            }
        ))
    }

    /**
     * Example: ("1", "login", "1.2", "account") gives "1-login/1.2-account". ("3", "side_bar", "",
     * "") gives "3-side_bar", because the sub part is skipped when both sub values are empty.
     */
    fun trackGeneralScreen(mainMenuCode: String = "", mainMenu: String = "", subMenuCode: String = "", subMenu: String = "") {
        val location = StringBuilder().apply {
            if (mainMenuCode.isNotEmpty()) append(mainMenuCode + "-")//2-side_bar
            append(mainMenu)
            val subLocation = StringBuilder().apply {
                if (subMenuCode.isNotEmpty()) append(subMenuCode + "-")//3-1
                append(subMenu)
            }
            if (subLocation.isNotEmpty()) append("/$subLocation")
        }

        logEvent("GENERAL_SCREEN", bundleOf(
            "main_menu_sort_num" to mainMenuCode,
            "main_menu" to mainMenu,
            "sub_menu_sort_num" to subMenuCode,
            "sub_menu" to subMenu,
            "location_id" to location
        ))
    }

    /**
     * An empty name is sent as "Null", and only the text after the last slash of fileName is kept,
     * so "a/b/c.png" becomes "c.png".
     */
    fun trackViewPromotion(id: String, name: String, fileName: String, location: String) {
        logEvent("VIEW_PROMOTION", bundleOf(
            "promotion_id" to id,
            "promotion_name" to when (name.length <= 0) { true -> "Null"; else -> name },
            "creative_name" to fileName.substringAfterLast("/"),
            "location_id" to location
        ))
    }

    /**
     * Follows the same name and file name rules as trackViewPromotion, under the SELECT_PROMOTION
     * event.
     */
    fun trackSelectPromotion(id: String, name: String, fileName: String, location: String) {
        logEvent("SELECT_PROMOTION", bundleOf(
            "promotion_id" to id,
            "promotion_name" to when (name.length <= 0) { true -> "Null"; else -> name},
            "creative_name" to fileName.substringAfterLast("/"),
            "location_id" to location
        ))
    }

    fun trackSelectItem(id: String, name: String, itemCategory: String, location: String) {
        logEvent("SELECT_ITEM", bundleOf(
            "item_id" to id,
            "item_name" to name,
            "item_category" to itemCategory,
            "location_id" to location
        ))
    }

    // ====== 登入動作 ======
    fun trackLogin(method: String) {
        // Login is the only date-stamped event here that forces isGtm to true; logout, sign-up and
        // pattern setting use logEvent's default.
        logEvent("LOGIN", buildDateTimeBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, method)
        }, isGtm = true)
    }

    fun trackLogout(method: String) {
        logEvent("LOGOUT", buildDateTimeBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, method)
        })
    }

    fun trackSignUp() {
        logEvent("SIGN_UP", buildDateTimeBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, "esb_signup")
        })
    }

    // ====== GTM ======
    private fun mapGameTypeToKey(gameType: String): String {
        // Maps the raw upper-case type to its location key. Any other value gives "", so
        // selectCategory sends nothing and home promotion paths end in an empty segment.
        return when (gameType) {
            "FISHING" -> "fishing"
            "CHESS" -> "card_game"
            "SPORT" -> "sports"
            "VIDEO" -> "live"
            "PROMOTE" -> "hottest_game"
            "LOTTERY" -> "lottery"
            "CASINO" -> "casino"
            else -> ""
        }
    }

    /**
     * Needs both gameOrder and defaultData, with the data non-empty. The category lists are
     * checked in the order written and the first one holding the value wins. Fishing is not among
     * them, so a fishing kind yields "".
     */
    fun findCategoryType(value: String): String {
        gameOrder?.let { orders ->
            defaultData?.let { data ->
                if (data.isEmpty()) return ""
                return when {
                    orders.CASINO.order.contains(value) -> mapGameTypeToKey("CASINO")
                    orders.CHESS.contains(value) -> mapGameTypeToKey("CHESS")
                    orders.VIDEO.order.contains(value) -> mapGameTypeToKey("VIDEO")
                    orders.SPORT.contains(value) -> mapGameTypeToKey("SPORT")
                    orders.LOTTERY.contains(value) -> mapGameTypeToKey("LOTTERY")
                    else -> ""
                }
            }
        }
        return ""
    }

    /**
     * Takes the first entry with that kind. It prefers a non-empty categoryKey, falls back to
     * nameEn, and returns "" when neither is available.
     */
    fun getGameTitle(gameKind: String): String {
        defaultData?.let { data ->
            if (data.isEmpty()) return ""
            val entity = data.find { it.gameKind == gameKind }
            return entity?.categoryKey?.takeIf { it.isNotEmpty() } ?: entity?.nameEn ?: ""
        }
        return ""
    }

    /**
     * Looks up by tab id; a missing item prints as "null" because the nullable position goes
     * through a string template.
     */
    private fun getNavItemTitle(pos: Int): String {
        return "${navItems[pos]?.position}"
    }

    private fun getCategoryLabel(category: String): String {
        // Returns the sn of the first GameCategory whose code matches, or "" when none matches.
        return GameCategory.entries.firstOrNull { it.code == category }?.sn ?: ""
    }

    /**
     * Example: for the ALL tab with no category type the result is ALL's own label; for any other
     * tab with no type it is "".
     */
    private fun resolveSubTab(category: String, categoryType: String?): String {
        val subTab: String = when {
            categoryType.isNullOrEmpty() -> ""
            else -> getCategoryLabel(categoryType)
        }
        return when {
            category == GameCategory.ALL.code && subTab.isEmpty() ->
                getCategoryLabel(GameCategory.ALL.code)
            else -> subTab
        }
    }

    // ====== GTM 用途 Helper ======
    data class BottomNavItem(val position: Int, val id: Int, val title: String)

    /** 登入方式辨識 */
    enum class LoginMethod { Gesture, Password, QrCode }

    /**
     * Day names use a US locale, while the date and time patterns use the default locale; the
     * splits below rely on the "-" and ":" separators.
     */
    @SuppressLint("SimpleDateFormat")
    fun buildDateTimeBundle(): Bundle {
        val calendar = Calendar.getInstance()
        val dayOfWeek = SimpleDateFormat("EEEE", Locale.US).format(calendar.time)
        val date = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        val dateParts = date.split("-")
        val formattedTime = SimpleDateFormat("HH:mm").format(calendar.time)
        val timeParts = formattedTime.split(":")
        // Only the text before the first colon of the zone name is kept, so "GMT+08:00" becomes
        // "GMT+08", and the default zone id is placed in front of it.
        val timeZone = SimpleDateFormat("z", Locale.getDefault()).format(calendar.time).substringBefore(":")
        val timeZoneId = "${TimeZone.getDefault().id}/$timeZone"

        return bundleOf(
            "day_of_week" to dayOfWeek,
            "date" to date,
            "year" to dateParts[0],
            "month" to dateParts[1],
            "day" to dateParts[2],
            "time" to formattedTime,
            "hour" to timeParts[0],
            "minute" to timeParts[1],
            "time_zone" to timeZoneId
        )
    }
    //首頁
    fun trackHomeGameSelect(gameKind: String) {
        // Stops without an event when data is missing or empty, for the "recommend" kind, and for
        // kinds in the casino or chess lists.
        gameOrder?.let { orders ->
            defaultData?.let { data ->
                if (data.isEmpty() || (gameKind == "recommend")) return
                val isCasino = orders.CASINO.order.contains(gameKind)
                val isBlock = orders.CHESS.contains(gameKind)
                if (isCasino || isBlock) return
                val title = "home/" + findCategoryType(gameKind)
                val gameTitle = getGameTitle(gameKind)

                // The game title is sent as both the item name and the item category.
                trackSelectItem(gameKind, gameTitle,gameTitle, title)
            }
        }
    }

    //首頁-熱門遊戲
    fun trackHomeHotGameSelect(gameKind: String) {
        gameOrder?.let { orders ->
            defaultData?.let { data ->
                if (data.isEmpty() || (gameKind == "recommend")) return
                val isCasino = orders.CASINO.order.contains(gameKind)
                val isBlock = orders.CHESS.contains(gameKind)
                if (isCasino || isBlock) return
                // Uses the same filters as trackHomeGameSelect, but the location is the fixed hot
                // game key instead of the game's own category.
                val title = "home/" + mapGameTypeToKey("PROMOTE")
                val gameTitle = getGameTitle(gameKind)

                trackSelectItem(gameKind, gameTitle, gameTitle, title)
            }
        }
    }
    //首頁-電子專區(所有活動）
    fun trackGameCategoryView(title: String, promoteNo: String?, gameKind: String, tabKey: String, tabCategoryType: String?) {
        // Builds "<category>/<title>/<tab label>" and adds the sub tab only for the ALL tab when a
        // category type is given.
        var location = findCategoryType(gameKind) + "/" + getGameTitle(gameKind)
        location += "/" + getCategoryLabel(tabKey)
        val id: String = title
        // promoteNo is passed on as the file name, so trackSelectPromotion keeps only its last
        // path segment.
        val creative: String = when (promoteNo.isNullOrEmpty()) {
            true -> ""
            else -> promoteNo
        }
        val needSub = (tabKey == GameCategory.ALL.code) && !tabCategoryType.isNullOrEmpty()
        if (needSub) {
            location += "/" + resolveSubTab(tabKey, tabCategoryType)
        }
        // title serves as both the promotion id and the promotion name.
        trackSelectPromotion(id, title, creative, location)
    }

    //首頁-電子遊戲
    fun trackGameSelection(name: String, creative: String?, gameType: String, tabCategory: String, tabCategoryType: String?) {
        // Unlike trackGameCategoryView, the sub tab is added whenever resolveSubTab returns text.
        // For the ALL tab that includes ALL's own label when no type is given.
        val category = findCategoryType(gameType)
        val gameTitle = getGameTitle(gameType)
        val id: String = name
        var title = category + "/" + gameTitle + "/" + getCategoryLabel(tabCategory)
        val subTab = resolveSubTab(tabCategory, tabCategoryType)
        if (subTab.isNotEmpty()) {
            title += "/" + subTab
        }
        trackViewPromotion(id, name, creative.orEmpty(), title)
    }

    //點活動入口
    fun trackActivityClick(gameKind: String, tabKey: String, entryTitle: String? = "", activityEntity: ActivityListResponse.ActivityEntity? = null) {
        // Continues only when isUnlistedTab is true, that is, when no entry title is given or the
        // tab is outside the listed categories.
        if (!isUnlistedTab(tabKey, entryTitle)) return

        val category = findCategoryType(gameKind)
        val gameTitle = getGameTitle(gameKind)
        var title = buildString {
            append("$category/$gameTitle")
        }
        var gameSubMenu = ""
        var gameThirdMenu = ""
        val isFish = (gameKind == "fishing")
        // For fishing, the tab and sub tab are left out of the path and sent to trackGameScreen as
        // empty values.
        when (isFish) {
            false -> {
                gameSubMenu = getCategoryLabel(tabKey)
                gameThirdMenu = resolveSubTab(tabKey, entryTitle)
                if (gameSubMenu.isNotEmpty()) title += "/$gameSubMenu"
                if (gameThirdMenu.isNotEmpty()) title += "/$gameThirdMenu"
            }
            else -> {title = category + "/" + gameTitle}
        }
        setScreenName(title)
        trackGameScreen(category, gameTitle, gameSubMenu, gameThirdMenu)
        // When an activity is given, a view promotion is also logged for it, using start.image.cn
        // as the creative.
        activityEntity?.let {entity->
            trackGameSelection(entity.name,entity.start.image.cn,gameKind, tabKey, entryTitle)
        }
    }

    /**
     * An empty entry title returns true before any category is checked. The listed categories
     * return false, and every other tab returns true.
     */
    fun isUnlistedTab(gameCategory: String, entryTitle: String?): Boolean {
        return when {
            entryTitle.isNullOrEmpty() -> true
            gameCategory == GameCategory.HOT.code -> false
            gameCategory == GameCategory.NEW.code -> false
            gameCategory == GameCategory.FISHING.code -> false
            gameCategory == GameCategory.RECOMMEND.code -> false
            gameCategory == GameCategory.CARD.code -> false
            gameCategory == GameCategory.CASINO.code -> false
            gameCategory == GameCategory.MAHJONG.code -> false
            gameCategory == GameCategory.BLOCKCHAIN.code -> false
            gameCategory == GameCategory.ACTIVITY.code -> false
            else -> true
        }
    }
    //個人資料
    fun trackBasicInfo(subKey: String = "", thirdKey: String = "") {
        trackProfileScreen("basic_info", subKey, thirdKey)
    }

    /**
     * The location is "basic_info/" plus mainKey, even when mainKey is empty.
     */
    fun trackProfileAction(mainKey: String = "", action: String = "", selector: String = "") {
        logEvent("PROFILE_ACTION", bundleOf(
            "location_id" to "basic_info/${mainKey}",
            "profile_action" to action,
            "action_selector" to selector
        ))
    }

    //圖形設定
    fun trackPatternSetting() {
        logEvent("PATTERN_SETTING", buildDateTimeBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, "set_pattern")
        })
    }

    //Home右上　推廣
    fun trackRecommendTab(tab: Int) {
        // Tab 1 is event, tab 2 is coming_soon, and any other number is recommend.
        val subTitle = when (tab) {
            1 -> "event"
            2 -> "coming_soon"
            else -> "recommend"
        }
        setScreenName("recommend/$subTitle")
        trackGeneralScreen("", "recommend", "", subTitle)
    }

    /**
     * The game title from default data becomes both the item category and the last path segment.
     */
    fun trackRecommendGame(recommendTabType: RecommendTabType, gameId: String, gameName: String, gameKind: String) {
        val location = when (recommendTabType) {
            RecommendTabType.Recommend -> "recommend/recommend"
            RecommendTabType.AllActivity -> "recommend/event"
            RecommendTabType.PreActivity -> "recommend/pre_activity"
        }
        val gameTitle = getGameTitle(gameKind)
        trackSelectItem(gameId, gameName, gameTitle, "$location/$gameTitle")
    }

    /**
     * title is used as both the promotion id and the name under the recommend/event location.
     */
    fun trackRecommendPromotion(title: String, fileName: String?) {
        trackViewPromotion(title, title, fileName.orEmpty(), "recommend/event")
    }

    fun trackRecommendEvent(title: String, fileName: String?) {
        trackSelectPromotion(title, title, fileName.orEmpty(), "recommend/event")
    }

    fun setGameOrder(order: ConfigData.Order?) {
        this.gameOrder = order
    }

    /**
     * The fishing entry's categoryKey is overwritten inside the caller's own list, so
     * getGameTitle("fishing") then returns "fishing_games".
     */
    fun setDefaultData(data: List<DefaultDataEntity>?) {
        this.defaultData = data
        data?.find { it.gameKind == "fishing" }?.categoryKey = "fishing_games"
    }

    fun trackHomePromotion(newsId: Int, title: String, fileName: String?, link: String?) {
        // An unknown category maps to "", which gives "home/"; with no category at all the path is
        // "home".
        val path = currentCategory?.let { "home/${mapGameTypeToKey(it)}" } ?: "home"
        // A null fileName still joins as text, giving for example "7_null".
        val id: String = newsId.toString() + "_" + fileName
        // link is sent as the creative, so only its last path segment reaches the event.
        val creative: String = link.orEmpty()
        trackViewPromotion(id, title, creative, path)
    }

    fun trackHomePromotionClick(newsId: Int, title: String, fileName: String?, link: String?) {
        val path = currentCategory?.let { "home/${mapGameTypeToKey(it)}" } ?: "home"
        val id: String = newsId.toString() + "_" + fileName
        val creative: String = link.orEmpty()
        trackSelectPromotion(id, title, creative, path)
    }

    /**
     * Positions 0 and 1 use fixed keys, and other positions use the snake-cased title. Menu
     * numbers add 11, so position 2 with home sort number 5 gives "5.13".
     */
    fun trackHomeSection(position: Int, title: String) {
        val mainMenu = getNavItemTitle(MainTab.Home.ordinal)
        val subMenu = MainTab.Home.key()
        val (thirdMenu, mainMenuLocation) = when (position) {
            0 -> "selected_for_you" to "$mainMenu.${position + 11}"
            1 -> "recently_played" to "$mainMenu.${position + 11}"
            else -> title.toSnakeCase() to "$mainMenu.${position + 11}"
        }
        setScreenName("$subMenu/$thirdMenu")
        trackGeneralScreen(mainMenu, subMenu, mainMenuLocation, thirdMenu)
    }

    /**
     * For fishing only "<category>/<title>" is used. Otherwise the tab label is added, and for the
     * ALL tab a non-empty sub key adds its label; a sub key matching no category adds an empty
     * segment.
     */
    fun trackGameTab(gameId: String,gameName: String,gameKind: String,tabKey: String,subTabKey: String) {
        val category = findCategoryType(gameKind)
        val gameTitle = getGameTitle(gameKind)
        val isFish = (gameKind == "fishing")
        var title = "$category/$gameTitle"
        when(isFish){
            false->{
                title += "/${getCategoryLabel(tabKey)}"
                val needSub = (tabKey == GameCategory.ALL.code) && subTabKey.isNotEmpty()
                if (needSub) {
                    title += "/${getCategoryLabel(subTabKey)}"
                }
            }
            else->{}
        }
        trackSelectItem(gameId, gameName, gameTitle, title)
    }

    /**
     * Positions 0 and 1 map to fixed home sections, and other positions map to "home/" plus the
     * snake-cased tab title.
     */
    fun trackLobbyTabClick(gameId: String, gameName: String, gameKind: String, position: Int, tabTitle: String) {
        val category = when (position) {
            0 -> "home/selected_for_you"
            1 -> "home/recently_played"
            else -> "home/${tabTitle.toSnakeCase()}"
        }
        val gameTitle = getGameTitle(gameKind)
        trackSelectItem(gameId, gameName, gameTitle, category)
    }

    fun trackFishingGame(gameId: String, gameName: String, gameKind: String) {
        val title = "home/" + mapGameTypeToKey("FISHING")
        // Unlike the other callers, this one sends the raw game kind as item_category rather than
        // the game title.
        trackSelectItem(gameId, gameName, gameKind, title)
    }

    fun trackBalanceScreen() {
        setScreenName("balance")
        trackGeneralScreen("4", "balance", "", "")
    }

    fun setUserInfo(userId: Int, currency: String, referrer: String?, level: String?) {
        if ("@@@" == "esb") {
            appContext?.let { context ->
                FirebaseAnalytics.getInstance(context).apply {
                    // 以 24 進制輸出 user id
                    val radixUserId = userId.toString(24)
                    // Example: user id 100 is 4×24+4, so it is sent as "44"; a negative id keeps
                    // its minus sign.
                    setUserId(radixUserId)
                    setUserProperty("referrer", referrer)
                    setUserProperty("level", level)
                    setUserProperty("currency", currency)
                    u.l.c.k.c.a().apply {
                        b(userId.toString())//上傳user id
                        a("Date", Date().toString())
                    }

                    // The currency is saved only in this branch, so deposit and withdraw events
                    // carry "" until it runs.
                    this@AnalyticsTracker.currency = currency//for trackDeposit trackWithDraw

                    timber.log.Timber.d("setUserProperty " +
                            "userId=$radixUserId " +
                            "currency=$currency " +
                            "referrer=$referrer " +
                            "level=$level " +
                            "")
                }
            }
        }
    }

    /**
     * Needs an activity from setActivity, and nothing happens without one. The name is passed as
     * both the screen name and the class override of the deprecated setCurrentScreen.
     */
    fun setScreenName(name: String) {
        if ("@@@" == "esb") {
            currentActivity?.let {
                @Suppress("DEPRECATION")
                FirebaseAnalytics.getInstance(it.applicationContext)
                    .setCurrentScreen(it, name, name)
                timber.log.Timber.d("setCurrentScreen $name")
            }
        }
    }

    /**
     * Callers that pass isGtm = true, as trackLogin and API profile screens do, log whenever a
     * context is set; others follow the default expression. Nothing is sent while appContext is
     * null.
     */
    fun logEvent(key: String, bundle: Bundle = Bundle(), isGtm: Boolean = "@@@" == "esb") {
        if (isGtm) {
            appContext?.let {
                FirebaseAnalytics.getInstance(it).logEvent(key, bundle)
                timber.log.Timber.d("logEvent key=$key bundle=$bundle")
            }
        }
    }

    /** 轉換字串為 snake_case 格式 */
    fun String.toSnakeCase(): String = lowercase(Locale.US).replace(" ", "_")
}
