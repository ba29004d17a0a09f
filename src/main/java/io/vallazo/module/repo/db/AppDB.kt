/*
 * Declares the Room database with six DAO getters and hands out one shared instance through
 * getAppDatabase. The first call builds it from the application context, so no shorter-lived
 * context is kept. Later calls return the stored instance until instance is set back to null,
 * which makes the next call build a new one.
 */
package io.vallazo.module.repo.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.walletconnect.CoachMarkDao
import com.walletconnect.DraftDao
import com.walletconnect.NotificationDao
import com.walletconnect.RecentSearchDao
import com.walletconnect.RecipientDao
import com.walletconnect.TransactionDao
import com.walletconnect.a96
import com.walletconnect.b31
import com.walletconnect.ia7
import com.walletconnect.ne2
import com.walletconnect.nz8
import com.walletconnect.rn0

abstract class AppDB : RoomDatabase() {
    abstract fun getTransactionDao(): ne2
    abstract fun getCoachMarkDao(): b31
    abstract fun getNotificationDao(): a96
    abstract fun getRecipientDao(): nz8
    abstract fun getDraftDao(): rn0
    abstract fun getRecentSearchDao(): ia7

    companion object {
        var instance: AppDB? = null

        // The instance is built once and reused after that. The first commit also added the
        // migrations from the older schema (1 -> 2 -> 3), whose classes the tree lacks yet.
        fun getAppDatabase(context: Context): AppDB {
            if (instance == null) {
                // No migrations are registered, so when the schema version changes Room drops and
                // recreates the tables and their rows are lost. Queries on the main thread are
                // permitted.
                instance = Room.databaseBuilder(context.applicationContext, AppDB::class.java, "VallazoDatabase")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return instance!!
        }
    }
}
