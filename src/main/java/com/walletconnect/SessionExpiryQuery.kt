/*
 * Reads the expiry of the SessionDao row that matches one topic.
 */
package com.walletconnect

class SessionExpiryQuery<out T : Any>(
    private val database: SessionDaoQueries,
    private val topic: String,
    mapper: (SqlCursor) -> T
) : Query<T>(database.getExpiry, mapper) {

    /**
     * The query has a single placeholder, which is counted by the 1 here. The topic is bound to it
     * at index 0.
     */
    override fun execute(): ResultCursor =
        database.driver.executeQuery(1261609685, """
    |SELECT expiry
    |FROM SessionDao
    |WHERE ? = topic
    """.trimMargin(), 1, {
            it.bindString(0, topic)
        })

    override fun toString(): String = "SessionDao.sq:getExpiry"
}
