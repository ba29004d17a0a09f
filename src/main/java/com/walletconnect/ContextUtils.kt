package com.walletconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.view.View
import android.view.inputmethod.InputMethodManager

object ContextUtils {
    /** Brings up the soft keyboard for the view, which should hold the focus. */
    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Opens the gallery for an image, or for an image or a video when [withVideo]; the pick comes
     * back to [launcher].
     */
    @JvmStatic
    fun openMediaPicker(activity: Activity, withVideo: Boolean, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
        if (withVideo) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        } else {
            intent.setType("image/*")
        }
        launcher.launch(intent)
    }

    /** openMediaPicker under the short name its first-commit callers use. */
    @JvmStatic
    fun t(activity: Activity, withVideo: Boolean, launcher: ActivityResultLauncher<Intent>) =
        openMediaPicker(activity, withVideo, launcher)
}
