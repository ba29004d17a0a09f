package com.walletconnect

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.R

/**
 * Rows of the avatar photo guide's points ([ImageUploadGuideData]), one text line each. [kind] 0 is
 * the only kind its callers use.
 */
class PointVariants(val kind: Int) : ItemBinder<PointVariants.PointBinding, ImageUploadGuideData> {

    /** Binding of layout creation_module_item_upload_guide_point: the point's text. */
    class PointBinding(private val text: TextView) : ViewBinding {
        val pointText: TextView get() = text
        override fun getRoot(): TextView = text
    }

    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): PointBinding =
        PointBinding(inflater.inflate(R.layout.creation_module_item_upload_guide_point, parent, false) as TextView)

    override fun bind(binding: PointBinding, item: ImageUploadGuideData, onClick: ((ImageUploadGuideData, Int) -> Unit)?, position: Int) {
        binding.pointText.text = item.text
        binding.root.setOnClickListener(CallbackClickListener2(onClick, item, position, 5))
    }
}
