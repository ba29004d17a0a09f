/*
 * Declares the older Room database with transaction, notification and recipient DAOs, plus a
 * mutable companion slot for one shared instance.
 */
package io.vallazo.module.repo.oldDb

import androidx.room.RoomDatabase
import com.walletconnect.NotificationDao
import com.walletconnect.RecipientDao
import com.walletconnect.TransactionDao

abstract class AppDatabase: RoomDatabase() {
    abstract fun getNotificationDao(): NotificationDao
    abstract fun getTransactionDao(): TransactionDao
    abstract fun getRecipientDao(): RecipientDao

    companion object {
        var instance: AppDatabase? = null
    }
}
