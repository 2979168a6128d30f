package bbin.mobile.data.api.register

//驗證遊戲暱稱
data class CheckNickNameRequest(
    val nickName: String, //暱稱
    val domainCode: String //網域
)
