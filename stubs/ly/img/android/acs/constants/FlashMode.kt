// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.acs.constants

/**
 * The camera's flash mode; [value] is the string android.hardware.Camera.Parameters uses for it.
 */
enum class FlashMode(@JvmField val value: String) {
    OFF("off"), AUTO("auto"), ON("on");

    companion object {
        /** The values to try, in order, when the camera does not support the one asked for. */
        @JvmField
        val FALLBACK_LIST: Array<String> = values().map { it.value }.toTypedArray()

        /** The constant whose [value] is [value]; [OFF] for an unknown or null value. */
        @JvmStatic
        fun get(value: String?): FlashMode = values().firstOrNull { it.value == value } ?: OFF
    }
}
