package com.walletconnect

import androidx.fragment.app.Fragment

/**
 * The screen an item preview's picture cards belong to (kind 0 the NFT pass, any other kind the
 * seller view); ItemPreviewClickListener2 reads both to choose what a tap opens.
 */
class FragmentTarget(val dependency: Fragment, val kind: Int)
