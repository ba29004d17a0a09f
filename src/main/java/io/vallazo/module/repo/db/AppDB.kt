package io.vallazo.module.repo.db

import com.walletconnect.a96
import com.walletconnect.b31
import com.walletconnect.ia7
import com.walletconnect.ne2
import com.walletconnect.nz8
import com.walletconnect.rn0
import com.walletconnect.tl7

abstract class AppDB : tl7() {
    abstract fun getTransactionDao(): ne2
    abstract fun getCoachMarkDao(): b31
    abstract fun getNotificationDao(): a96
    abstract fun getRecipientDao(): nz8
    abstract fun getDraftDao(): rn0
    abstract fun getRecentSearchDao(): ia7

    companion object {
        /**
         * Null until assigned; nothing here guards against concurrent assignment.
         */
        var instance: AppDB? = null
    }
}
