/*
 * Inflates the layout with no parent. Both child views are looked up once, at construction.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.walletconnect.ProgressBarBinding
import io.vallazo.R

/** View binding of layout/activity_digial_good_v2_layout: the item preview's fragment host and loader. */
class ActivityDigialGoodV2LayoutBinding private constructor(val root: FrameLayout) {
    /**
     * The !! throws at construction if the layout has no fragment_container.
     */
    val fragmentContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.fragment_container)!!
    val progressBar: ProgressBarBinding = ProgressBarBinding.bind(root.findViewById<android.view.View>(R.id.progress_bar)!!)

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityDigialGoodV2LayoutBinding =
            ActivityDigialGoodV2LayoutBinding(inflater.inflate(R.layout.activity_digial_good_v2_layout, null, false) as FrameLayout)
    }
}
