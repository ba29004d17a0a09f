/*
 * Returns the same fragment it was built with every time it is invoked.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.fragment.app.Fragment

class OwnerFragmentProducer(private val controller: Fragment) : Function0<Fragment> {
    override fun invoke() = controller
}
