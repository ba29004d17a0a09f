package io.vallazo.ui.item.gift

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import com.walletconnect.CommonUtils
import com.walletconnect.RecipientDao
import com.walletconnect.RecipientEntity
import io.vallazo.module.repo.db.AppDB

// The short names this package calls on the app database, Room and the recent recipients (helper
// hA): r is the recipients' DAO; on it a is its database, b its insertion adapter, h getAll; on a
// recipient a is its id and b its JSON data; on Room's database b asserts no suspending
// transaction, c begins, p marks successful and k ends a transaction; g inserts; na4.a is the
// column index of a name.

internal fun AppDB.r(): RecipientDao = getRecipientDao()

internal val RecipientDao.a: RoomDatabase
    get() = database

internal val RecipientDao.b: EntityInsertionAdapter<RecipientEntity>
    get() = insertionAdapter

internal fun RecipientDao.h(): List<RecipientEntity> = getAll()

internal var RecipientEntity.a: Int
    get() = id
    set(value) {
        id = value
    }

internal var RecipientEntity.b: String?
    get() = recipientData
    set(value) {
        recipientData = value
    }

internal fun RoomDatabase.b() = assertNotSuspendingTransaction()

internal fun RoomDatabase.c() = beginTransaction()

internal fun RoomDatabase.p() = setTransactionSuccessful()

internal fun RoomDatabase.k() = endTransaction()

internal fun <T> EntityInsertionAdapter<T>.g(entity: T) = insert(entity)

internal fun CommonUtils.a(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
