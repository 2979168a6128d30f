/*
 * Shared empty lambda for callers that need an action which does nothing.
 */
package bbin.mobile.ui.fragment.deposit

val NoOpAction = {}
