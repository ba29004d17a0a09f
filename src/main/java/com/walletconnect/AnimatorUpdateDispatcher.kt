/*
 * Applies each animator frame to one of several unrelated targets, chosen by the integer type
 * fixed at construction, so one listener class can drive many animations. Each update casts target
 * to the class its type expects and feeds it the animator's current animated value. A type paired
 * with the wrong target fails with ClassCastException on the first frame. Types 4 and 5 resize the
 * second layout of an expandable layout and run completion work once the value reaches its limit.
 * Any type outside 0 to 6 treats target as a function of the animator.
 */
package com.walletconnect

import android.animation.ValueAnimator

import androidx.appcompat.widget.AppCompatImageView

import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.skydoves.expandablelayout.ExpandableLayout

import ly.img.android.acs.FocusRectView

/**
 *  Dispatcher of [ValueAnimator.AnimatorUpdateListener.onAnimationUpdate] calls.
 */
class AnimatorUpdateDispatcher(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // The animated value is ignored here; each frame only asks the drawable to redraw
                // itself.
                target as ShimmerDrawable
                target.invalidateSelf()
            }
            1 -> {
                val floatValue = animation.animatedValue as Float
                target as BottomSheetBehavior<*>
                // When i is null the frame is skipped without error.
                target.i?.n(floatValue)
            }
            2 -> {
                target as TabLayout
                // The animated Int is the horizontal scroll offset; the vertical offset stays 0.
                target.scrollTo(animation.animatedValue as Int, /* y = */ 0)
            }
            3 -> {
                target as TextInputLayout
                target.C2.k(animation.animatedValue as Float)
            }
            4 -> {
                val value = animation.animatedValue as Float
                target as CollapseTarget
                (target.layout as ExpandableLayout).run {
                    // A missing LayoutParams raises the same NullPointerException message that a
                    // failed non-null cast gives.
                    val secondLayoutParams = secondLayout.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    // Collapse moves the current height toward the parent height as value falls.
                    // At value 0 it always equals parentLayout.height. Example: current 500,
                    // parent 100, value 0.5 gives (400 * 0.5) + 100 = 300.
                    secondLayoutParams.height =
                        ((secondLayoutParams.height - parentLayout.height) * value).toInt() + parentLayout.height
                    secondLayout.layoutParams = secondLayoutParams
                    // The spinner turns in step with the height: rotation is spinnerRotation
                    // scaled by the same value.
                    if (spinnerAnimate) {
                        (c.e as AppCompatImageView).rotation = spinnerRotation * value
                    }
                    // Completion work runs only on the fully collapsed frame, when the value is 0
                    // or below.
                    if (value <= 0f) {
                        val listener = onExpandListener
                        if (listener != null) {
                            (listener as ExpandListenerAdapter).callback.invoke(d)
                        }
                        ExpandableLayout.b(this, false)
                        ExpandableLayout.c(this, false)
                    }
                }
            }
            5 -> {
                val value = animation.animatedValue as Float
                target as ExpandTarget
                (target.layout as ExpandableLayout).run {
                    val parentLayoutParams = secondLayout.layoutParams
                            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    // A positive expandHeight is the extra height to reach; otherwise A is used.
                    // Either is scaled by value and added to the parent height. Example:
                    // expandHeight 300, parent 100, value 0.5 gives 250.
                    parentLayoutParams.height = if (target.expandHeight > 0) {
                        (target.expandHeight * value).toInt() + parentLayout.height
                    } else (A * value).toInt() + parentLayout.height
                    secondLayout.layoutParams = parentLayoutParams
                    if (spinnerAnimate) {
                        (c.e as AppCompatImageView).rotation = spinnerRotation * value
                    }
                    // Completion runs once value reaches 1. Unlike the collapse branch, the second
                    // helper call here passes true.
                    if (value >= 1f) {
                        val listener = onExpandListener
                        if (listener != null) {
                            (listener as ExpandListenerAdapter).callback.invoke(d)
                        }
                        ExpandableLayout.d(this, false)
                        ExpandableLayout.c(this, true)
                    }
                }
            }
            6 -> {
                target as FocusRectView
                // The animated value must be an Int; it is passed straight through as the focus
                // color.
                target.setFocusColor(animation.animatedValue as Int)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                target as Function1<ValueAnimator, *>
                target.invoke(animation)
            }
        }
    }
}
