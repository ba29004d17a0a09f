/*
 * Supplies the same fixed Fragment each time it is invoked as a producer function.
 */
package io.vallazo.ui.login

import androidx.fragment.app.Fragment

class FragmentViewModelsDefault1(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
