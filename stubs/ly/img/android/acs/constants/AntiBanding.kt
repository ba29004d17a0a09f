// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.acs.constants

/**
 * The camera's antibanding mode; [value] is the string android.hardware.Camera.Parameters uses for it.
 */
enum class AntiBanding(@JvmField val value: String) {
    AUTO("auto");

    companion object {
        /** The values to try, in order, when the camera does not support the one asked for. */
        @JvmField
        val FALLBACK_LIST: Array<String> = values().map { it.value }.toTypedArray()

        /** The constant whose [value] is [value]; [AUTO] for an unknown or null value. */
        @JvmStatic
        fun get(value: String?): AntiBanding = values().firstOrNull { it.value == value } ?: AUTO
    }
}
