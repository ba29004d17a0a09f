package com.walletconnect

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of a coach mark bubble (layout base_module_tutorial_views), built by CoachMarkView. */
class CoachMarkBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val count: AppCompatTextView,
    @JvmField val cross: AppCompatImageView,
    @JvmField val icon: AppCompatImageView,
    @JvmField val bottomContainer: LinearLayoutCompat,
    @JvmField val nextIcon: AppCompatImageView,
    @JvmField val description: AppCompatTextView,
    @JvmField val nextText: AppCompatTextView,
    @JvmField val title: AppCompatTextView,
    @JvmField val tutorContent: CardView
)
