package app.usecase.push

/**
 * strFuncCode is the only mutable field; the rest are fixed.
 */
data class PushInnerData(
    val bIsLoop:Boolean,
    var strFuncCode:String,
    val strType:String,
    val strMsg:String,
    val strSubCode:String
)
