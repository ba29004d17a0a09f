// Stands in for Web3Modal's lifecycle-effect file under the short name its restart lambda calls (lab.a): the ComposableLifecycleEffect composable, called in its compiled form.
package com.walletconnect;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.walletconnect.web3.modal.ui.utils.ComposableLifecycleEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class lab {
    private lab() {
    }

    /** ComposableLifecycleEffect(lifecycleOwner, onEvent), with the composer, changed bits and defaults mask of the caller. */
    public static void a(
            LifecycleOwner lifecycleOwner,
            Function2<? super LifecycleOwner, ? super Lifecycle.Event, Unit> onEvent,
            Composer composer,
            int changed,
            int defaults
    ) {
        ComposableLifecycleEffectKt.ComposableLifecycleEffect(lifecycleOwner, onEvent, composer, changed, defaults);
    }
}
