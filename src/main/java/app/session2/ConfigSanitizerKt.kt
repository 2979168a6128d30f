/*
 * Normalizes a HallConfig in place and returns the same object. An active config loses tableType
 * and level; otherwise a set tableType is cleared. isActive always ends false.
 */
package app.session2

import app.zenlarel.HallConfig

fun HallConfig.sanitize(): HallConfig {
    if (isActive) {
        isActive = false
        tableType = null
        level = null
    } else if (tableType != null) {
        isActive = false
        tableType = null
    } else if (level != null) {
        isActive = false
    }
    return this
}
