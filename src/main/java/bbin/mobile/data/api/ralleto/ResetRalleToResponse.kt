package bbin.mobile.data.api.ralleto

/*
* 重置硬件快捷認證
* */
data class ResetRalleToResponse(
   val result: String
)
