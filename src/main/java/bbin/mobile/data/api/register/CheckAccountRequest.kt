package bbin.mobile.data.api.register

//驗證帳號
data class CheckAccountRequest(
    val account: String, //帳號
    val k: String,
    val domainCode: String //網域
)
