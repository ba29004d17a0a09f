package io.vallazo.ui.item.create

import androidx.activity.ComponentActivity
import com.walletconnect.oj9

/**
 * Returns the activity's oj9 each time it is invoked, not once at construction.
 */
class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> oj9 {
    override fun invoke(): oj9 {
        return activity.n()
    }
}
