package app.usecase.push

/**
 * funcCode is the only mutable field; the rest are fixed.
 */
data class PushInnerData(
    val isLoop:Boolean,
    var funcCode:String,
    val type:String,
    val msg:String,
    val subCode:String
)
