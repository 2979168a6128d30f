/*
 * Gathers the registration form values into one request, adds the shared marker token, and submits
 * it through the repository, returning the Observable response. Only userName, password, currency
 * and k are non-null; every other value may be null and is forwarded as given. The method does no
 * validation or transformation of its own, so any checking of values must happen before this call
 * or on the server.
 */
package app.register

import app.di.AppConfig
import app.register.repository.RegisterRepository
import io.reactivex.Observable
import bbin.mobile.data.api.register.UserRegisterRequest
import bbin.mobile.data.api.register.UserRegisterResponse

class UserRegisterer constructor(private val interactor: RegisterRepository) {
    /**
     * The token and the next nineteen values are passed by position, in an order that differs from
     * this parameter list: mail is passed before englishName. All values from info onward are
     * passed by name, so only the positional ones depend on order.
     */
    fun registerUser(
            intr: String?,
            userName: String,
            password: String,
            currency: String,
            nickName: String?,
            ckKey: String?,
            _kk: String?,
            ckSub: String?,
            cgPayEmail: String?,
            cgPayCode: String?,
            englishName: String?,
            mail: String?,
            realName: String?,
            birthday: String?,
            country: String?,
            sex: String?,
            rmMony: String?,
            k: String,
            qq: String?,
            info: String?,
            secureCode: String?,
            securImage: String?,
            wechat: String?,
            address: String?,
            phone: String?,
            idCode: String?,
            passport: String?,
            driver: String?,
            insurance: String?,
            health: String?,
            extraField1: String?,
            extraField2: String?,
            extraField3: String?): Observable<UserRegisterResponse> {
        // Two request parameters after qq are left at their defaults
        return interactor.registerUser(UserRegisterRequest(
                AppConfig.markerToken,intr,userName,password,currency,nickName,ckKey,_kk,ckSub,
                cgPayEmail, cgPayCode, mail, englishName, realName,
                birthday, country, sex, rmMony, k, qq,
                info = info, secureCode = secureCode, securImage = securImage,
                wechat = wechat, address = address, phone = phone, idCode = idCode, passport = passport,
                driver = driver, insurance = insurance, health = health,
                extraField1 = extraField1, extraField2 = extraField2, extraField3 = extraField3))
    }
}
