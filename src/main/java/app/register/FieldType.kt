/*
 * Lists the registration form fields that RegisterDataChecker and FieldData refer to by type.
 */
package app.register

enum class FieldType {
    INTRO,
    ACCOUNT, NICKNAME, PASSWORD, CKPASSWORD, CGPay_MAIL, CGPay_CODE, EMAIL, REAL_NAME, ENGLISH_NAME, BIRTHDAY,
    COUNTRY, WITHDRAWAL_PWD, QQ_NUM, SECURE_CODE, CURRENCY, PHONE, WECHAT, ID_CODE, PASSPORT, DRIVER, INSURANCE, HEALTH
}
