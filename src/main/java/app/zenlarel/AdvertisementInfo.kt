/*
 * Mutable record of an advertisement's image URL, open URL and open way, each empty by default.
 */
package app.zenlarel

data class AdvertisementInfo(var imgURL: String = "", var openURL: String = "", var openWay: String = "")
