package io.vallazo.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of the collection screen (layout activity_collection_preview). */
class ActivityCollectionPreviewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val divider: View,
    @JvmField val fmCollectionCover: FrameLayout,
    @JvmField val ivCollectionCover: AppCompatImageView,
    @JvmField val ivCollectionImage: ShapeableImageView,
    @JvmField val llBottomView: LinearLayout,
    @JvmField val nsvScroll: NestedScrollView,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val rlCollectionCover: RelativeLayout,
    @JvmField val rvCollectionItemList: RecyclerView,
    @JvmField val tbCollectionPreview: Toolbar,
    @JvmField val tvCollectionCreatorName: TextView,
    @JvmField val tvCollectionDescription: TextView,
    @JvmField val tvCollectionName: TextView,
    @JvmField val tvCollectionVisibility: TextView,
    @JvmField val tvSell: CustomMaterialButton,
    @JvmField val tvSendAirdrop: CustomMaterialButton,
    @JvmField val vBottomView: View
)
