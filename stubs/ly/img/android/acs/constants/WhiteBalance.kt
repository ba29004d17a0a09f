// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.acs.constants

/**
 * The camera's white balance; [value] is the string android.hardware.Camera.Parameters uses for it.
 */
enum class WhiteBalance(@JvmField val value: String) {
    AUTO("auto");

    companion object {
        /** The values to try, in order, when the camera does not support the one asked for. */
        @JvmField
        val FALLBACK_LIST: Array<String> = values().map { it.value }.toTypedArray()

        /** The constant whose [value] is [value]; [AUTO] for an unknown or null value. */
        @JvmStatic
        fun get(value: String?): WhiteBalance = values().firstOrNull { it.value == value } ?: AUTO
    }
}
