/*
 * Names the two display modes a road renderer is given.
 */
package app.roadmap2

enum class RoadShowType { BIG_SMALL, ODD_EVEN }
