package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.walletconnect.rj9

/**
 * Returns the activity's rj9 each time it is invoked, not once at construction.
 */
class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> rj9 {
    override fun invoke(): rj9 {
        return activity.viewModelStore
    }
}
