/*
 * Function object that returns the same Fragment it was built with on every call.
 */
package io.vallazo.ui.item.preview.ui.buyer

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment{
  override fun invoke(): Fragment {
    return fragment
  }
}
