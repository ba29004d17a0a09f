/*
 * Base Activity that owns a LifecycleRegistry and attaches LifecycleReporter once created. It
 * moves the registry to CREATED before instance state is saved. Key events go through
 * superDispatchKeyEvent, so the platform's default dispatch stays reachable by name.
 */
package com.walletconnect

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle

public abstract class LifecycleBaseActivity : Activity(), LifecycleOwner, KeyEventComponent {
    public val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Exposes Activity's own dispatchKeyEvent, which code outside this class can't reach through
     * super.
     */
    public fun superDispatchKeyEvent(event: KeyEvent): Boolean = super.dispatchKeyEvent(event)

    public override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.decorView != null) {
            val viewMap = ViewCompatHelper.viewMap
        }
        return superDispatchKeyEvent(event)
    }

    public final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.decorView != null) {
            val viewMap = ViewCompatHelper.viewMap
        }
        return super.dispatchKeyShortcutEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val level = ActivityInitState.level
        LifecycleReporter.attach(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        val state = Lifecycle.State.CREATED
        // The main-thread check runs before the registry moves, and both happen before super saves
        // the state.
        lifecycleRegistry.checkMainThread("markState")
        lifecycleRegistry.moveToState(state)
        super.onSaveInstanceState(outState)
    }
}
