package io.vallazo.databinding

import android.widget.FrameLayout
import com.walletconnect.ProgressBarBinding

/** View binding of layout/fragment_item_preview_v2; ItemPreviewV2Fragment looks the views up. */
class FragmentItemPreviewV2Binding(val root: FrameLayout, val progressBar: ProgressBarBinding)
