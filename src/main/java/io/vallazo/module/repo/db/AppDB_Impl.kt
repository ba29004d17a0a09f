package io.vallazo.module.repo.db

import com.walletconnect.AppDBOpenDelegate
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import com.walletconnect.RecentSearchDao
import com.walletconnect.DraftDao
import com.walletconnect.RecipientDao
import com.walletconnect.NotificationDao
import com.walletconnect.CoachMarkDao
import com.walletconnect.TransactionDao
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDB_Impl : AppDB() {
    /**
     * Each DAO is built on first access and then reused by this database object; Kotlin's default
     * lazy runs the first creation under a lock.
     */
    private val _transactionDao: Lazy<TransactionDao> = lazy {
        TransactionDao(this@AppDB_Impl)
    }
    private val _coachMarkDao: Lazy<CoachMarkDao> = lazy {
        CoachMarkDao(this@AppDB_Impl)
    }
    private val _recipientDao: Lazy<RecipientDao> = lazy {
        RecipientDao(this@AppDB_Impl)
    }
    private val _notificationDao: Lazy<NotificationDao> = lazy {
        NotificationDao(this@AppDB_Impl)
    }
    private val _draftDao: Lazy<DraftDao> = lazy {
        DraftDao(this@AppDB_Impl)
    }
    private val _recentSearchDao: Lazy<RecentSearchDao> = lazy {
        RecentSearchDao(this@AppDB_Impl)
    }
    /**
     * Lists the six tables, one per DAO getter; the two maps passed in are empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf<String, String>(),
        mutableMapOf<String, Set<String>>(),
        "drafts_table",
        "coach_mark_tracking_table",
        "item_transaction_table",
        "notifications_table",
        "buy_as_git_recipients_table",
        "recently_searched_table"
    )

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            AppDBOpenDelegate(this, 5, 1) { internalInitInvalidationTracker(it) }, "c6ca472b3f3d8a466f2ac90547f2b44c",
            "e9c63a7a2f299120f5df307513978011")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // A new helper is built on every call from the context, name and factory in config;
        // nothing here caches it.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * Ignores the given map and always returns an empty list.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
            emptyList()

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = mutableSetOf()

    override fun clearAllTables() = performClear(false, *AppDBOpenDelegate.NAMES.toTypedArray())

    @Suppress("DEPRECATION")
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(TransactionDao::class.java, emptyList())
        _typeConvertersMap.put(CoachMarkDao::class.java, emptyList())
        _typeConvertersMap.put(RecipientDao::class.java, emptyList())
        _typeConvertersMap.put(NotificationDao::class.java, emptyList())
        _typeConvertersMap.put(DraftDao::class.java, emptyList())
        _typeConvertersMap.put(RecentSearchDao::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getTransactionDao(): TransactionDao = _transactionDao.value

    public override fun getCoachMarkDao(): CoachMarkDao = _coachMarkDao.value

    public override fun getRecipientDao(): RecipientDao = _recipientDao.value

    public override fun getNotificationDao(): NotificationDao = _notificationDao.value

    public override fun getDraftDao(): DraftDao = _draftDao.value

    public override fun getRecentSearchDao(): RecentSearchDao = _recentSearchDao.value

    companion object {
        public const val VERSION: Int = 0
    }
}
