/*
 * Falls back to the activity's default creation extras whenever the producer is absent or produces
 * null.
 */
package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {


    override fun invoke() = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
