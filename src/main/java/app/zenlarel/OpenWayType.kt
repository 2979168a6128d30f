/*
 * Three ways to open a link, each tied to a digit string.
 */
package app.zenlarel

enum class OpenWayType(val value: String) {
    OpenNewWindows("1"),
    OpenNewPage("2"),
    OpenInOriginalPage ("3");

    companion object {
        /**
         * Scans the entries in order and returns null for any string that matches none, such as
         * "4".
         */
        fun fromValue(value: String): OpenWayType? {
            for (openWayType in allValues) if (openWayType.value == value) return openWayType
            return null
        }
        private val allValues = values()
    }
}
