// Stands in for the AppsFlyer SDK's internal receiver class of the version the merged runnable's case 5 was built against (the served af-android-sdk 6.13.0 has another class under that obfuscated name): a plain stand-in, it hands the intent to nothing.
package com.walletconnect

import android.content.Context
import android.content.Intent

class AppsFlyerLegacyReceiver {
    companion object {
        /** The SDK's handling of a received [intent]; the attribution SDK is not rebuilt here. */
        @JvmStatic
        fun f(sdk: AppsFlyerLegacyReceiver, context: Context, intent: Intent) {}
    }
}
