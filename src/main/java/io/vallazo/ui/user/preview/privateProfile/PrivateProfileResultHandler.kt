/*
 * Handles results of activities started from PrivateProfileFragment, and the constructor's type
 * picks the branch. Type 0 takes a picked image path from the result intent. It shows the image
 * directly, or first compresses it in the fragment's lifecycle scope when the file is over the
 * limit. Any other type refreshes user info when the result intent names a component in this app's
 * package. Neither branch does anything unless the result code is RESULT_OK.
 */
package io.vallazo.ui.user.preview.privateProfile

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultCallback
import com.walletconnect.ViewUtils
import io.vallazo.commons.AppUtils
import java.io.File
import kotlinx.coroutines.launch

class PrivateProfileResultHandler(
    val fragment: PrivateProfileFragment,
    val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(res: ActivityResult) {
        when (type) {
            0 -> fragment.run {

                if (res.resultCode == Activity.RESULT_OK) {

                    val data: Intent? = res.data

                    if (data == null || !data.hasExtra("file_path")) return

                    val file = File(data.getStringExtra("file_path").toString())

                    var fileSize: Long = 0
                    // A missing file leaves the size at 0, so it takes the direct-display branch
                    // with the path unchanged.
                    if (file.exists()) fileSize = file.length()

                    val fileSizeInMB = fileSize
                    // Images above 8 MB go through the editing response handling
                    if (fileSizeInMB > 8388608L) {
                        run {
                            // The helper is a suspend function, so it needs a coroutine, and
                            // lifecycleScope ties that coroutine to the fragment's lifecycle.
                            fragment.lifecycleScope.launch {
                                handleImageEditingResponse(fragment, data)
                            }
                        }
                    } else {

                        fragment.imagePath = data.getStringExtra("file_path").toString()
                        fragment.showSelectedImage()
                    }

                }
            }

            else -> {
                if (res.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = res.data
                    // Only react to results from this app's own activities
                    if (data != null &&
                        data.component?.packageName == fragment.requireContext().packageName
                    ) {
                        fragment.viewModel.fetchUserInfo(false)
                    }
                }
            }
        }
    }

}

/** Compresses the edited picture to at most 8 MB under the progress bar, then shows and uploads it. */
private suspend fun handleImageEditingResponse(fragment: PrivateProfileFragment, data: Intent) {
    ViewUtils.show(fragment.binding.progressBar.root)
    fragment.imagePath = AppUtils.compressImage(fragment.requireContext(), data.getStringExtra("file_path").toString(), 1024 * 1024 * 8)
    ViewUtils.hide(fragment.binding.progressBar.root)
    fragment.showSelectedImage()
}
