package bbin.mobile.data.api.register

//驗證介紹人
data class CheckIntrRequest(
    val intr: String, //介紹人
    val domainCode: String //網域
)
