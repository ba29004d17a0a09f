/*
 * Returns the same fragment given at construction on every call.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
