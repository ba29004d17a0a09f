package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout

/**
 * A binding shared by two layouts: a prize tier row (gamification_module_prize_list_item, made by
 * inflate: rank range, prize image and prize) and the private contest's edit-participants sheet
 * (header, tabs and pager, built by EditParticipantsFragment with kind 6).
 */
class ItemBinding2 private constructor(private val rootView: View, val kind: Int) : ViewBinding {
    lateinit var header: HeaderLayout
    lateinit var tabs: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var tvStartRank: TextView
    lateinit var tvPrize: TextView
    lateinit var imagePrize: ImageView

    constructor(root: ConstraintLayout, header: HeaderLayout, tabs: TabLayout, viewPager: ViewPager2, kind: Int) :
        this(root, kind) {
        this.header = header
        this.tabs = tabs
        this.viewPager = viewPager
    }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBinding2 {
            val root = inflater.inflate(R.layout.gamification_module_prize_list_item, null, false)
            return ItemBinding2(root, 0).apply {
                tvStartRank = root.findViewById<TextView>(R.id.tvStartRank)
                tvPrize = root.findViewById<TextView>(R.id.tvPrize)
                imagePrize = root.findViewById<ImageView>(R.id.imagePrize)
            }
        }
    }
}
