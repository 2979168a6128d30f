package app.chips.settings

/**
 * One chip of the chip settings list: its label ("custom1"/"custom2" for the custom chips), picture,
 * custom amount (0 = none set), whether it is picked (selected) and the toggle made on screen (checked).
 */
data class ChipItem(val label: String, val imageRes: Int, var amount: Long = 0L,
                    var selected: Boolean = false, var checked: Boolean = false)
