package ly.img.android.pesdk.utils

import android.animation.ValueAnimator
import kotlin.jvm.internal.Intrinsics

/**
 * Animation update callback that reads the animated value as a [Double].
 */
public class NumberAnimatorOf1Lambda6(private val onChange: ( kotlin.Number)->Unit) : (ValueAnimator) -> Unit {
  /**
   * The cast throws ClassCastException unless the animator yields Double values, never Float.
   */
  public override operator fun invoke(animator: ValueAnimator) {
    (animator.getAnimatedValue() as kotlin.Double).toDouble()
    Intrinsics.reifiedOperationMarker(1, "T")
    throw NullPointerException()
  }
}
