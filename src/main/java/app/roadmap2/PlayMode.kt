package app.roadmap2

/**
 * How a table's road area is laid out: the normal set of roads, the big road alone, or three roads.
 */
enum class PlayMode { NORMAL, BIG_ROAD, THREE_ROAD }
