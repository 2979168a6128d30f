/*
 * Lists the road kinds, each with a size that can be changed at run time.
 */
package app.roadmap2

/**
 * Each constant is a single shared instance, so setting size changes it for every user.
 */
enum class RoadType(var size: Int) {

    BIG_ROAD(12), HALL_BIG_ROAD(10), BIG_SMALL_ROAD(0), MARKER_ROAD(13), BIG_EYE_ROAD(24), SMALL_ROAD(12), COCKROACH_ROAD(12), HISTORY_ROAD(33)
}
