/*
 * View types for the inner list; their ordinals serve as the type ids.
 */
package app.recommend.casino

enum class ActivityType {
    ACTIVITY,
    GAME
}
