package io.vallazo.ui.gamification.contest

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsViewModel
import io.vallazo.ui.gamification.repo.GamificationRepo

/**
 * The view models of the contests and quiz tabs and of the private contest screens, built as the
 * app's view model component builds them (the application context, the games repository, the base
 * repository, the API helper and the database).
 */
class GamesViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val context = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val api = ApiServiceFactory.createApiService()
        val gamificationRepo = GamificationRepo(context, AnalyticsDispatcher(), api)
        return when (modelClass) {
            ContestActivityViewModel::class.java -> ContestActivityViewModel(gamificationRepo, context, AppDB.getAppDatabase(context))
            ContestTabFragmentViewModel::class.java ->
                ContestTabFragmentViewModel(context, gamificationRepo, BaseRepo(context, api, api), AppDB.getAppDatabase(context))
            ContestQuizFragmentViewModel::class.java ->
                ContestQuizFragmentViewModel(context, gamificationRepo, BaseRepo(context, api, api), ApiHelper(api))
            EditParticipantsViewModel::class.java -> EditParticipantsViewModel(context, gamificationRepo)
            else -> throw IllegalArgumentException("Not a games view model: ${modelClass.name}")
        } as T
    }
}
