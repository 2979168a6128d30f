package app.zenlarel

data class SicboDice(val number: Int) {
    init {
        // The color is evaluated but never kept
        val diceColor = if (number == 1 || number == 4) {
            DiceColor.Red
        } else {
            DiceColor.Black
        }
    }
}
