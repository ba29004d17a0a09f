/*
 * Supplies the given activity's default ViewModelProvider.Factory on each call, which view-model
 * creation then uses to build instances.
 */
package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider


class ViewModelStoreProducer(private val viewModels: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModels.defaultViewModelProviderFactory
    }
}
