package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomMaterialButton

/** The views of layout activity_update_collection (the edit-collection form); UpdateCollectionScreen binds them. */
class ActivityUpdateCollectionBinding(
    @JvmField val root: FrameLayout,
    @JvmField val collapsibleDescEditBox: CollapsibleDescBinding,
    @JvmField val collapsibleDescUi: CollapsibleDescBinding,
    @JvmField val ivCollectionImage: ShapeableImageView,
    @JvmField val ivEditCollectionImage: ImageView,
    @JvmField val ivImage: AppCompatImageView,
    @JvmField val llParent: LinearLayout,
    @JvmField val parentRelative: FrameLayout,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val rlCollectionImage: RelativeLayout,
    @JvmField val rlImage: RelativeLayout,
    @JvmField val tbCreateCollection: Toolbar,
    @JvmField val tietCategory: TextInputEditText,
    @JvmField val tietName: TextInputEditText,
    @JvmField val tilCategory: TextInputLayout,
    @JvmField val tilName: TextInputLayout,
    @JvmField val tvUpdate: CustomMaterialButton
)
