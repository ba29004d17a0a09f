/*
 * Returns the activity's ViewModelStore on each call, reading it from the activity at call time.
 */
package io.vallazo.ui.collection.update

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
