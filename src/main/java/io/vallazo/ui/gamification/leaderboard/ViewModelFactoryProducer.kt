/*
 * Supplies the given activity's ViewModelStore each time it is invoked, for view-model lookup.
 */
package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity

import androidx.lifecycle.ViewModelStore

class ViewModelFactoryProducer(private val viewModels: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return viewModels.viewModelStore
    }
}
