package bbin.mobile.data.api.register

/**
 * UserRegisterer passes the first twenty positionally: keep the order. opcode is written from the
 * server time just before the request is sent.
 */
data class UserRegisterRequest(
    val domainCode: String, //網域
    val intr: String?, //介紹人
    val userName: String, //帳號
    val password: String, //密碼
    val currency: String, //幣別
    val nickName: String?, //暱稱
    val ckKey: String?,
    val _kk: String?,
    val ckSub: String?,
    val cgPayEmail: String?,
    val cgPayCode: String?,
    val mail: String?, //EMail
    val englishName: String?,
    val realName: String?,
    val birthday: String?,
    val country: String?,
    val sex: String?,
    val rmMony: String?,
    val k: String,
    val qq: String?,
    var opcode: String = "",
    val info: String? = null,
    val secureCode: String? = null,
    val securImage: String? = null,
    val wechat: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val idCode: String? = null,
    val passport: String? = null,
    val driver: String? = null,
    val insurance: String? = null,
    val health: String? = null,
    val extraField1: String? = null,
    val extraField2: String? = null,
    val extraField3: String? = null
)
