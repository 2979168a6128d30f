/*
 * Navigation targets as plain constants with no attached values, grouped by payment, withdrawal,
 * deposit processing, promotions, records, messages and support screens.
 */
package app.core.util

enum class ScreenRoute {
    PayCompany,
    Withdraw, CGWithdraw, GouBauDeposit, GouBauRegister, GouBauWithdraw, GouBauDownload,
    CGPay, CGPayIntro, CGPayBinding, CGPayTeaching, CGPayDownload,
    CryptoDeposit, CryptoWithdraw, Rakeback, Offer, OfferVip,
    ProcessingDeposit, ProcessingDeposit2, ProcessingDeposit3,
    promotion,
    BankFirst, BankData,
    effectiveBetting,
    betInfo,
    gameNews,
    PayFast,
    Deposit,
    Interest,
    MoneySwitch,
    betRecord,
    cashRecord,
    News,
    UserMsg,
    Loan,
    Feedback
}
