package app.core.util

/**
 * The screens a footer (bottom navigation) item can open. value is the item key the server sends
 * in the footer menu; the ordinal is used as the menu item id, so the order must not change.
 */
enum class MainTab(val value: String) {
    Home("home"),
    Promotion("promotion"),
    Service("service"),
    Mcenter("mcenter"),
    Deposit("deposit"),
    Withdrawal("withdraw"),
    Payfast("payfast"),
    MyRakeback("my_rakeback"),
    Offer("offer"),
    Interest("interest"),
    MoneySwitch("money_switch"),
    BetRecord("bet_record"),
    CashRecord("cash_record"),
    News("news"),
    UserMsg("user_msg"),
    Login("login"),
    Logout("logout"),
    Join("join"),
    Loan("loan"),
    Feedback("feedback");

    /** The footer item key, as compared with the menu items and used in screen names. */
    val key: String
        get() = value

    fun key(): String = value

    /** The key a screen opened as this main tab receives under ArgumentKey.MainTabKey. */
    fun getTabName(): String = value
}
