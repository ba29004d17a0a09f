package io.vallazo.ui.gamification.contest

import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.gamification.data.MatchListResponseModel
import java.util.WeakHashMap

/**
 * The matches of a sport that the contests tab fetched (matchListDao) and those with their
 * contests (contestListDao), kept by match id for as long as the app's database is open; a later
 * fetch of the same match replaces it. The app's database has no table for them.
 */
class MatchListStore {
    private val matches = LinkedHashMap<Int, MatchListResponseModel>()

    @Synchronized
    fun addAll(list: List<MatchListResponseModel>) {
        list.forEach { matches[it.id ?: 0] = it }
    }

    @Synchronized
    fun getAll(): List<MatchListResponseModel> = matches.values.toList()
}

private val matchStores = WeakHashMap<AppDB, MatchListStore>()
private val contestStores = WeakHashMap<AppDB, MatchListStore>()

/** The fetched matches of this database's app. */
fun AppDB.matchListDao(): MatchListStore = synchronized(matchStores) { matchStores.getOrPut(this) { MatchListStore() } }

/** The fetched matches with their contests of this database's app. */
fun AppDB.contestListDao(): MatchListStore = synchronized(contestStores) { contestStores.getOrPut(this) { MatchListStore() } }
