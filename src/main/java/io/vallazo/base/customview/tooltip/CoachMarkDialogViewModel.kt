package io.vallazo.base.customview.tooltip

import com.walletconnect.CoachMarkRecord
import com.walletconnect.n31
import io.vallazo.module.repo.db.AppDB
import androidx.lifecycle.ViewModel

class CoachMarkDialogViewModel(private val appDatabase: AppDB) : ViewModel() {

    /**
     * The first sight inserts a record with count 1 and shows. After that, a mark shows only if
     * more than f ms have passed and the count is below e. For example, with f = 60000 and e = 3,
     * it shows at most twice more, each over a minute after the last. A null e allows no repeats.
     */
    fun shouldShow(coachMark: n31?): Boolean {
        if (coachMark == null) return false
        val identifier = coachMark.a
        val existingRecord = appDatabase.getCoachMarkDao().getByIdentifier(identifier)
        if (existingRecord == null) {
            appDatabase.getCoachMarkDao().insert(
                CoachMarkRecord(1, identifier, System.currentTimeMillis())
            )
        } else {
            val duration = System.currentTimeMillis() - existingRecord.lastShownTime
            val interval = coachMark.f ?: 0L
            if (duration <= interval) return false
            val sequence = existingRecord.timesShown
            val maxCount = coachMark.e ?: 0
            if(sequence >= maxCount) return false
            val updatedRecord = CoachMarkRecord(++existingRecord.timesShown, existingRecord.identifier, System.currentTimeMillis())
            updatedRecord.id = existingRecord.id
            appDatabase.getCoachMarkDao().update(updatedRecord)
        }
        return true
    }

    fun recordShown(coachMark: n31?) {
        if(coachMark == null) return
        val identifier = coachMark.a
        // A mark with no stored record is left unchanged.
        val existingRecord = appDatabase.getCoachMarkDao().getByIdentifier(identifier) ?: return
        // Int.MAX_VALUE keeps the coach mark from being shown again
        val updatedRecord = CoachMarkRecord(Int.MAX_VALUE, existingRecord.identifier, System.currentTimeMillis())
        updatedRecord.id = existingRecord.id
        appDatabase.getCoachMarkDao().update(updatedRecord)
    }

}
