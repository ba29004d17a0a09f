package io.vallazo.ui.dashboard.more

import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import com.walletconnect.PendingRequest2
import com.walletconnect.PlayCoreManager
import com.walletconnect.PlayCoreUpdateManager

class CompleteUpdateLambda(
    private val fragment: MoreFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Asks the update service to finish installing the downloaded update
        val updateManager = fragment.appUpdateManager as PlayCoreUpdateManager
        val packageName = updateManager.context.packageName
        val service = updateManager.service
        val connection = service.connection
        // When there is no bound service connection, the unavailable state is reported and nothing
        // is posted.
        if (connection == null) {
            PlayCoreManager.serviceUnavailable()
        } else {
            PlayCoreManager.logger.info("completeUpdate(%s)", packageName)
            val source = TaskCompletionSource<Void>()
            val request = PendingRequest2(service, source, source, packageName, 1)
            // The request is wrapped in a dispatch task run on the connection's handler, and the
            // same source is passed to both.
            val dispatch = PendingRequest2(connection, source, source, request, 2)
            connection.handler().post(dispatch)
            source.task
        }
    }
}
