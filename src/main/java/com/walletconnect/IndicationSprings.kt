/*
 * Chooses how an indication's DpValue moves to a new target. Known interaction kinds get a timed
 * tween, and every other case snaps instantly.
 */
package com.walletconnect

import androidx.compose.animation.core.Animatable

@JvmField
val defaultSpring: TweenSpec<DpValue> = TweenSpec(
    durationMillis = 120,
    easing = DefaultEasing
)

@JvmField
val bouncySpring: TweenSpec<DpValue> = TweenSpec(
    durationMillis = 150,
    easing = CurveEasing(0.4f, 0.6f)
)

@JvmField
val dragSpring: TweenSpec<DpValue> = TweenSpec(
    durationMillis = 120,
    easing = CurveEasing(0.4f, 0.6f)
)

/**
 * target is wrapped in a DpValue before it is animated or snapped to.
 */
internal suspend fun Animatable<DpValue, *>.updateIndication(
    target: Float,
    last: Interaction?,
    interaction: Interaction?
) {
    // Example: when a press ends and nothing new begins (interaction null, last PressModel), the
    // value tweens over 150 ms. When a hover ends, it tweens over 120 ms.
    val spring: TweenSpec<DpValue>? = if (interaction != null) {
        // An incoming interaction always uses the default spec
        when (interaction) {
            is PressModel, is NoOpImpl, is HoverInteraction, is FocusState -> defaultSpring
            else -> null
        }
    } else if (last != null) {
        // Without an incoming interaction, the spec depends on the outgoing one
        when (last) {
            is PressModel, is NoOpImpl -> bouncySpring
            is HoverInteraction -> dragSpring
            is FocusState -> bouncySpring
            else -> null
        }
    } else {
        // With neither an incoming nor an outgoing interaction, the value jumps straight to
        // target.
        null
    }

    if (spring != null) animateTo(DpValue(target), spring) else snapTo(DpValue(target))
}
