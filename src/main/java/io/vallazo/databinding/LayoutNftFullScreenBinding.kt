package io.vallazo.databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.HeaderLayout

/** View binding of layout/layout_nft_full_screen: the header and the certificate card list of the full-screen NFT pass. */
class LayoutNftFullScreenBinding(val root: LinearLayout, val header: HeaderLayout, val recyclerView: RecyclerView)
