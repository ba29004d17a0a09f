package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the media preview (layout creation_module_layout_preview_image), built by ImagePreviewDialogFragment. */
class PreviewImageBinding(
    @JvmField val root: LinearLayout,
    @JvmField val backIcon: AppCompatImageView,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val header: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val videoView: VideoView,
    @JvmField val videoViewLayout: ConstraintLayout,
    @JvmField val kind: Int
)
