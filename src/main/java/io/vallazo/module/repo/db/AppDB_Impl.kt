/*
 * Implements AppDB for Room. It creates each DAO on first request, registers the six tables for
 * change tracking, and builds the SQLite open helper that checks the stored schema when the
 * database opens. Room calls createOpenHelper and createInvalidationTracker while building the
 * database. After that, each DAO getter returns one object, bound to this database.
 */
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
import com.walletconnect.a96
import com.walletconnect.b31
import com.walletconnect.ia7
import com.walletconnect.ne2
import com.walletconnect.nz8
import com.walletconnect.rn0

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDB_Impl : AppDB() {
    /**
     * Each DAO is created once, on its first getter call, and is reused; every one receives this
     * database.
     */
    private val _transactionDao: Lazy<ne2> = lazy {
        ne2(this@AppDB_Impl)
    }
    private val _coachMarkDao: Lazy<b31> = lazy {
        b31(this@AppDB_Impl)
    }
    private val _recipientDao: Lazy<nz8> = lazy {
        nz8(this@AppDB_Impl)
    }
    private val _notificationDao: Lazy<a96> = lazy {
        a96(this@AppDB_Impl)
    }
    private val _draftDao: Lazy<rn0> = lazy {
        rn0(this@AppDB_Impl)
    }
    private val _recentSearchDao: Lazy<ia7> = lazy {
        ia7(this@AppDB_Impl)
    }
    /**
     * Lists the six tables Room watches, so observers of a table learn about writes to it. The two
     * empty maps mean there are no shadow tables and no views.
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
        // The two strings are schema identity hashes that Room compares with the value stored in
        // the database file on open. They change together with the schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
            AppDBOpenDelegate(this, 5, 1) { internalInitInvalidationTracker(it) }, "c6ca472b3f3d8a466f2ac90547f2b44c",
            "e9c63a7a2f299120f5df307513978011")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws a NullPointerException if the configuration carries no helper factory.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * No automatic migrations or specs are declared, so version changes rely on the destructive
     * fallback set in AppDB.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
            emptyList()

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Empties every table named in AppDBOpenDelegate.NAMES. The false argument is the foreign-key
     * flag, so foreign-key checks are not suspended during the clear.
     */
    override fun clearAllTables() = performClear(false, *AppDBOpenDelegate.NAMES.toTypedArray())

    @Suppress("DEPRECATION")
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each DAO maps to an empty list, so none needs a type converter.
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(ne2::class.java, emptyList())
        _typeConvertersMap.put(b31::class.java, emptyList())
        _typeConvertersMap.put(nz8::class.java, emptyList())
        _typeConvertersMap.put(a96::class.java, emptyList())
        _typeConvertersMap.put(rn0::class.java, emptyList())
        _typeConvertersMap.put(ia7::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getTransactionDao(): ne2 = _transactionDao.value

    public override fun getCoachMarkDao(): b31 = _coachMarkDao.value

    public override fun getRecipientDao(): nz8 = _recipientDao.value

    public override fun getNotificationDao(): a96 = _notificationDao.value

    public override fun getDraftDao(): rn0 = _draftDao.value

    public override fun getRecentSearchDao(): ia7 = _recentSearchDao.value

    companion object {
        public const val VERSION: Int = 0
    }
}
