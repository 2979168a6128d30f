package app.zenlarel

/**
 * Unlike the Fenrevex record, the banker also has a WinResult, which allows allTie and None.
 */
data class ThreeFaceRoadMapInfo(
    var bankerCardType: String ,
    var bankerWin: WinResult,
    var player1CardType: String,
    var player1Win: WinResult,
    var player2CardType: String,
    var player2Win: WinResult,
    var player3CardType: String,
    var player3Win: WinResult
) {
}
