package io.vallazo.base.customview.tooltip

import com.walletconnect.CoachMarkRecord
import com.walletconnect.CoachMarkUIObject
import io.vallazo.module.repo.db.AppDB
import androidx.lifecycle.ViewModel
import com.walletconnect.h31
import com.walletconnect.n31

class CoachMarkDialogViewModel(private val appDatabase: AppDB) : ViewModel() {

    /**
     * The first sight inserts a record with count 1 and shows. After that, a mark shows only if
     * more than repeatAfter ms have passed and the count is below viewLimit. For example, with
     * repeatAfter = 60000 and viewLimit = 3,
     * it shows at most twice more, each over a minute after the last. A null viewLimit allows no repeats.
     */
    fun shouldShow(coachMark: CoachMarkUIObject?): Boolean {
        if (coachMark == null) return false
        val identifier = coachMark.viewTag!!
        val existingRecord = appDatabase.getCoachMarkDao().getByIdentifier(identifier)
        if (existingRecord == null) {
            appDatabase.getCoachMarkDao().insert(
                h31(1, identifier, System.currentTimeMillis())
            )
        } else {
            val duration = System.currentTimeMillis() - existingRecord.lastShownTime
            val interval = coachMark.repeatAfter ?: 0L
            if (duration <= interval) return false
            val sequence = existingRecord.timesShown
            val maxCount = coachMark.viewLimit ?: 0
            if(sequence >= maxCount) return false
            val updatedRecord = CoachMarkRecord(++existingRecord.timesShown, existingRecord.identifier, System.currentTimeMillis())
            updatedRecord.id = existingRecord.id
            appDatabase.getCoachMarkDao().update(updatedRecord)
        }
        return true
    }

    fun recordShown(coachMark: CoachMarkUIObject?) {
        if(coachMark == null) return
        val identifier = coachMark.viewTag!!
        // A mark with no stored record is left unchanged.
        val existingRecord = appDatabase.getCoachMarkDao().getByIdentifier(identifier) ?: return
        // Int.MAX_VALUE keeps the coach mark from being shown again
        val updatedRecord = CoachMarkRecord(Int.MAX_VALUE, existingRecord.identifier, System.currentTimeMillis())
        updatedRecord.id = existingRecord.id
        appDatabase.getCoachMarkDao().update(updatedRecord)
    }

}
