package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderAlt(
    private val fragment: Fragment,
    private val ownerDelegate: a25,
) : () -> ViewModelProvider.Factory {

    /**
     * Uses n() when d5b.a yields an ot3. If it is not an ot3, or n() returns null, the fragment's
     * default factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory =
        d5b.a(ownerDelegate)
            .let { it as? ot3 }
            ?.n()
            ?: fragment.defaultViewModelProviderFactory
}
