/*
 * Holds a preference store and builds its key by prefixing the account id with "inApp:".
 */
package com.walletconnect

class InAppPreference(val ctPreference: CtPreferenceStore, accountId: String) {

    val inAppKey: String

    init {
        inAppKey = if (accountId != null) "inApp:$accountId" else "inApp"
    }
}
