/*
 * Whenever touch exploration is turned on or off, sets view.i to view.f_2's enabled accessibility
 * service list across all feedback types.
 */
package com.walletconnect

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.platform.e

class TouchExplorationListener(
    val view: e
) : AccessibilityManager.TouchExplorationStateChangeListener {
   override fun onTouchExplorationStateChanged(enabled: Boolean) {
        view.i = view.f_2.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
    }
}
