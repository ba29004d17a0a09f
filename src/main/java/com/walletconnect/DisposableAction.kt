package com.walletconnect

import android.content.Context
import android.view.View

class DisposableAction(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : hd2 {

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
                val state = target as u06
                val press = state.value as ru6?
                if (press != null) {
                    val release = qu6(press)
                    val interactionSource = arg as h06?
                    if (interactionSource != null) {
                        (interactionSource as i06).b(release)
                    }
                    state.value = null
                }
            }
            7 -> {
                val self = target as Context
                val callbacks = arg as hq
                self.applicationContext.unregisterComponentCallbacks(callbacks)
            }
            8 -> {
                val navigator = target as oa2
                val entry = arg as androidx.navigation.b
                navigator.b().b(entry)
            }
            9 -> {
                val self = target as androidx.navigation.b
                val observer = arg as o85
                self.s.c(observer)
            }
            else -> {
                val self = target as t85
                val observer = arg as o85
                self.H().c(observer)
            }
        }
    }
}
