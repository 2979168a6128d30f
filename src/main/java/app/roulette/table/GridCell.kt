package app.roulette.table

/** The part of a number cell a touch falls on: its middle, one of its four sides or corners. */
enum class GridCell {
    MIDDLE, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
