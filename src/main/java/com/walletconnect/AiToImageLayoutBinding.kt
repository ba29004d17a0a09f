package com.walletconnect

import android.widget.FrameLayout

/** Views of creation_module_layout_ai_to_image: the root frame is also the container of the prompt screen; kind 1. */
class AiToImageLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val kind: Int
)
