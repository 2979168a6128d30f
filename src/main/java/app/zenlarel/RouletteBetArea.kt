package app.zenlarel

import android.widget.ImageView

/**
 * One area of the roulette grid ("b<number>"): its cell view (null when the layout has none), the
 * odds and limits the table gives it, the amount not yet sent (tmpBet), the confirmed amount and
 * the last chip placed on it. The ids follow the game server's numbering: b0..b36 straight,
 * b37..b39 zero splits, b40..b96 splits, b109/b110 zero trios, b111..b132 corners.
 */
class RouletteBetArea(val view: ImageView?, val id: String) {
    var odds = 0f
    var maxLimit = 0L
    var minLimit = 0L
    var tmpBet = 0L
    var confirmedBet = 0L
    var chipValue = 0L

    /** The split and corner areas around this number (1..36); "" where there is none. */
    val neighbors = Neighbors(id.removePrefix("b").toIntOrNull() ?: -1)

    class Neighbors(private val n: Int) {
        private val row = (n - 1) / 3
        private val col = (n - 1) % 3
        private val number = n in 1..36

        fun left() = if (number && col > 0) split(n - 1, 1) else ""
        fun right() = if (number && col < 2) split(n, 1) else ""
        fun top() = if (!number) "" else if (row > 0) split(n - 3, 3) else "b${36 + n}"
        fun bottom() = if (number && row < 11) split(n, 3) else ""
        fun topLeft() = if (!number || col == 0) "" else if (row > 0) corner(n - 4) else "b${107 + n}"
        fun topRight() = if (!number || col == 2) "" else if (row > 0) corner(n - 3) else "b${108 + n}"
        fun bottomLeft() = if (number && col > 0 && row < 11) corner(n - 1) else ""
        fun bottomRight() = if (number && col < 2 && row < 11) corner(n) else ""

        /** The split of number a with a + step (1 across, 3 down), counted row by row from b40. */
        private fun split(a: Int, step: Int): String {
            val before = (1 until a).sumOf { m -> (if ((m - 1) % 3 < 2) 1 else 0) + (if ((m - 1) / 3 < 11) 1 else 0) as Int }
            val across = if (step == 3 && (a - 1) % 3 < 2) 1 else 0
            return "b${40 + before + across}"
        }

        /** The corner whose top-left number is m. */
        private fun corner(m: Int) = "b${111 + (m - 1) / 3 * 2 + (m - 1) % 3}"
    }
}
