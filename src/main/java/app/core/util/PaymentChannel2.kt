package app.core.util

/**
 * Several channels share code "-1", so code alone cannot tell them apart; every sn value is
 * distinct.
 */
enum class PaymentChannel2(val code: String, val sn: String) {
    PayBank("1", "paybank"),                 // 银行支付
    CGPayDeposit("9", "cgpayDeposit"),       // CG冲值
    PayCard("2", "paycard"),                 // 点卡支付
    PayFast("-1", "payquick"),
    PayQRCode("8", "payqrcode"),             // 扫码支付
    PayExtremelyFast("-1", "payfast"),
    PayPhone("3", "payphone"),               // 手机支付
    OtherDeposit("-1", "otherDeposit"),        // 其他冲值
    PayCompany("-1", "paycompany"),         // 公司入款
    PayCheck("-1", "paycheck"),
    PayApp("-1", "payapp"),         // 打开 App 支付
    GouBauPay("10", "goubaupayDeposit"),     // GouBau 支付
    CryptoDeposit("0", "cryptoDeposit"),        // crypto 冲值
    PayDigitalDeposit("11", "paydigital"),   // Digital 冲值
}
