/*
 * Defines an exception that carries only its message.
 */
package bbin.mobile.extension.exception

class AIOException(errMsg: String) : Exception(errMsg)
