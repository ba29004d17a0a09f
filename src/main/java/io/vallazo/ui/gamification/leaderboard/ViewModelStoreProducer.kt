package io.vallazo.ui.gamification.leaderboard

import androidx.activity.ComponentActivity

import com.walletconnect.oj9

class ViewModelStoreProducer(private val viewModels: ComponentActivity) :
    Function0<oj9> {
    override fun invoke(): oj9 {
        // Delegates on every call; nothing is cached here.
        return viewModels.n()
    }
}
