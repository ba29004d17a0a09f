/*
 * Handles Firebase Cloud Messaging data pushes and token refreshes. onMessageReceived copies the
 * data map into a Bundle, drops AppsFlyer uninstall-tracking pushes, and asks CleverTap whether
 * the bundle is one of its own. For a CleverTap push, CleverTap renders it, storeCleverTapPayload
 * saves it to the Room AppDB, and a local broadcast hands the same extras to in-app receivers. Any
 * other push is shown through showNotification from its notification block. onNewToken saves the
 * new token in preferences and passes it to CleverTap and AppsFlyer.
 */
package io.vallazo.services.fcm

import androidx.room.RoomDatabase
import com.walletconnect.NotificationDatabase
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.walletconnect.SessionPrefs
import com.walletconnect.NotificationEntity
import io.vallazo.module.repo.db.AppDB
import timber.log.Timber
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import org.json.JSONException
import org.json.JSONObject
import com.walletconnect.v02
import com.walletconnect.cb9

class FCMNotificationService : FirebaseMessagingService() {

    /**
     * Stores a push only when it carries a non-empty "wzrk_cid". Pushes without one leave the
     * database untouched.
     */
    private fun storeCleverTapPayload(extras: Bundle) {
        val ctId = extras.getString("wzrk_cid")

        if (!ctId.isNullOrEmpty()) {

            val appDatabase = AppDB.getAppDatabase(applicationContext)
            val notificationDao = v02(appDatabase)
            val nBT = extras.getString("nt")
            val nBM = extras.getString("nm")
            val nBP = extras.getString("wzrk_bp")
            val nBI = extras.getString("wzrk_dl")

            val currTimeMillis = System.currentTimeMillis()
            val tag = extras.getString("wzrk_ttl")


            // Every extra is copied into one JSON object so that the whole push is kept as the
            // payload string, alongside the fields picked out above.
            var jsonObject = JSONObject()
            for (key in extras.keySet()) {
                try {
                    // A key whose put throws is logged and left out, so the payload can be partial
                    // while the insert still goes ahead.
                    jsonObject.put(key, JSONObject.wrap(extras[key]))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            val payloadStr = jsonObject.toString()



            // The entity starts from placeholder values and each field is then overwritten.
            // getString returns null for an absent key, so title, message, media, deeplink and tTL
            // may be null.
            val notificationData = NotificationEntity(0, "", "", "", "", "", "", 0L)
            notificationData.title = nBT
            notificationData.message = nBM
            notificationData.media = nBP
            notificationData.deeplink = nBI
            notificationData.seenStatus = 0
            notificationData.date = currTimeMillis
            notificationData.tTL = tag
            notificationData.payload = payloadStr


            // insert the notification inside a database transaction
            val dao = appDatabase.getNotificationDao()
            // The finally block always ends the transaction. If insert throws,
            // setTransactionSuccessful is skipped and the insert is rolled back.
            dao.database.assertNotSuspendingTransaction()
            dao.database.beginTransaction()
            try {
                dao.insertionAdapter.insert(notificationData)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        }
    }

    /**
     * Posts a high-importance notification whose tap opens DashboardScreenActivity with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun showNotification(
        channelID: String?,
        bigTextTitle: String?,
        title: String?,
        contentString: String?,
        expandedString: String?
    ) {
        val intent = Intent(this, DashboardScreenActivity::class.java)
        val notificationChannelID: String;
        // A null or blank channel id falls back to the CleverTap channel id string resource.
        if (channelID.isNullOrBlank()) {
            notificationChannelID =
                getString(R.string.clevertap_notification_channel_id)
        } else {
            notificationChannelID = channelID
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // update it in place.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Despite the variable name, this is a big-text style: the expanded view shows
        // expandedString.
        val bigPictureStyle = NotificationCompat.BigTextStyle().bigText(expandedString)
        val notificationBuilder =
            NotificationCompat.Builder(applicationContext, notificationChannelID)
                .setContentTitle(bigTextTitle)
                .setContentText(title)
                .setSubText(contentString)
                .setChannelId(notificationChannelID)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setOnlyAlertOnce(true)
                .setStyle(bigPictureStyle)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManagerCompat = mNotificationManager as NotificationManager
        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // repeating this on every push is harmless.
        val notificationChannel = NotificationChannel(
            notificationChannelID,
            getString(R.string.clevertap_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManagerCompat.createNotificationChannel(notificationChannel)
        // The fixed id 0 means each new notification from this method replaces the previous one.
        notificationManagerCompat.notify(0, notificationBuilder.build())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {

            // Pushes with an empty data map do nothing here, even if they have a notification
            // block.
            if (message.data.isNotEmpty()) {
                if (message.data.containsKey("af-uinstall-tracking")) {
                    return
                }
                val extras = Bundle()
                for (e in message.data.entries) {
                    extras.putString(e.key, e.value)
                }
                val info = CleverTapAPI.getNotificationInfo(extras)
                if (info.fromCleverTap) {
                    CleverTapAPI.createNotification(applicationContext, extras)
                    storeCleverTapPayload(extras)

                    val intent = Intent()
                    intent.action = getString(R.string.receiver_clevertap_push_notification)
                    intent.putExtras(extras)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                } else {
                    // Non-CleverTap pushes take their text from the notification block: title
                    // becomes the content title, ticker the content text, and body both the sub
                    // text and the expanded text.
                    val notification = message.notification!!

                    notification.apply {
                        showNotification(channelId, title, ticker, body, body)
                    }
                }

            }
        } catch (e: Throwable) {
            // Catching Throwable keeps one malformed push from crashing the messaging service.
            e.printStackTrace()
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.i("Refreshed FCM token: $token")

        val prefsEditor = cb9.c
        prefsEditor.putString("fcm_token", token)
        // commit writes synchronously before the token is handed to the SDKs below.
        prefsEditor.commit()

        //save FCM token for clevertap
        val clevertap = CleverTapAPI.getDefaultInstance(this)
        // When there is no default CleverTap instance, CleverTap registration is skipped, but
        // AppsFlyer still gets the token.
        if (clevertap != null) {
            clevertap.pushFcmRegistrationId(token, true)
        }

        //save FCM token for appsflyer
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    // group key for the notifications shown by this service
    private val groupKey: String = "io.vallazo.vallazo"
}
