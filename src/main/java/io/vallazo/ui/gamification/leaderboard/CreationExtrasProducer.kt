package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.walletconnect.ho1


class CreationExtrasProducer(private val extrasProducer: Function0<ho1?>?, private val viewModels: ComponentActivity) :
    Function0<ho1> {
    override fun invoke(): ho1 {
        val extrasProducer: Function0<ho1?>? = extrasProducer
        val extras: ho1?
        return if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            extras ?: viewModels.defaultViewModelCreationExtras
        } else {
            viewModels.defaultViewModelCreationExtras
        }
    }
}
