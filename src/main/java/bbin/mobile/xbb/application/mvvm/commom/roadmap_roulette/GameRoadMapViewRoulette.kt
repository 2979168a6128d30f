package bbin.mobile.xbb.application.mvvm.commom.roadmap_roulette

import android.graphics.Color

/**
 * The roulette roads' vocabulary: the colour of a number on the single-zero wheel (Empty for a
 * cell without a result). GameRoadMapRouletteBigView paints its cells with it.
 */
class GameRoadMapViewRoulette {
    enum class NumberColor(val argb: Int) {
        Empty(Color.TRANSPARENT), RED(Color.parseColor("#D80000")), BLACK(Color.parseColor("#303030")), GREEN(Color.parseColor("#369B03"));

        companion object {
            private val REDS = setOf(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36)

            fun of(number: Int?): NumberColor = when (number) {
                null, !in 0..36 -> Empty
                0 -> GREEN
                in REDS -> RED
                else -> BLACK
            }
        }
    }
}
