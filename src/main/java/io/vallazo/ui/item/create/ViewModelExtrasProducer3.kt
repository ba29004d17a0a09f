/*
 * Yields extras from the optional producer when it is present and returns non-null, otherwise the
 * activity's default creation extras.
 */
package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {


    override fun invoke() = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
