/*
 * Handles taps on the full-screen explore page for one prompt result, with clickId choosing the
 * action. Id 0 logs the pick and passes the result back through the fragment's result listener.
 * Any other id downloads the result's asset as a bitmap in the view model's coroutine scope, saves
 * it under a timestamped PNG name and hands it to a share listener.
 */
package io.vallazo.creation.ui.ai_dialog

import android.net.Uri
import android.view.View
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.creation.utils.ImageUtils
import androidx.lifecycle.viewModelScope

class ExplorePageClickListener(
    private val fragment: ExplorePageFullScreenFragment,
    private val results: PromptResults,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            // Category and position come from the fragment's arguments; a missing label is logged
            // as an empty string and a missing position as 0.
            0 ->
                fragment.run {
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        CreationEvents.AiExplorePromptPicked,
                        mapOf(
                            "category" to (arguments?.getString("label") ?: ""),
                            "image_index" to arguments?.getInt("pos", 0),
                        ),
                    )

                    resultListener.onDialogResult(
                        this,
                        results,
                        "ExplorePageFullScreenFragmentIdentifier",
                    )
                }
            else ->
                fragment.run {
                    // A missing asset is passed to buildApiUrl as an empty path. Each share gets a
                    // file name built from the current time in milliseconds, such as
                    // AI_Shared_1700000000000.png.
                    ImageUtils.loadBitmapFromUrl(
                        viewModel.context,
                        viewModel.viewModelScope,
                        (creationUtils as AppSettingsStore).buildApiUrl(results.asset ?: ""),
                        ImageSaveCallback(viewModel, "AI_Shared_${System.currentTimeMillis()}.png", ShareImageListener(this)),
                    )
                }
        }
    }
}
