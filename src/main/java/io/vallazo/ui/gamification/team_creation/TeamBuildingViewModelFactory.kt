package io.vallazo.ui.gamification.team_creation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiServiceFactory
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.repo.GamificationRepo

/**
 * The view models of team building, built as the app's view model component builds them (the
 * application context, the games repository, the base repository and the analytics logger).
 */
class TeamBuildingViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val context = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val api = ApiServiceFactory.createApiService()
        val gamificationRepo = GamificationRepo(context, AnalyticsDispatcher(), api)
        return when (modelClass) {
            TeamCreationActivityViewModel::class.java -> TeamCreationActivityViewModel(context, gamificationRepo)
            TeamPlayerSelectionFragmentViewModel::class.java -> TeamPlayerSelectionFragmentViewModel(context, BaseRepo(context, api, api))
            TeamDesignationSelectionFragmentViewModel::class.java ->
                TeamDesignationSelectionFragmentViewModel(context, gamificationRepo, AnalyticsDispatcher())
            else -> throw IllegalArgumentException("Not a team building view model: ${modelClass.name}")
        } as T
    }
}
