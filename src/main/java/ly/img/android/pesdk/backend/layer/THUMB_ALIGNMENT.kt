/*
 * Two thumb alignment choices: centered, or placed at the bottom.
 */
package ly.img.android.pesdk.backend.layer

enum class THUMB_ALIGNMENT {
    CENTER, BOTTOM
}
