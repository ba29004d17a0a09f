/*
 * Supplies view-model creation extras for an activity, preferring what the optional producer
 * returns and otherwise using the activity's own defaults.
 */
package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras


class CreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val viewModels: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer: Function0<CreationExtras?>? = extrasProducer
        val extras: CreationExtras?
        return if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            // A null producer and a producer that returns null both end in
            // defaultViewModelCreationExtras.
            extras ?: viewModels.defaultViewModelCreationExtras
        } else {
            viewModels.defaultViewModelCreationExtras
        }
    }
}
