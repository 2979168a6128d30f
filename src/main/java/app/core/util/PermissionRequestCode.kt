package app.core.util

/**
 * Request codes of the runtime permission requests, each distinct so a result reaches the right
 * handler.
 */
enum class PermissionRequestCode(val code: Int) {
    PERMISSION_STORAGE_REQ(1001),
    REQUEST_CODE_STORAGE_PERMISSION(1002);

    fun code(): Int = code
}
