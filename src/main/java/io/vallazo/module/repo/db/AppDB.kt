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

abstract class AppDB : RoomDatabase() {
    abstract fun getTransactionDao(): TransactionDao
    abstract fun getCoachMarkDao(): CoachMarkDao
    abstract fun getNotificationDao(): NotificationDao
    abstract fun getRecipientDao(): RecipientDao
    abstract fun getDraftDao(): DraftDao
    abstract fun getRecentSearchDao(): RecentSearchDao

    companion object {
        /**
         * Null until assigned; nothing here guards against concurrent assignment.
         */
        var instance: AppDB? = null

        // The instance is built once and reused after that. The first commit also added the
        // migrations from the older schema (1 -> 2 -> 3), whose classes the tree lacks yet.
        fun getAppDatabase(context: Context): AppDB {
            if (instance == null) {
                instance = Room.databaseBuilder(context.applicationContext, AppDB::class.java, "VallazoDatabase")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return instance!!
        }
    }
}
