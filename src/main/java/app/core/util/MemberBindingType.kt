package app.core.util

/**
 * What the member centre opens the pattern setting for, passed by name under "MemberBindingEvent":
 * bind a new pattern, bind the pattern this device already has, or draw a new one in its place.
 */
enum class MemberBindingType {
    MEMBER_BIND_PATTERN,
    MEMBER_BIND_EXIST_PATTERN,
    MEMBER_RESET
}
