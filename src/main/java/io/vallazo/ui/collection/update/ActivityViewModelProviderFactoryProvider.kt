/*
 * Returns the activity's default ViewModel factory on every call, wherever a factory-producing
 * function is expected.
 */
package io.vallazo.ui.collection.update

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
