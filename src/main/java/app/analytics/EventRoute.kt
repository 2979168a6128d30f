package app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the event (promotion) pages: which event a user opened or received, and
 * with which outcome. Each route carries the event's key.
 */
sealed class EventRoute(val route: String, val eventKey: String) {

    /** A passed award was received. */
    class Receive(eventKey: String) : EventRoute("receive", eventKey)

    /** An award not passed yet leads to its event page. */
    class GoToPage(eventKey: String) : EventRoute("go_to_page", eventKey)

    /** The only award of the floating button was passed. */
    class Pass(eventKey: String) : EventRoute("pass", eventKey)

    /** The only award of the floating button was not passed. */
    class Fail(eventKey: String) : EventRoute("fail", eventKey)

    /** A recommended event that has finished. */
    class EventRouteFinished(eventKey: String) : EventRoute("event_finished", eventKey)

    /** A recommended event that is running. */
    class EventRouteDefault(eventKey: String) : EventRoute("event_default", eventKey)

    /** Pages opened without an event key. */
    enum class Type(val route: String) {
        PROMOTION("promotion")
    }

    companion object {
        private const val EVENT_NAME = "EVENT_ROUTE"

        /** Logs that the user acted on the event (received it or went to its page). */
        fun record(context: Context, route: EventRoute) = log(context, "record", route.route, route.eventKey)

        /** Logs that the user is taken to the event. */
        fun navigate(context: Context, route: EventRoute) = log(context, "navigate", route.route, route.eventKey)

        /** Logs that a page of the given type is opened. */
        fun send(context: Context, type: Type) = log(context, "send", type.route, "")

        private fun log(context: Context, action: String, route: String, eventKey: String) {
            FirebaseAnalytics.getInstance(context).logEvent(
                EVENT_NAME,
                bundleOf("action" to action, "route" to route, "event_key" to eventKey)
            )
        }
    }
}
