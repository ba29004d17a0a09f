package com.walletconnect

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the avatar photo guide (layout creation_module_dialog_avatar_upload_guide_layout). */
class CreationModuleDialogAvatarUploadGuideLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val gotItButton: CustomMaterialButton,
    @JvmField val img1: ImageView,
    @JvmField val img2: ImageView,
    @JvmField val recyclerView: RecyclerView
)
