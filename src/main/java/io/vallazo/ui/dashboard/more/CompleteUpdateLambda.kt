package io.vallazo.ui.dashboard.more

import android.view.View

class CompleteUpdateLambda(
    private val fragment: MoreFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Asks the update service to finish installing the downloaded update
        fragment.appUpdateManager.completeUpdate()
    }
}
