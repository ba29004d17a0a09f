/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * invocation rather than once at construction.
 */
package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
