/*
 * Receives web page events; onExit defaults to doing nothing, so implementers need only onLoaded.
 */
package web.bridge

interface WebEventListener {
    fun onExit() {}
    fun onLoaded()
}
