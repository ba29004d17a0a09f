package io.vallazo.ui.base

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiServiceFactory

/**
 * Builds [ChatDescriptionBaseViewModel] as the app's view model component builds it (the base
 * repository on the application context and the API service), for the screens that get it through
 * `by viewModels()` (Hilt's factory is not generated in this build).
 */
class ChatDescriptionViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val context = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == ChatDescriptionBaseViewModel::class.java) { "Not the chat description view model: ${modelClass.name}" }
        val api = ApiServiceFactory.createApiService()
        return ChatDescriptionBaseViewModel(BaseRepo(context, api, api)) as T
    }
}
