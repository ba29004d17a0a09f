/*
 * A private no-argument callback object whose invoke does nothing.
 */
package ly.img.android.pesdk.utils

private object AnimatorListener4 : () -> Unit {
    override fun invoke() {
    }
}
