package bbin.mobile.data.api.lobby

/**
 * The JSON body is an array of activities.
 */
class ActivityListResponse : ArrayList<ActivityListResponse.ActivityEntity>() {

    /**
     * time is the phase now running: "0" will, "1" start, "2" done; each phase has its own images.
     */
    data class ActivityEntity(
        val name: String,
        val gameKind: String,
        val time: String,
        val will: ActivityInfo,
        val start: ActivityInfo,
        val done: ActivityInfo,
        val link: String?,
        val eventKey: String?,
        val status: Int,
        val gameList: List<ActivityGameEntity>?
    ) {
        data class ActivityInfo(val image: Image)

        data class Image(val tw: String?, val cn: String?, val en: String?)

        data class ActivityGameEntity(
            val name: String,
            val gameKind: String?,
            val externalID: String,
            val gameType: String,
            val iconPath: String
        )
    }

    /**
     * An activity with an optional action run when it is picked.
     */
    class ActivityEntityWithCallback(val data: ActivityEntity, var callback: (() -> Unit)?) {
        fun setFunActivity(action: () -> Unit) {
            callback = action
        }
    }
}
