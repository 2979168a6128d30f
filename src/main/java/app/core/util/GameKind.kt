package app.core.util

/**
 * 禁用類型
 */
fun isDisabledKind(gameKind: String?): Boolean = false

/**
 * 特殊類型
 */
fun isSpecialGameKind(gameKind: String): Boolean = when (gameKind) {
    "59", "74", "31", "31_1", "forced_outside" -> true
    else -> false
}
