/*
 * Defines an exception whose message is the given errMsg.
 */
package bbin.mobile.extension.exception

class PatternLoginException(errMsg: String, errNum: Int) : Exception(errMsg)
