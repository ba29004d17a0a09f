/*
 * Implements AppDatabase for Room with the same structure as AppDB_Impl, but over three tables
 * whose names differ from the newer database's. DAOs are created lazily and reused. The
 * invalidation tracker watches the three tables, and the open helper checks the stored schema
 * hashes when the database opens.
 */
package io.vallazo.module.repo.oldDb

import com.walletconnect.AppDBOpenDelegate
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.walletconnect.NotificationDao
import com.walletconnect.RecipientDao
import com.walletconnect.TransactionDao
import androidx.room.migration.AutoMigrationSpec

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first getTransactionDao call and shared afterwards, like the two DAOs below.
   */
  private val _transactionDao: Lazy<TransactionDao> = lazy {
    TransactionDao(this@AppDatabase_Impl)
  }

  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao(this@AppDatabase_Impl)
  }

  private val _recipientDao: Lazy<RecipientDao> = lazy {
    RecipientDao(this@AppDatabase_Impl)
  }

  /**
   * Watches the three tables, with no shadow tables or views. The same three names are cleared in
   * clearAllTables, so a table added to one list belongs in the other too.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "table_item_transaction", "table_notification",
      "table_buy_as_gift_recipient")

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Its two hash strings are compared with the identity stored in the database file when it
    // opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        AppDBOpenDelegate(this, 2, 2) { internalInitInvalidationTracker(it) }, "9715e7b4fd82e2dfb99536ad21a72080",
        "8521f59459e1a5b16a1893c600007d8e")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // Throws if the configuration has no helper factory.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  /**
   * Names the tables directly instead of using AppDBOpenDelegate.NAMES. The false argument leaves
   * foreign-key checks active during the clear.
   */
  override fun clearAllTables() = performClear(false, "table_item_transaction", "table_notification", "table_buy_as_gift_recipient")

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      mutableSetOf()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    // Each DAO maps to an empty list, so none needs a type converter.
    _typeConvertersMap.put(TransactionDao::class.java, emptyList())
    _typeConvertersMap.put(NotificationDao::class.java, emptyList())
    _typeConvertersMap.put(RecipientDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getTransactionDao(): TransactionDao = _transactionDao.value

  public override fun getNotificationDao(): NotificationDao = _notificationDao.value

  public override fun getRecipientDao(): RecipientDao = _recipientDao.value
}
