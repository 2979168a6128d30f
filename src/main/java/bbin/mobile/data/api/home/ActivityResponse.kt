package bbin.mobile.data.api.home

/**
 * The activity labels shown on game entries: which kind, its title and type, for which currencies
 * and halls, and when.
 */
class ActivityResponse : ArrayList<ActivityResponse.Label>() {
    data class Label(
        val gameKind: String? = null,
        val title: String? = null,
        val type: String? = null,
        val currency: List<String>? = null,
        val startDate: String? = null,
        val endDate: String? = null,
        val blockHall: List<String>? = null
    )
}
