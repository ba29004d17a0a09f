/*
 * Navigator for composable destinations that records, in snapshot state readable from Compose,
 * whether the latest operation was a pop: pushing entries clears the flag and popping sets it.
 */
package com.walletconnect

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.navigation.b
import androidx.navigation.g
import androidx.navigation.h

@NavigatorName("composable")
class ComposeNavigator : h() {

    val isPopInProgress: ParcelableSnapshotMutableState<Boolean> = StateUtils.createParcelableState(false)

    override fun a(): g = ComposeDestination(this, androidx.navigation.compose.a.a)

    override fun d(
        entries: List<b>,
        navOptions: NavigationOptions?,
    ) {
        entries.forEach { entry ->
            this.b().g(entry)
        }
        isPopInProgress.value = false
    }

    override fun i(
        popUpTo: b,
        savedState: Boolean,
    ) {
        this.b().e(popUpTo, savedState)
        isPopInProgress.value = true
    }
}
