/*
 * Resolves, once per instance, which animation a fragment operation should run, and returns it as
 * an AnimationInfo wrapping either a view Animation or an Animator. getAnimation chooses an id
 * from the pop or non-pop enter and exit ids, based on isPop and on whether the operation's state
 * is VISIBLE. When that id is 0 it falls back to the transition code, then inflates the resource
 * and caches the outcome in animationInfo and isResolved. The other overrides of the base throw
 * UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.walletconnect

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.view.animation.AnimationUtils
import androidx.fragment.app.SpecialEffectsController.Operation.State
import io.vallazo.R

class AnimationEffect(
    operation: FragmentOperation,
    signal: CancellationSignal,
    val isPop: Boolean
) : Binding(operation, signal) {

    /**
     * Cached outcome of getAnimation; null can mean either not yet resolved or resolved to no
     * animation, so isResolved tells the two apart.
     */
    var animationInfo: AnimationInfo? = null
    /**
     * Set only after getAnimation finishes without throwing; once true, later calls return the
     * cache even when given a different Context.
     */
    var isResolved = false

    fun getAnimation(context: Context): AnimationInfo? {
        if (isResolved) {
            return animationInfo
        }
        // The cast is unchecked, so a Binding whose target is not a FragmentOperation throws
        // ClassCastException here.
        val fragmentOperation = target as FragmentOperation
        val fragment = fragmentOperation.fragment
        val isEntering = fragmentOperation.state == State.VISIBLE
        val animations = fragment.S1
        // A null S1 makes every id, including the transition code, 0, which ends in a null result.
        val nextTransition = animations?.nextTransition ?: 0
        var anim = if (isPop) {
            if (isEntering) {
                animations?.popEnterAnim ?: 0
            } else {
                animations?.popExitAnim ?: 0
            }
        } else {
            if (isEntering) {
                animations?.enterAnim ?: 0
            } else {
                animations?.exitAnim ?: 0
            }
        }
        // Called only after the ids above have been copied into locals.
        fragment.m0(0, 0, 0, 0)
        val view = fragment.O1
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.O1.setTag(R.id.visible_removing_fragment_view_tag, null)
        }
        val container = fragment.O1
        val result: AnimationInfo? = run {
            // When O1 has a LayoutTransition, no animation is loaded and null is cached.
            if (container != null && container.layoutTransition != null) {
                return@run null
            }
            // Find the Animator for this change.
            if (anim == 0 && nextTransition != 0) {
                // Transition codes: fragment open, fade, close, then activity-style open and close
                anim = when (nextTransition) {
                    4097 -> {
                        if (isEntering) {
                            R.animator.fragment_open_enter
                        } else {
                            R.animator.fragment_open_exit
                        }
                    }
                    4099 -> {
                        if (isEntering) {
                            R.animator.fragment_fade_enter
                        } else {
                            R.animator.fragment_fade_exit
                        }
                    }
                    8194 -> {
                        if (isEntering) {
                            R.animator.fragment_close_enter
                        } else {
                            R.animator.fragment_close_exit
                        }
                    }
                    4100 -> {
                        if (isEntering) {
                            ThemeAttributes.resolveAnimation(android.R.attr.activityOpenEnterAnimation, context)
                        } else {
                            ThemeAttributes.resolveAnimation(android.R.attr.activityOpenExitAnimation, context)
                        }
                    }
                    8197 -> {
                        if (isEntering) {
                            ThemeAttributes.resolveAnimation(android.R.attr.activityCloseEnterAnimation, context)
                        } else {
                            ThemeAttributes.resolveAnimation(android.R.attr.activityCloseExitAnimation, context)
                        }
                    }
                    else -> -1
                }
            }
            // Zero here means neither an explicit id nor a known transition code supplied one, for
            // example anim 0 with nextTransition 0.
            if (anim == 0) {
                return@run null
            }
            // Resources of type anim are tried first as a view Animation; every other type goes
            // straight to the Animator inflater.
            val isAnimResource = "anim" == context.resources.getResourceTypeName(anim)
            var animationMissing = false
            if (isAnimResource) {
                try {
                    val animation = AnimationUtils.loadAnimation(context, anim)
                    if (animation != null) {
                        return@run AnimationInfo(animation)
                    }
                    // A null Animation from an anim resource ends resolution with null instead of
                    // trying an Animator.
                    animationMissing = true
                } catch (e: Resources.NotFoundException) {
                    // A missing resource is rethrown instead of falling through to the Animator
                    // attempt.
                    throw e
                } catch (e: RuntimeException) {
                    // Retried as an Animator below.
                }
            }
            if (animationMissing) {
                return@run null
            }
            try {
                // An id of type animator skips the block above and lands here; if inflation
                // throws, the catch retries it as an Animation.
                val animatorSet = AnimatorInflater.loadAnimator(context, anim)
                if (animatorSet != null) AnimationInfo(animatorSet) else null
            } catch (e: RuntimeException) {
                // An anim resource that already failed as an Animation and now fails as an
                // Animator is reported with the Animator's exception.
                if (isAnimResource) {
                    throw e
                }
                val animation = AnimationUtils.loadAnimation(context, anim)
                if (animation != null) AnimationInfo(animation) else null
            }
        }
        animationInfo = result
        isResolved = true
        return result
    }

    // The merged base's members of its other kinds: an animation effect has none of them.
    override fun write(value: Any?) {
        throw UnsupportedOperationException("write")
    }

    override fun createFilter(): android.content.IntentFilter? = throw UnsupportedOperationException("createFilter")

    override fun count(): Int = throw UnsupportedOperationException("count")

    override fun getRemoteCreator(binder: android.os.IBinder): RemoteCreatorInterface = throw UnsupportedOperationException("getRemoteCreator")

    override fun reset() {
        throw UnsupportedOperationException("reset")
    }

    override fun decode(): String = throw UnsupportedOperationException("decode")

    override fun newCipher(initialCounter: Int, key: ByteArray): StreamCipher = throw UnsupportedOperationException("newCipher")
}
