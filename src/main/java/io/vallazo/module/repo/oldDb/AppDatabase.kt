package io.vallazo.module.repo.oldDb

import androidx.room.RoomDatabase
import com.walletconnect.pz8
import com.walletconnect.sn0
import com.walletconnect.z86

/**
 * Separate from AppDB, with its own three DAOs and own instance.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract fun getNotificationDao(): z86
    abstract fun getTransactionDao(): pz8
    abstract fun getRecipientDao(): sn0

    companion object {
        var instance: AppDatabase? = null
    }
}
