/*
 * Connects saved-state handle controllers to a lifecycle and state registry. createController
 * builds a controller from restored state and default arguments. attachToLifecycle looks up the
 * one stored in a view model's tags. Both call the controller's a method and then addRecreator,
 * which schedules recreation at once or leaves it to a lifecycle observer.
 */
package com.walletconnect

import android.os.Bundle
import androidx.lifecycle.`LegacySavedStateHandleController$tryToAddRecreator$1`
import androidx.lifecycle.`Lifecycle$State`
import androidx.lifecycle.SavedStateHandleController

object SavedStateControllers {

    internal fun attachToLifecycle(viewModel: ViewModel, registry: StateRegistry, lifecycle: Lifecycle2) {
        val tags = viewModel.tags
        val tagged = if (tags == null) {
            null
        } else {
            // Reads the tag while holding the tags object's lock, the same lock other code on that
            // map can take.
            synchronized(tags) {
                viewModel.tags.get("androidx.lifecycle.savedstate.vm.tag")
            }
        }
        val controller = tagged as SavedStateHandleController?

        if (controller == null || controller.c) {
            return
        }

        controller.a(lifecycle, registry)
        addRecreator(lifecycle, registry)
    }

    internal fun createController(registry: StateRegistry, lifecycle: Lifecycle2, key: String?, defaultArgs: Bundle?): SavedStateHandleController {
        // Takes the state saved under key, if any, before it is combined with defaultArgs.
        val restoredState: Bundle? = registry.takeRestoredState(key)

        return SavedStateHandleController(
            key,
            SavedStateHandleFactory.createStateMap(
                restoredState,
                defaultArgs
            )
        ).also { controller ->
            controller.a(lifecycle, registry)
            addRecreator(lifecycle, registry)
        }
    }

    internal fun addRecreator(lifecycle: Lifecycle2, registry: StateRegistry) {
        lifecycle.currentState().let {
            // Recreation is scheduled at once when the state is INITIALIZED or at least STARTED.
            // For any other state, an observer is added instead.
            if (it == `Lifecycle$State`.INITIALIZED || it.isAtLeast(`Lifecycle$State`.STARTED)) {
                registry.scheduleRecreation()
            } else {
                lifecycle.addObserver(`LegacySavedStateHandleController$tryToAddRecreator$1`(lifecycle, registry))
            }
        }
    }
}
