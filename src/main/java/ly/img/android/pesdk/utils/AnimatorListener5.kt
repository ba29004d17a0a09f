/*
 * A private no-argument callback object whose invoke does nothing.
 */
package ly.img.android.pesdk.utils

private object AnimatorListener5 : () -> Unit {
    override fun invoke() {
    }
}
