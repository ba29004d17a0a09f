package io.vallazo.module.repo.oldDb

import com.walletconnect.AppDBOpenDelegate
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.walletconnect.pz8
import com.walletconnect.sn0
import com.walletconnect.z86

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first access and then reused for this object's lifetime.
   */
  private val _transactionDao: Lazy<pz8> = lazy {
    pz8(this@AppDatabase_Impl)
  }

  private val _notificationDao: Lazy<z86> = lazy {
    z86(this@AppDatabase_Impl)
  }

  private val _recipientDao: Lazy<sn0> = lazy {
    sn0(this@AppDatabase_Impl)
  }

  /**
   * These table names differ from AppDB's, for example "table_item_transaction" against
   * "item_transaction_table".
   */
  override fun d(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "table_item_transaction", "table_notification",
      "table_buy_as_gift_recipient")

  /**
   * Built the same way as in AppDB_Impl, with its own callback values.
   */
  public override fun e(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        AppDBOpenDelegate(this, 2, 2), "9715e7b4fd82e2dfb99536ad21a72080",
        "8521f59459e1a5b16a1893c600007d8e")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.a).name(config.b).callback(_openCallback).build()
    return config.c.create(_sqliteConfig)
  }

  override fun f(autoMigrationSpecsMap: LinkedHashMap<*, *>): List<Migration> = emptyList()

  public override fun h(): Set<*> =
      mutableSetOf<Any>()

  /**
   * Each of the three DAO classes is registered with an empty list.
   */
  public override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    _typeConvertersMap.put(pz8::class.java, emptyList())
    _typeConvertersMap.put(z86::class.java, emptyList())
    _typeConvertersMap.put(sn0::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getTransactionDao(): pz8 = _transactionDao.value

  public override fun getNotificationDao(): z86 = _notificationDao.value

  public override fun getRecipientDao(): sn0 = _recipientDao.value
}
