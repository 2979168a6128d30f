/*
 * Checks one registration field's value with the server. The value goes into the matching slot of
 * a request, and the other slots stay null. The reply is then mapped to a FieldData holding the
 * field and the server's unique flag. For a field outside the nine handled types, the request
 * carries only the token, with every value slot null.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import bbin.mobile.data.api.register.CheckRegisterDataRequest
import bbin.mobile.data.api.register.CheckRegisterDataResponse

class RegisterDataChecker constructor(private val interactor: RegisterRepository) {
    fun checkField(field: FieldType, data: String): Observable<FieldData> {
        // Only the value of the checked field is sent; all other fields stay null
        var emailData: String? = null
        var realNameData: String? = null
        var phoneData: String? = null
        var wechatData: String? = null
        var idCode: String? = null
        var passport: String? = null
        var driver: String? = null
        var insurance: String? = null
        var health: String? = null
        // For example, checkField(PHONE, "x") sets only phoneData, so the request sends the token
        // and a single phone value.
        when (field) {
            FieldType.EMAIL -> emailData = data
            FieldType.REAL_NAME -> realNameData = data
            FieldType.PHONE -> phoneData = data
            FieldType.WECHAT -> wechatData = data
            FieldType.ID_CODE -> idCode = data
            FieldType.PASSPORT -> passport = data
            FieldType.DRIVER -> driver = data
            FieldType.INSURANCE -> insurance = data
            FieldType.HEALTH -> health = data
            else -> {
            }
        }
        // The token and the first four values are passed by position; the rest are passed by name.
        return interactor.checkRegisterData(
                CheckRegisterDataRequest(
                        AppConfig.markerToken,emailData, realNameData, phoneData, wechatData,
                        idCode = idCode,
                        passport = passport,
                        driver = driver,
                        insurance = insurance,
                        health = health
                )
        ).map(object : Function<CheckRegisterDataResponse, FieldData> {
            // The FieldData keeps the field type but not the checked value, so its data stays
            // null.
            override fun apply(it: CheckRegisterDataResponse): FieldData {
                return FieldData(field, it.unique)
            }
        })
    }
}
