package com.walletconnect

import androidx.fragment.app.Fragment

/**
 * When isPop is true, the roles flip and outTransition's fragment is the one that enters.
 */
internal class FragmentTransitionTask(
    private val inTransition: FragmentOperation,
    private val outTransition: FragmentOperation,
    private val isPop: Boolean,
    private val sharedElements: ArrayMapBase
) : Runnable {
    override fun run() {
        val inFragment: Fragment = inTransition.fragment
        val outFragment: Fragment = outTransition.fragment
        // The fragment that enters with the shared elements depends on the direction.
        val enteringFragment = if (isPop) outFragment else inFragment
    }
}
