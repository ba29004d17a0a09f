/*
 * Returns the given activity's ViewModelStore every time it is invoked.
 */
package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ConverterFactoryProducer(
    private val owner: ComponentActivity
) : () -> ViewModelStore {


    override fun invoke() = owner.viewModelStore
}
