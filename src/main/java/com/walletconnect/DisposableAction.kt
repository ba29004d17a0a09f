package com.walletconnect

import android.content.Context
import android.view.View
import android.content.ComponentCallbacks
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

class DisposableAction(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            0 -> {
                val self = target as androidx.compose.animation.core.c
                val animation = arg as m74
                self.a.l(animation)
            }
            1 -> {
                val self = target as androidx.compose.animation.core.f
                val transition = arg as androidx.compose.animation.core.f
                self.i.remove(transition)
            }
            2 -> {
                val self = target as androidx.compose.animation.core.f
                val deferredAnimation = arg as t09
                val data = deferredAnimation.c.value as s09?
                if (data != null) {
                    val animation = data.a
                    if (animation != null) {
                        self.h.remove(animation)
                    }
                }
            }
            3 -> {
                val self = target as androidx.compose.animation.core.f
                val animation = arg as x09
                self.h.remove(animation)
            }
            4 -> {
                val self = target as vr9
                val view = arg as View
                self.v--
                if (self.v == 0) {
                    uh9.u(view, null)
                    fi9.o(view, null)
                    view.removeOnAttachStateChangeListener(self.w)
                }
            }
            5 -> {
                val self = target as androidx.compose.foundation.lazy.layout.g
                self.c.add(arg)
            }
            6 -> {
                val state = target as MutableState<PressInteraction.Press?>
                val press = state.value as PressInteraction.Press?
                if (press != null) {
                    val release = PressInteraction.Release(press)
                    val interactionSource = arg as MutableInteractionSource?
                    if (interactionSource != null) {
                        (interactionSource as MutableInteractionSource).tryEmit(release)
                    }
                    state.value = null
                }
            }
            7 -> {
                val self = target as Context
                val callbacks = arg as ComponentCallbacks
                self.applicationContext.unregisterComponentCallbacks(callbacks)
            }
            8 -> {
                val navigator = target as oa2
                val entry = arg as androidx.navigation.b
                navigator.b().b(entry)
            }
            9 -> {
                val self = target as NavBackStackEntry
                val observer = arg as LifecycleObserver
                self.lifecycle.removeObserver(observer)
            }
            else -> {
                val self = target as LifecycleOwner
                val observer = arg as LifecycleObserver
                self.lifecycle.removeObserver(observer)
            }
        }
    }
}
