/*
 * Schedules and cancels exact alarms that send an ACTION_DELAY_MET intent to SystemAlarmService
 * for one work generation. setAlarm looks up a stored system id for the work. If one exists, it
 * cancels the alarm pending under that id and arms it again. Otherwise it creates a new id in a
 * database transaction, stores it, and then arms the alarm. The stored id is also the
 * PendingIntent request code, so cancelAlarm can build the same PendingIntent again and cancel it.
 */
package com.walletconnect

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService

object AlarmManagerHelper {
    private val TAG = LogTagFormatter.tagWithPrefix("Alarms")

    fun setAlarm(context: Context, workDatabase: WorkDatabase, workSpecId: WorkGenerationalId, triggerAt: Long) {
        val dao = workDatabase.t()
        val systemIdInfo = dao.getSystemIdInfo(workSpecId)
        // When an id is already stored, an alarm may be pending under it, so that alarm is
        // cancelled before the new trigger time is armed.
        if (systemIdInfo != null) {
            AlarmManagerHelper.cancelAlarm(context, workSpecId, systemIdInfo.systemId)

            val alarmManager: AlarmManager? =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, workSpecId)
            // Together, the request code and the intent's component and action identify this
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing match instead
            // of creating a second one.
            val pendingIntent = PendingIntent.getService(
                context,
                systemIdInfo.systemId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            if (alarmManager != null) {
                AlarmApiHelper.setExact(
                    alarmManager,
                    0,
                    triggerAt,
                    pendingIntent
                )
            }
        } else {
            val helper = MultiRoleHandler(workDatabase)
            // The new id comes from IdGeneratorCallable run in a transaction on the wrapped
            // database. The result is read as a Number and narrowed to Int for use as the request
            // code.
            val alarmId = ((helper.target as WorkDatabase).runInTransaction(IdGeneratorCallable(helper, 0)) as Number).toInt()
            val info = SystemIdInfo(workSpecId.workSpecId, workSpecId.generation, alarmId)
            // Storing the id means the next setAlarm for this work takes the branch that reuses
            // it.
            dao.insertSystemIdInfo(info)
            val alarmManager: AlarmManager? =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, workSpecId)
            val pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // The id was inserted above, so it stays stored even when no AlarmManager is available
            // and no alarm is set.
            if (alarmManager != null) {
                AlarmApiHelper.setExact(
                    alarmManager,
                    0,
                    triggerAt,
                    pendingIntent
                )
            }
        }
    }

    fun cancelAlarm(context: Context, workSpecId: WorkGenerationalId, alarmId: Int) {
        val alarmManager: AlarmManager? =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        CommandHandler.writeWorkGenerationalId(intent, workSpecId)
        // With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists, so a
        // missing alarm is skipped without error. The intent must match the one built in setAlarm
        // for the lookup to find it.
        val pendingIntent = PendingIntent.getService(
            context, alarmId, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null && alarmManager != null) {
            LogTagFormatter.get()
            workSpecId.toString()
            alarmManager.cancel(pendingIntent)
        }
    }
}
