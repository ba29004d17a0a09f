/*
 * Returns the wrapped fragment itself on each call, as a no-argument owner producer.
 */
package io.vallazo.base.mvi.integration

import androidx.fragment.app.Fragment

private class TestFragmentViewModelsDefault1(private val thisViewModels: Fragment): Function0<Fragment> {
	override operator fun invoke(): Fragment = thisViewModels
}
