package com.walletconnect

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

/**
 After an error in an encryption algorithm:
 1. Disable the flag for the algorithm
 2. Save the updated flags
 3. Update it in memory cached crypt handler
 */
object EncryptionFlagUpdater {
    fun updateEncryptionFlagAfterError(
        context: Context,
        config: CleverTapInstanceConfig,
        aesBitMask: Int,
        cryptHandler: EncryptionHandler
    ) {
        var flags = cryptHandler.encryptionFlags
        // Clears only the failed algorithm's bits. For example, flags 0b11 with mask 0b10 gives
        // 0b01.
        flags = flags and aesBitMask.inv()
        config.b()
        SdkLogger.verbose(
            "Updating encryption flag status after error in $aesBitMask to $flags"
        )
        // The value is stored first and then set in memory, so the cached handler matches what is
        // saved.
        PreferenceStore.putInt(context, flags, PreferenceStore.keyWithSuffix(config, "encryptionFlagStatus"))
        cryptHandler.encryptionFlags = flags
    }
}
