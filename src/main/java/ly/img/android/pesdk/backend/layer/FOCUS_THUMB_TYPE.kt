/*
 * Three choices: no focus thumb, the inner-radius thumb, or the outer-radius thumb.
 */
package ly.img.android.pesdk.backend.layer

enum class FOCUS_THUMB_TYPE {
    NONE, INNER_RADIUS, OUTER_RADIUS
}
