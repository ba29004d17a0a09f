package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment
import com.walletconnect.oj9
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> oj9 {

    /**
     * Uses defaultViewModelProviderFactory when ownerDelegate.value yields a HasDefaultViewModelProviderFactory. If it is not a HasDefaultViewModelProviderFactory, or it returns null, the fragment's
     * default factory is used.
     */
    override fun invoke(): oj9 =
        ownerDelegate.value
            .let { it as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
