package io.vallazo.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton

/** View binding of layout/activity_quick_edit_item; QuickEditItemScreen looks the views up. */
class ActivityQuickEditItemBinding(
    val root: NestedScrollView,
    val cvAddImage: CardView,
    val ivImage: AppCompatImageView,
    val ivPlayVideo: ImageView,
    val parentRelative: NestedScrollView,
    val rlImage: RelativeLayout,
    val tbItemDetailFill: Toolbar,
    val tietCollection: CustomDrawableClickForEditText,
    val tietDescription: TextInputEditText,
    val tietExternalLink: TextInputEditText,
    val tietName: TextInputEditText,
    val tilCollection: TextInputLayout,
    val tilDescription: TextInputLayout,
    val tilExternalLink: TextInputLayout,
    val tilName: TextInputLayout,
    val tvCollectionTitle: TextView,
    val tvCreate: CustomMaterialButton
)
