package com.walletconnect

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import io.vallazo.di.impl.DraftManager
import javax.inject.Inject

/**
 * What Hilt's generated bases do for the app's screens, from the component the app's Application
 * holds (AppComponent): the view-model factory of each activity and fragment
 * ([viewModelFactory], the job of HiltViewModelFactory over HiltSavedStateViewModelFactory's
 * table) and the screen's @Inject fields ([inject], the job of the generated inject()).
 */
object AppGraph {
    /** The Application's component; a context of another application gets a component of its own. */
    fun component(context: Context): AppComponent =
        (context.applicationContext as? io.vallazo.commons.Application)?.component ?: AppComponent(context)

    /** The screen's default factory: the graph's view models from the graph, any other from [delegate]. */
    fun viewModelFactory(context: Context, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        GraphViewModelFactory(component(context), delegate)

    /**
     * Sets each @Inject field of [target] (its class and superclasses) whose type the component
     * binds; a field of a type it doesn't bind is left as it is.
     */
    fun inject(target: Any, context: Context) {
        val component = component(context)
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                val value = binding(component, field.type) ?: continue
                field.isAccessible = true
                field.set(target, value)
            }
            type = type.superclass
        }
    }

    /** The component's binding for a field type (the keys its providers are bound to), or null. */
    private fun binding(component: AppComponent, type: Class<*>): Any? = when (type) {
        AnalyticsLogger::class.java -> component.analyticsLoggerProvider.get()
        CreationUtils::class.java -> HiltViewModelComponents.getSettingsStore(HiltViewModelComponents(component))
        ItemDraftRepo::class.java, DraftManager::class.java -> component.itemDraftRepoProvider.get()
        SearchHistoryRepo::class.java -> component.searchHistoryProvider.get()
        RemoteCreationActionHandler::class.java -> io.vallazo.di.impl.RemoteCreationActionHandlerImpl()
        else -> null
    }
}

/**
 * The view-model factory of the activity component: a view model that
 * ActivityComponentImpl.createViewModelFactory lists is built by AppComponentProvider, whose case
 * numbers follow the order in which that method adds the keys (by the view model's simple class
 * name, as Dagger numbers its switching providers); any other view model goes to [delegate].
 */
class GraphViewModelFactory(
    private val component: AppComponent,
    private val delegate: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val keys = sortedKeys(component)
        val case = keys.indexOf(modelClass.name)
        if (case < 0) return delegate.create(modelClass, extras)
        // A case that builds another class fails here instead of handing out the wrong view model.
        return modelClass.cast(AppComponentProvider(component, HiltViewModelComponents(component), case).get())!!
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    companion object {
        /**
         * Each component's key list, sorted the first time a view model is asked of it and kept
         * while the component lives (the list holds no reference back to its key).
         */
        private val keysByComponent = java.util.WeakHashMap<AppComponent, List<String>>()

        /** The view models that [component]'s graph builds, in AppComponentProvider's case order. */
        fun sortedKeys(component: AppComponent): List<String> = synchronized(keysByComponent) {
            keysByComponent.getOrPut(component) {
                ActivityComponentImpl(component, RetainedComponent(component)).createViewModelFactory()
                    .keySet.sortedBy { it.substringAfterLast('.') }
            }
        }
    }
}
