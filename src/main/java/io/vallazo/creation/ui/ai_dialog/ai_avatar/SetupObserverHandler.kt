package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.ek
import com.walletconnect.mk
import com.walletconnect.nk
import com.walletconnect.ok
import com.walletconnect.ViewUtils
import io.vallazo.R

/**
 * Collector for ok side effects. The nk branch calls requireActivity, so it throws if it runs
 * after the fragment detaches.
 */
internal class SetupObserverHandler(private val fragment: AiAvatarGenerationFragment) : suspend (ok) -> Unit {
    override suspend fun invoke(sideEffect: ok) {
        when (sideEffect) {
            is nk -> ViewUtils.shareImage(fragment.requireActivity(), sideEffect.a)

            // Ignored on purpose. Any effect not listed here falls to else and is dropped
            // silently.
            mk.b -> Unit

            // Posts the fragment's runnable on the binding view after a short delay
            mk.c -> fragment.binding.e.postDelayed(ek(fragment, 0), 500L)

            // Upload error toast, shown only while the fragment is attached to an activity
            mk.a -> fragment.activity?.let { activity ->
                ViewUtils.showErrorToast(
                    activity,
                    fragment.getString(R.string.creation_module_avatar_template_upload_error_toast_title),
                    fragment.getString(R.string.creation_module_avatar_template_upload_error_toast_desc),
                    4,
                )
            }

            else -> Unit
        }
    }
}
