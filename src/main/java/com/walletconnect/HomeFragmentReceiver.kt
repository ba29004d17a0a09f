/*
 * A broadcast receiver tied to one HomeFragment, where kind picks the reaction. Kind 0 refreshes
 * the notification badge, printing any exception instead of throwing it. Any other kind expands
 * the fragment's app bar with animation.
 */
package com.walletconnect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.material.appbar.AppBarLayout
import io.vallazo.ui.dashboard.home.HomeFragment

class HomeFragmentReceiver(
    @JvmField val fragment: HomeFragment,
    @JvmField val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                try {
                    fragment.updateNotificationBadge()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            else -> {
                val binding = fragment.binding
                binding.appbar.setExpanded(true, true)
                return
            }
        }
    }
}
