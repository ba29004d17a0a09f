package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity

import androidx.lifecycle.ViewModelStore
import com.walletconnect.rj9

class ViewModelFactoryProducer(private val viewModels: ComponentActivity) :
    Function0<rj9> {
    override fun invoke(): rj9 {
        // Delegates on every call; nothing is cached here.
        return viewModels.viewModelStore
    }
}
