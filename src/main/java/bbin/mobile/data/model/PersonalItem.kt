package bbin.mobile.data.model

/**
 * One entry of the Personal menu: its title and the destination (or action) id it opens.
 */
data class PersonalItem(val title: String, val navId: Int)
