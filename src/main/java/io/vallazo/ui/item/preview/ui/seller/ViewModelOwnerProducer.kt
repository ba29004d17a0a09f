/*
 * Returns the fragment given at construction on every call.
 */
package io.vallazo.ui.item.preview.ui.seller

import androidx.fragment.app.Fragment

class ViewModelOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return thisViewModels
    }
}
