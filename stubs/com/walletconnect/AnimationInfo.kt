// Stands in for the fragment library's FragmentAnim.AnimationOrAnimator (package-private in the served fragment) under the name AnimationEffect uses: a view animation or an animator set.
package com.walletconnect

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.animation.Animation

/** A fragment's change animation: either a view [animation] or an [animator] set. */
class AnimationInfo private constructor(
    @JvmField val animation: Animation?,
    @JvmField val animator: AnimatorSet?,
) {
    constructor(animation: Animation) : this(animation, null)

    constructor(animator: Animator) : this(null, AnimatorSet().apply { play(animator) })
}
