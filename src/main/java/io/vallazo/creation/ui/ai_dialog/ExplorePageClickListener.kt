package io.vallazo.creation.ui.ai_dialog

import android.net.Uri
import android.view.View
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import com.walletconnect.xo1
import io.vallazo.creation.ui.ai_dialog.data.PromptResults

class ExplorePageClickListener(
    private val fragment: ExplorePageFullScreenFragment,
    private val results: PromptResults,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 selects the prompt. Any other id shares the image.
        when (clickId) {
            0 ->
                fragment.run {
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        xo1.b,
                        mapOf(
                            "category" to (q?.getString("label") ?: ""),
                            "image_index" to q?.getInt("pos", 0),
                        ),
                    )

                    // The identifier string tells the shared view model which screen made the
                    // selection.
                    sharedViewModel.onPromptSelected(
                        this,
                        results,
                        "ExplorePageFullScreenFragmentIdentifier",
                    )
                }
            else ->
                fragment.run {
                    // A null asset still proceeds, passed on as an empty string.
                    viewModel.value.shareImage(
                        (creationUtils as AppSettingsStore).buildApiUrl(results.asset ?: ""),
                        { uri: Uri -> shareImageUri(uri) },
                    )
                }
        }
    }
}
