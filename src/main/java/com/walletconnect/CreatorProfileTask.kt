package com.walletconnect

import io.vallazo.ui.creator.CreatorProfileScreen

/**
 * The task the creator profile posts 1.5 s after its tabs are set up (kind 1). The tree holds no
 * body for it: nothing in the tree shows what it does, so it does nothing here.
 */
class CreatorProfileTask(@JvmField val screen: CreatorProfileScreen, @JvmField val kind: Int) : Runnable {
    override fun run() {
    }
}
