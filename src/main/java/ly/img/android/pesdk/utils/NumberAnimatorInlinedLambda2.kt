package ly.img.android.pesdk.utils

import android.animation.ValueAnimator
import kotlin.math.roundToInt
import kotlin.jvm.internal.Intrinsics

/**
 * Animation update callback that reads the animated value as a [Double].
 */
public class NumberAnimatorInlinedLambda2(private val onChange: ( kotlin.Number)->Unit) : (ValueAnimator) -> Unit {
  /**
   * Reads the animated value as a Double; a Float or Int animator makes the cast throw
   * ClassCastException.
   */
  public override operator fun invoke(animator: ValueAnimator) {
    val value = animator.getAnimatedValue() as kotlin.Double
    value.roundToInt()
    Intrinsics.reifiedOperationMarker(1, "T")
    throw NullPointerException()
  }
}
