/*
 * Holds the OS and brand that a device row binds to.
 */
package app.device.adapter

data class DeviceItem(
    val operatingSys: String,
    val brand: String,
)
