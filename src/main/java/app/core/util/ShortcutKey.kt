/*
 * Maps incoming shortcut strings to how the app should open them. Each ShortcutHelper method takes
 * a raw string and compares it by exact, case-sensitive equality against the key of the enum
 * constants. Several constants often share one destination as aliases, and each when picks its
 * first matching branch. getOpenMode chooses between a native fragment, a web view or an outside
 * open, getFragmentId and buildBundle give the navigation target and its arguments, and getTabName
 * gives a route name. A process-wide ConcurrentHashMap in the companion object holds a string
 * lookup table that setCache replaces, clearCache empties and lookupShortcut reads.
 */
package app.core.util

import android.os.Bundle
import androidx.core.os.bundleOf
import app.di.AppConfig
import app.dispensing.dialog.PaymentMethod
import com.game6.`in`.r1.R
import java.util.concurrent.ConcurrentHashMap

enum class ShortcutKey(@JvmField val key: String) {
    Home("home"),
    Home2("m_first"),
    Promotion("promotion"),
    Promotion2("m_promotion"),
    Service("service"),
    Service2("m_service"),
    Profile("mcenter"),
    Profile2("m_my_page"),
    Withdraw("withdraw"),
    Withdraw2("m_withdraw"),
    Withdraw3("withdrawal"),
    Deposit("deposit"),
    Deposit2("m_bionlinedeposit"),
    CGDeposit("m_cgdeposit"),
    CGWithdraw("m_cgaccountwithdraw"),
    GouBauDeposit("m_goubaudeposit"),
    GouBauWithdraw("m_goubauaccountwithdraw"),
    PayCompany("m_paybefore"),
    PayFast("payfast"),
    PayFast2("m_fastdeposit"),
    RakeBack("my_rakeback"),
    RakeBack2("m_myrakeback"),
    MoneySwitch("money_switch"),
    MoneySwitch2("m_money_switch"),
    BetRecord("bet_record"),
    ProcessingDeposit("processing_deposit"),
    ProcessingDeposit2("processing_deposit_company"),
    ProcessingDeposit3("processing_deposit_crypto"),
    News("news"),
    News2("m_news"),
    UserMsg("user_msg"),
    UserMsg2("m_usermsg"),
    UserMsg3("usermsg"),
    Join("join"),
    Join2("m_joinmember"),
    Offer("offer"),
    Offer2("m_mypromotion"),
    Offer3("mypromotion"),
    CashRecord("cash_record"),
    CashRecord2("m_cashrecord"),
    CashRecord3("cashrecord"),
    PushNotify("push_notify"),
    AutoWallet("autoWallet"),
    PayBefore("paybefore"),

    Interest("m_interest"),
    Interest2("interest"),

    Loan("m_loan"),
    Loan2("loan"),
    Fishing("m_fisharea"),

    OtherAccount("other_account"),
    OldApp("back_old_version"),

    Logout("logout"),
    Login("login"),
    /**
     * The category keys, NativeApp, UbBrowser, XBBLive and BlockChainInfo have no branch in any
     * helper method, so they get the default everywhere: WEBVIEW from getOpenMode, -1 from
     * getFragmentId, an empty tab name, a null bundle and false from both boolean checks.
     */
    CategoryCasino("casino"),
    CategoryBall("ball"),
    CategoryLive("live"),
    CategoryLottery("lottery"),
    CategoryCard("card"),
    NativeApp("m_mobile"),
    MemberData("m_memberdata"),
    LoginPwd("m_login_pwd"),
    UbBrowser("m_ubbrowser"),
    XBBLive("m_xbblive"),
    BlockChain("m_blockchain_special"),
    BlockChainInfo("m_bbblockchaininfo"),
    CryptoDeposit("m_cryptodeposit"),
    CryptoWithdraw("m_cryptowithdraw"),

    /**
     * ClearCache likewise has no branch in any helper method and gets the same defaults; it does
     * not touch the cache through this class.
     */
    ClearCache("ClearCache"),
    SwitchHand("SwitchHand"),

    FeedBack("feedback"),
    MyFeedBack("my_feedback"),
    MyAsk("my_personal_msg"),
    ;

    fun getKey(): String {
        return key
    }

    /**
     * getOpenMode returns these values through toString, which here yields the constant name such
     * as "FRAGMENT". Callers therefore compare against that text rather than against the enum.
     */
    enum class OpenMode {
        FRAGMENT,
        WEBVIEW,
        OPEN_OUTSIDE
    }

    /**
     * Holds no state of its own apart from the companion's cache, so every instance, including the
     * companion's helper, sees the same cache. All methods accept any string, and an unknown key
     * falls through to the else branch or to false.
     */
    class ShortcutHelper {
        /**
         * Builds the navigation arguments for a shortcut, or returns null when the destination
         * needs none. Deposit-style keys pass the shortcut string itself under DepositTab, so the
         * receiving screen gets "m_cgdeposit" for CGDeposit, for example. The bundle's key names
         * are the ArgumentKey constant names.
         */
        fun buildBundle(shortcutKey: String): Bundle? {
            return when {
                shortcutKey == PayCompany.key -> bundleOf(ArgumentKey.DepositTab.name to shortcutKey)
                shortcutKey == CGDeposit.key -> bundleOf(ArgumentKey.DepositTab.name to shortcutKey)
                // The withdrawal keys pass a PaymentMethod constant rather than a string, and
                // bundleOf stores an enum value as Serializable. CryptoWithdraw has no branch
                // here, so it returns null even though getFragmentId sends it to the same
                // dispensingSendFragment as these two.
                shortcutKey == CGWithdraw.key -> bundleOf(
                    ArgumentKey.DispensingType.name to PaymentMethod.CGPay,
                )

                shortcutKey == GouBauWithdraw.key -> bundleOf(
                    ArgumentKey.DispensingType.name to PaymentMethod.GouBauPay,
                )

                shortcutKey == GouBauDeposit.key -> bundleOf(ArgumentKey.DepositTab.name to shortcutKey)
                shortcutKey == CryptoDeposit.key -> bundleOf(ArgumentKey.DepositTab.name to shortcutKey)
                // Both keys put the Int 1 under SelectedTab. MyAsk opens messageMainFragment and
                // MyFeedBack opens feedBackFragment, so two different screens read the same
                // argument.
                shortcutKey == MyFeedBack.key || shortcutKey == MyAsk.key -> bundleOf(ArgumentKey.SelectedTab.name to 1)
                else -> null
            }
        }

        /**
         * Returns the navigation destination id for keys that open natively, or -1 otherwise.
         * Branches are tested top to bottom and the first match wins, so a key listed in two
         * branches always gets the earlier result. Join resolves to loginFragment, the same as
         * Login and Logout.
         */
        fun getFragmentId(shortcutKey: String): Int {
            return when {
                shortcutKey == Withdraw.key ||
                        shortcutKey == Withdraw2.key ||
                        shortcutKey == Withdraw3.key ->
                    R.id.withdrawalFragment

                shortcutKey == MoneySwitch.key ||
                        shortcutKey == MoneySwitch2.key ->
                    R.id.transFragment

                shortcutKey == BetRecord.key ->
                    R.id.betListFragment

                shortcutKey == CashRecord.key ||
                        shortcutKey == CashRecord2.key ||
                        shortcutKey == CashRecord3.key ->
                    R.id.dealingListFragment

                shortcutKey == News.key ||
                        shortcutKey == News2.key ->
                    R.id.newsFragment

                shortcutKey == PushNotify.key ->
                    R.id.pushNotificationFragment

                shortcutKey == UserMsg.key ||
                        shortcutKey == UserMsg2.key ||
                        shortcutKey == UserMsg3.key ||
                        shortcutKey == MyAsk.key ->
                    R.id.messageMainFragment

                shortcutKey == Join.key ->
                    R.id.loginFragment

                shortcutKey == Offer.key ||
                        shortcutKey == Offer2.key ||
                        shortcutKey == Offer3.key ->
                    R.id.offerFragment

                shortcutKey == OtherAccount.key ->
                    R.id.accountSelectFragment

                // OldApp yields the same -1 as an unknown key, so a caller cannot tell the two
                // apart from the id alone.
                shortcutKey == OldApp.key ->
                    -1

                shortcutKey == Logout.key ||
                        shortcutKey == Login.key ->
                    R.id.loginFragment

                shortcutKey == Profile.key ||
                        shortcutKey == Profile2.key ||
                        shortcutKey == MemberData.key ->
                    R.id.personalFragment

                shortcutKey == LoginPwd.key ->
                    R.id.loginPwdFragment

                shortcutKey == BlockChain.key ->
                    R.id.blockChainFragment

                // All deposit aliases, including PayCompany, CGDeposit, CryptoDeposit and
                // GouBauDeposit, share depositMainFragment, and buildBundle supplies the
                // DepositTab that tells them apart. The PayFast keys are not here and have their
                // own destination below.
                shortcutKey == PayBefore.key ||
                        shortcutKey == Deposit.key ||
                        shortcutKey == Deposit2.key ||
                        shortcutKey == PayCompany.key ||
                        shortcutKey == CGDeposit.key ||
                        shortcutKey == CryptoDeposit.key ||
                        shortcutKey == GouBauDeposit.key ->
                    R.id.depositMainFragment

                shortcutKey == PayFast.key ||
                        shortcutKey == PayFast2.key ->
                    R.id.payQuickMainFragment

                shortcutKey == ShortcutKey.Withdraw.key ||
                        shortcutKey == ShortcutKey.Withdraw2.key ||
                        shortcutKey == ShortcutKey.Withdraw3.key ->
                    R.id.withdrawalFragment

                // These three share dispensingSendFragment. For CG and GouBau, the PaymentMethod
                // that buildBundle puts under DispensingType distinguishes them.
                shortcutKey == ShortcutKey.CGWithdraw.key ||
                        shortcutKey == ShortcutKey.GouBauWithdraw.key ||
                        shortcutKey == ShortcutKey.CryptoWithdraw.key ->
                    R.id.dispensingSendFragment

                shortcutKey == FeedBack.key ||
                        shortcutKey == MyFeedBack.key ->
                    R.id.feedBackFragment

                shortcutKey == SwitchHand.key ->
                    R.id.switchHandFragment

                else -> -1
            }
        }

        /**
         * Reads the shared cache and returns null when the key was never stored or was dropped by
         * setCache or clearCache.
         */
        fun lookupShortcut(shortcutKey: String): String? {
            return getCache()[shortcutKey]
        }

        /**
         * Returns one of the OpenMode names as a string, and order matters: Service keys match the
         * first branch and return OPEN_OUTSIDE before the WEBVIEW list is reached. Interest2 is
         * absent from every branch and gets WEBVIEW from the else, the same result Interest gets
         * explicitly.
         */
        fun getOpenMode(shortcutKey: String): String {
            return when {
                shortcutKey == Service.key ||
                        shortcutKey == Service2.key ->
                    OpenMode.OPEN_OUTSIDE.toString()

                // These open natively regardless of configuration. Home, Fishing and OldApp have
                // no fragment id in getFragmentId, so for them a caller receives FRAGMENT together
                // with the id -1.
                shortcutKey == Home.key ||
                        shortcutKey == Home2.key ||
                        shortcutKey == Profile.key ||
                        shortcutKey == Profile2.key ||
                        shortcutKey == MoneySwitch.key ||
                        shortcutKey == MoneySwitch2.key ||
                        shortcutKey == News.key ||
                        shortcutKey == News2.key ||
                        shortcutKey == UserMsg.key ||
                        shortcutKey == UserMsg2.key ||
                        shortcutKey == UserMsg3.key ||
                        shortcutKey == Join.key ||
                        shortcutKey == PushNotify.key ||
                        shortcutKey == Fishing.key ||
                        shortcutKey == OtherAccount.key ||
                        shortcutKey == OldApp.key ||
                        shortcutKey == Logout.key ||
                        shortcutKey == Login.key ||
                        shortcutKey == MemberData.key ||
                        shortcutKey == LoginPwd.key ||
                        shortcutKey == BlockChain.key ||
                        shortcutKey == FeedBack.key ||
                        shortcutKey == MyFeedBack.key ||
                        shortcutKey == MyAsk.key ||
                        shortcutKey == SwitchHand.key ->
                    OpenMode.FRAGMENT.toString()

                shortcutKey == Service.key ||
                        shortcutKey == Service2.key ||
                        shortcutKey == Promotion.key ||
                        shortcutKey == Promotion2.key ||
                        shortcutKey == RakeBack.key ||
                        shortcutKey == RakeBack2.key ||
                        shortcutKey == BetRecord.key ||
                        shortcutKey == Offer.key ||
                        shortcutKey == Offer2.key ||
                        shortcutKey == Offer3.key ||
                        shortcutKey == CashRecord.key ||
                        shortcutKey == CashRecord2.key ||
                        shortcutKey == CashRecord3.key ||
                        shortcutKey == AutoWallet.key ||
                        shortcutKey == Interest.key ||
                        shortcutKey == Loan.key ||
                        shortcutKey == Loan2.key ||
                        shortcutKey == ProcessingDeposit.key ||
                        shortcutKey == ProcessingDeposit2.key ||
                        shortcutKey == ProcessingDeposit3.key ->
                    OpenMode.WEBVIEW.toString()

                // Deposit keys open natively only while AppConfig.isBalanceEnabled is true and
                // otherwise fall back to the web view. The flag is read on every call, so a change
                // applies to the next lookup.
                shortcutKey == PayBefore.key ||
                        shortcutKey == Deposit.key ||
                        shortcutKey == Deposit2.key ||
                        shortcutKey == PayCompany.key ||
                        shortcutKey == PayFast.key ||
                        shortcutKey == PayFast2.key ||
                        shortcutKey == CGDeposit.key ||
                        shortcutKey == GouBauDeposit.key ||
                        shortcutKey == CryptoDeposit.key ->
                    if (AppConfig.isBalanceEnabled) OpenMode.FRAGMENT.toString() else OpenMode.WEBVIEW.toString()

                // The plain withdraw keys open natively unconditionally, unlike the CG, GouBau and
                // crypto withdrawals below.
                shortcutKey == ShortcutKey.Withdraw.key ||
                        shortcutKey == ShortcutKey.Withdraw2.key ||
                        shortcutKey == ShortcutKey.Withdraw3.key ->
                    OpenMode.FRAGMENT.toString()

                // These withdrawal keys check AppConfig.isDepositEnabled, not the balance flag.
                // Their mode can differ from the deposit keys above under the same config.
                shortcutKey == ShortcutKey.CGWithdraw.key ||
                        shortcutKey == ShortcutKey.GouBauWithdraw.key ||
                        shortcutKey == ShortcutKey.CryptoWithdraw.key ->
                    if (AppConfig.isDepositEnabled) OpenMode.FRAGMENT.toString() else OpenMode.WEBVIEW.toString()

                else -> OpenMode.WEBVIEW.toString()
            }
        }

        /**
         * Returns the name of the matching ScreenRoute entry, or an empty string for keys with no
         * tab, such as Home or Service. This is a separate lookup from getFragmentId; CashRecord2,
         * for example, gives the cashRecord route here and dealingListFragment there.
         */
        fun getTabName(shortcutKey: String): String {
            return when {
                shortcutKey == Deposit.key ||
                        shortcutKey == Deposit2.key ->
                    ScreenRoute.Deposit.name

                shortcutKey == PayCompany.key ->
                    ScreenRoute.PayCompany.name

                shortcutKey == Promotion.key ||
                        shortcutKey == Promotion2.key ->
                    ScreenRoute.promotion.name

                shortcutKey == Withdraw.key ||
                        shortcutKey == Withdraw2.key ||
                        shortcutKey == Withdraw3.key ->
                    ScreenRoute.Withdraw.name

                shortcutKey == RakeBack.key ||
                        shortcutKey == RakeBack2.key ->
                    ScreenRoute.Rakeback.name

                shortcutKey == Offer.key ||
                        shortcutKey == Offer2.key ||
                        shortcutKey == Offer3.key ->
                    ScreenRoute.Offer.name

                shortcutKey == Interest.key ||
                        shortcutKey == Interest2.key ->
                    ScreenRoute.Interest.name

                shortcutKey == Loan.key ||
                        shortcutKey == Loan2.key ->
                    ScreenRoute.Loan.name

                shortcutKey == BetRecord.key ->
                    ScreenRoute.betRecord.name

                shortcutKey == CashRecord.key ||
                        shortcutKey == CashRecord2.key ||
                        shortcutKey == CashRecord3.key ->
                    ScreenRoute.cashRecord.name

                shortcutKey == PayFast.key ||
                        shortcutKey == PayFast2.key ->
                    ScreenRoute.PayFast.name

                shortcutKey == CGDeposit.key ->
                    ScreenRoute.CGPay.name

                shortcutKey == GouBauDeposit.key ->
                    ScreenRoute.GouBauDeposit.name

                shortcutKey == CGWithdraw.key ->
                    ScreenRoute.CGWithdraw.name

                shortcutKey == GouBauWithdraw.key ->
                    ScreenRoute.GouBauWithdraw.name

                shortcutKey == CryptoDeposit.key ->
                    ScreenRoute.CryptoDeposit.name

                shortcutKey == CryptoWithdraw.key ->
                    ScreenRoute.CryptoWithdraw.name

                // Each processing-deposit alias gets its own route here, whereas most aliases in
                // this method collapse onto one shared route.
                shortcutKey == ProcessingDeposit.key ->
                    ScreenRoute.ProcessingDeposit.name

                shortcutKey == ProcessingDeposit2.key ->
                    ScreenRoute.ProcessingDeposit2.name

                shortcutKey == ProcessingDeposit3.key ->
                    ScreenRoute.ProcessingDeposit3.name

                shortcutKey == News.key ||
                        shortcutKey == News2.key ->
                    ScreenRoute.News.name

                shortcutKey == MoneySwitch.key ||
                        shortcutKey == MoneySwitch2.key ->
                    ScreenRoute.MoneySwitch.name

                shortcutKey == UserMsg.key ||
                        shortcutKey == UserMsg2.key ||
                        shortcutKey == UserMsg3.key ->
                    ScreenRoute.UserMsg.name

                else -> ""
            }
        }

        /**
         * Returns true only for the listed keys. The list is kept apart from getOpenMode and not
         * derived from it, so Logout returns true here while getOpenMode returns FRAGMENT for it.
         * Home, Fishing, SwitchHand and unknown keys return false.
         */
        fun isWebView(shortcutKey: String): Boolean {
            return shortcutKey == Promotion.key ||
                    shortcutKey == Promotion2.key ||
                    shortcutKey == Service.key ||
                    shortcutKey == Service2.key ||
                    shortcutKey == Withdraw.key ||
                    shortcutKey == Withdraw2.key ||
                    shortcutKey == Withdraw3.key ||
                    shortcutKey == Deposit.key ||
                    shortcutKey == Deposit2.key ||
                    shortcutKey == PayCompany.key ||
                    shortcutKey == PayFast.key ||
                    shortcutKey == PayFast2.key ||
                    shortcutKey == RakeBack.key ||
                    shortcutKey == RakeBack2.key ||
                    shortcutKey == MoneySwitch.key ||
                    shortcutKey == MoneySwitch2.key ||
                    shortcutKey == BetRecord.key ||
                    shortcutKey == News.key ||
                    shortcutKey == News2.key ||
                    shortcutKey == UserMsg.key ||
                    shortcutKey == UserMsg2.key ||
                    shortcutKey == UserMsg3.key ||
                    shortcutKey == Join.key ||
                    shortcutKey == Offer.key ||
                    shortcutKey == Offer2.key ||
                    shortcutKey == Offer3.key ||
                    shortcutKey == CashRecord.key ||
                    shortcutKey == CashRecord2.key ||
                    shortcutKey == CashRecord3.key ||
                    shortcutKey == PushNotify.key ||
                    shortcutKey == AutoWallet.key ||
                    shortcutKey == Interest.key ||
                    shortcutKey == Interest2.key ||
                    shortcutKey == Loan.key ||
                    shortcutKey == Loan2.key ||
                    shortcutKey == PayBefore.key ||
                    shortcutKey == OtherAccount.key ||
                    shortcutKey == OldApp.key ||
                    shortcutKey == Logout.key ||
                    shortcutKey == Login.key ||
                    shortcutKey == MemberData.key ||
                    shortcutKey == LoginPwd.key ||
                    shortcutKey == CGDeposit.key ||
                    shortcutKey == GouBauDeposit.key ||
                    shortcutKey == CGWithdraw.key ||
                    shortcutKey == GouBauWithdraw.key ||
                    shortcutKey == CryptoWithdraw.key ||
                    shortcutKey == CryptoDeposit.key ||
                    shortcutKey == ProcessingDeposit.key ||
                    shortcutKey == ProcessingDeposit2.key ||
                    shortcutKey == ProcessingDeposit3.key ||
                    shortcutKey == BlockChain.key ||
                    shortcutKey == FeedBack.key ||
                    shortcutKey == MyFeedBack.key ||
                    shortcutKey == MyAsk.key
        }

        /**
         * Returns true only for the listed keys. Home, Promotion, Service, Join, Login, Logout,
         * PayFast, BlockChain, SwitchHand and unknown keys return false. It is independent of
         * isWebView and getOpenMode, so adding a key to those does not change this result.
         */
        fun requiresLogin(shortcutKey: String): Boolean {
            return shortcutKey == Withdraw.key ||
                    shortcutKey == Withdraw2.key ||
                    shortcutKey == Withdraw3.key ||
                    shortcutKey == Deposit.key ||
                    shortcutKey == Deposit2.key ||
                    shortcutKey == PayCompany.key ||
                    shortcutKey == RakeBack.key ||
                    shortcutKey == RakeBack2.key ||
                    shortcutKey == MoneySwitch.key ||
                    shortcutKey == MoneySwitch2.key ||
                    shortcutKey == BetRecord.key ||
                    shortcutKey == News.key ||
                    shortcutKey == News2.key ||
                    shortcutKey == UserMsg.key ||
                    shortcutKey == UserMsg2.key ||
                    shortcutKey == UserMsg3.key ||
                    shortcutKey == Offer.key ||
                    shortcutKey == Offer2.key ||
                    shortcutKey == Offer3.key ||
                    shortcutKey == CashRecord.key ||
                    shortcutKey == CashRecord2.key ||
                    shortcutKey == CashRecord3.key ||
                    shortcutKey == PushNotify.key ||
                    shortcutKey == AutoWallet.key ||
                    shortcutKey == Interest.key ||
                    shortcutKey == Interest2.key ||
                    shortcutKey == Loan.key ||
                    shortcutKey == Loan2.key ||
                    shortcutKey == PayBefore.key ||
                    shortcutKey == OtherAccount.key ||
                    shortcutKey == MemberData.key ||
                    shortcutKey == LoginPwd.key ||
                    shortcutKey == CGDeposit.key ||
                    shortcutKey == GouBauDeposit.key ||
                    shortcutKey == CGWithdraw.key ||
                    shortcutKey == GouBauWithdraw.key ||
                    shortcutKey == CryptoWithdraw.key ||
                    shortcutKey == CryptoDeposit.key ||
                    shortcutKey == FeedBack.key ||
                    shortcutKey == MyFeedBack.key ||
                    shortcutKey == MyAsk.key

        }

        /**
         * Empties the shared cache for every ShortcutHelper instance, so lookupShortcut returns
         * null for all keys until setCache is called again.
         */
        fun clearCache() {
            cache.clear()
        }

        /**
         * The new entries are written first and the remaining old keys are then removed, so the new
         * map replaces the old one entirely. Keys
         * missing from the new map are dropped rather than kept from before.
         */
        fun setCache(map: Map<String, String>) {
            // Example: with {a→1, b→2} cached, setCache({b→3, c→4}) gives {a→1, b→3, c→4} after
            // putAll and {b→3, c→4} after retainAll, while an empty map clears the cache. The two
            // steps are not one atomic operation, so a concurrent lookupShortcut between them can
            // still see the old key a.
            cache.putAll(map)
            cache.keys.retainAll(map.keys)
        }

    }

    /**
     * The cache lives here so there is one per process, shared by all ShortcutHelper instances.
     * helper is a ready instance created along with the companion.
     */
    companion object {
        val helper = ShortcutHelper()
        private val cache = ConcurrentHashMap<String, String>()

        /**
         * Hands out the live mutable map, not a copy, so callers can change entries without going
         * through setCache or clearCache.
         */
        fun getCache(): ConcurrentHashMap<String, String> {
            return cache
        }

    }

}
