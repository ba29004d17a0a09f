package com.walletconnect

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.TreeMap

class TableInfo(
    @JvmField val name: String,
    @JvmField val columns: Map<String, ColumnInfo>,
    @JvmField val foreignKeys: Set<ForeignKey>,
    @JvmField val indices: Set<IndexInfo>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableInfo) return false
        if (name != other.name) return false
        if (columns != other.columns) return false
        if (foreignKeys != other.foreignKeys) return false
        // Indices are only compared when both sides have them
        if (indices != null && other.indices != null) {
            return indices == other.indices
        }
        return true
    }

    /**
     * Indices stay out of the hash because equals can ignore them, and two objects that equal each
     * other must still hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + columns.hashCode()
        result = 31 * result + foreignKeys.hashCode()
        return result
    }

    override fun toString(): String {
        return "TableInfo{name='$name', columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"
    }

    companion object {
        @JvmStatic
        fun read(database: SupportSQLiteDatabase, tableName: String): TableInfo {
            val columns = readColumns(database, tableName)
            val foreignKeys = readForeignKeys(database, tableName)
            val indices = readIndices(database, tableName)
            return TableInfo(tableName, columns, foreignKeys, indices)
        }

        private fun readColumns(
            database: SupportSQLiteDatabase,
            tableName: String
        ): Map<String, ColumnInfo> {
            // A result with no columns yields an empty map. The return from inside use still
            // closes the cursor.
            database.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                if (cursor.columnCount<=0){
                    return emptyMap()
                }
                val nameIndex = cursor.getColumnIndex("name")
                val typeIndex = cursor.getColumnIndex("type")
                val notNullIndex = cursor.getColumnIndex("notnull")
                val pkIndex = cursor.getColumnIndex("pk")
                val defaultValueIndex = cursor.getColumnIndex("dflt_value")
                return buildMap<String, ColumnInfo> {
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(nameIndex)
                        val type = cursor.getString(typeIndex)
                        val nullable = cursor.getInt(notNullIndex) != 0
                        val pk = cursor.getInt(pkIndex)
                        val defaultValue = cursor.getString(defaultValueIndex)
                        put(name, ColumnInfo(name, type, nullable, pk, defaultValue, 2))
                    }
                }
            }
        }

        private fun readForeignKeys(
            database: SupportSQLiteDatabase,
            tableName: String
        ): Set<ForeignKey> {
            database.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
                val idIndex = cursor.getColumnIndex("id")
                val seqIndex = cursor.getColumnIndex("seq")
                val tableIndex = cursor.getColumnIndex("table")
                val onDeleteIndex = cursor.getColumnIndex("on_delete")
                val onUpdateIndex = cursor.getColumnIndex("on_update")
                // The first pass reads the cursor to its end to collect every from/to pair. The
                // cursor is then rewound to before its first row; without that, the second loop's
                // moveToNext would fail at once and the set would be empty.
                val ordered = readForeignKeyFieldMappings(
                    cursor,
                    cursor.getColumnIndex("id"),
                    cursor.getColumnIndex("seq"),
                    cursor.getColumnIndex("from"),
                    cursor.getColumnIndex("to")
                )
                // Rewind the cursor after reading the field mappings
                cursor.moveToPosition(-1)
                return buildSet {
                    while (cursor.moveToNext()) {
                        // SQLite gives a multi-column key one row per column, with the same id and
                        // seq counting from 0. Only the seq 0 row builds a ForeignKey, so a
                        // two-column key with id 0 yields one ForeignKey holding both pairs.
                        if (cursor.getInt(seqIndex) != 0){
                            continue
                        }
                        val id = cursor.getInt(idIndex)
                        val columnNames: MutableList<String> = ArrayList()
                        val referenceColumnNames: MutableList<String> = ArrayList()
                        // Pairs are gathered in the sorted list's order, which sets how
                        // columnNames and referenceColumnNames line up.
                        ordered.forEach {
                            if (it.id == id) {
                                columnNames.add(it.from)
                                referenceColumnNames.add(it.to)
                            }
                        }
                        val referenceTable = cursor.getString(tableIndex)
                        val ondelete = cursor.getString(onDeleteIndex)
                        val onUpdate = cursor.getString(onUpdateIndex)
                        val fk =
                            ForeignKey(referenceTable, ondelete, onUpdate, columnNames, referenceColumnNames)
                        add(fk)
                    }
                }
            }
        }

        private fun readForeignKeyFieldMappings(
            cursor: Cursor,
            idColumnIndex: Int,
            seqColumnIndex: Int,
            fromColumnIndex: Int,
            toColumnIndex: Int
        ): List<ForeignKeyWithSequence> {
            // The list is sorted by ForeignKeyWithSequence's natural order before it is returned.
            return buildList<ForeignKeyWithSequence> {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idColumnIndex)
                    val seq = cursor.getInt(seqColumnIndex)
                    val fromColumn = cursor.getString(fromColumnIndex)
                    val toColumn = cursor.getString(toColumnIndex)
                    add(ForeignKeyWithSequence(fromColumn, id, seq, toColumn))
                }
            }.sorted()
        }

        private fun readIndices(
            database: SupportSQLiteDatabase,
            tableName: String
        ): Set<IndexInfo>? {
            database.query("PRAGMA index_list(`$tableName`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                val originIndex = cursor.getColumnIndex("origin")
                val uniqueIndex = cursor.getColumnIndex("unique")
                // If any of the three expected columns is missing, readIndices returns null and no
                // index is read.
                return if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else buildSet {
                    while (cursor.moveToNext()) {
                        // Only origin "c", indices made by CREATE INDEX, are kept, so those SQLite
                        // builds for UNIQUE or PRIMARY KEY constraints are skipped.
                        if (cursor.getString(originIndex) != "c")
                            continue

                        val name = cursor.getString(nameIndex)
                        val unique = cursor.getInt(uniqueIndex) == 1
                        val columns = database.query("PRAGMA index_xinfo(`$name`)").use { columnsCursor ->
                            val seqnoIndex: Int = columnsCursor.getColumnIndex("seqno")
                            val cidIndex: Int = columnsCursor.getColumnIndex("cid")
                            val nameIndex2: Int = columnsCursor.getColumnIndex("name")
                            val descIndex: Int = columnsCursor.getColumnIndex("desc")
                            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex2 == -1 || descIndex == -1) {
                                return@use null
                            }
                            // The TreeMaps are keyed by seqno, so names and orders come out in
                            // index position order whatever order the rows arrive in.
                            val results = TreeMap<Int, String>()
                            val orders = TreeMap<Int, String>()
                            while (columnsCursor.moveToNext()) {
                                val cid = columnsCursor.getInt(cidIndex)
                                // Rows with a negative cid, which SQLite uses for the rowid or an
                                // expression, are skipped.
                                if (cid < 0) {
                                    continue
                                }
                                val seq = columnsCursor.getInt(seqnoIndex)
                                val column = columnsCursor.getString(nameIndex2)
                                val order = if (columnsCursor.getInt(descIndex) > 0) "DESC" else "ASC"
                                results[seq] = column
                                orders[seq] = order
                            }
                            IndexInfo(name, results.values.toList(), orders.values.toList(), unique)
                        }
                        // When one index's column info is missing, the return leaves readIndices
                        // entirely, so the whole set becomes null instead of dropping just that
                        // index.
                        add(columns ?: return null)
                    }
                }
            }
        }
    }
}
