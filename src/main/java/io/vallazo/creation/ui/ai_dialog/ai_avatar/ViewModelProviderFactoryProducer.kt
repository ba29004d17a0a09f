/*
 * Chooses the factory for creating a view model. It uses the lazily resolved owner's default
 * factory when that owner offers one, otherwise the given fragment's own default factory.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner


class ViewModelProviderFactoryProducer(
    private val controller: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factoryProducer =
            ownerDelegate.value as? HasDefaultViewModelProviderFactory
        // Reading ownerDelegate.value resolves the owner on the first call, not at construction.
        val defaultViewModelProviderFactory = factoryProducer?.defaultViewModelProviderFactory
            ?: controller.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
