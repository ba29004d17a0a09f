package com.walletconnect

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The activity root of the app's screens; [kind] is the variant number its subclasses pass. Like
 * the generated injecting base it stands for, it takes from the app's component (AppGraph) the
 * screen's analytics logger (the app's one AnalyticsDispatcher) and @Inject fields before onCreate
 * runs, and its view models through the component's view-model factory.
 */
abstract class ActivityBase(val kind: Int = 0) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (this is AuthPromptHost) {
            analyticsLogger = AppGraph.component(this).analyticsLoggerProvider.get() as AnalyticsLogger
        }
        AppGraph.inject(this, this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppGraph.viewModelFactory(this, super.defaultViewModelProviderFactory)
}
