/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked.
 */
package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {


    override fun invoke() = owner.defaultViewModelProviderFactory
}
