/*
 * Holds the public profile screen's root frame, its fragment container and its progress bar
 * binding, all three filled by inflate from activity_public_profile.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.walletconnect.ProgressBarBinding
import io.vallazo.R

/** View binding of another user's profile screen (layout activity_public_profile). */
class ActivityPublicProfileBinding(
    @JvmField val root: FrameLayout,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val progressBar: ProgressBarBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPublicProfileBinding {
            val root = inflater.inflate(R.layout.activity_public_profile, null, false) as FrameLayout
            // ViewBindings.findChildViewById searches the root's children rather than the root
            // itself. !! turns a missing fragment_container or progress_bar into
            // NullPointerException.
            return ActivityPublicProfileBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.fragment_container)!!,
                ProgressBarBinding.bind(ViewBindings.findChildViewById(root, R.id.progress_bar)!!)
            )
        }
    }
}
