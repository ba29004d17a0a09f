/*
 * Lets one BroadcastReceiver serve many unrelated clients: the eventType fixed at construction
 * picks the onReceive branch, and that branch casts the untyped client to the one type it expects.
 * So a client paired with the wrong eventType fails with a ClassCastException on the first
 * broadcast, not at construction. Most branches turn the intent's action or extras into a call on
 * the client, such as updating a WorkManager constraint tracker, refreshing a Facebook login
 * button, notifying install or connectivity listeners, tracking an event or reloading a screen.
 * The only state that changes is client: the SyncTask path registers through register() and later
 * unregisters itself and sets client to null, so later broadcasts do nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.walletconnect

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.AccessToken
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.facebook.login.widget.LoginButton
import com.goodiebag.pinview.Pinview
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.SyncTask
import io.vallazo.R
import io.vallazo.ui.collection.preview.CollectionListFragment
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.ItemPreviewV2Fragment
import io.vallazo.ui.login.LoginMobileVerificationScreen
import io.vallazo.ui.notification.NotificationCentreActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.HashSet
import java.util.regex.Pattern

/**
 * client is held as Any? and cast again in each branch, and eventType never changes, so one
 * instance handles only one kind of broadcast for its whole life.
 */
class BroadcastDispatcher(
    var client: Any?,
    val eventType: Int
) : BroadcastReceiver() {

    /**
     * Any eventType without its own branch, including negative values, goes to the final else
     * branch.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (eventType){
            0 -> {
            val binding: AppCompatDelegateImpl.AutoNightModeManager = (client as AppCompatDelegateImpl.AutoNightModeManager)
                binding.onChange()
        }
            1 -> {
                val condition: BroadcastReceiverConstraintTracker<Boolean> = (client as BroadcastReceiverConstraintTracker<Boolean>)
                // trackerKind maps the tracker to 0 for charging, 1 for battery level and 2 for
                // storage, so the three nested branches below never overlap.
                when (condition.trackerKind) {
                    0 -> {
                        // A broadcast with no action returns without touching the tracker's state.
                        val action = intent.action ?: return
                        Logger.get()
                        when (action) {
                            // The plug broadcasts and the BatteryManager charging broadcasts drive
                            // the same flag, so either pair can set it; any other action leaves
                            // the state as it was.
                            Intent.ACTION_POWER_CONNECTED -> {
                                condition.state = true
                            }
                            Intent.ACTION_POWER_DISCONNECTED -> {
                                condition.state = false
                            }
                            BatteryManager.ACTION_DISCHARGING -> {
                                condition.state = false
                            }
                            BatteryManager.ACTION_CHARGING -> {
                                condition.state = true
                            }
                            else -> {}
                        }
                    }
                    1 -> {
                        intent.action ?: return
                        Logger.get()
                        when (intent.action) {
                            // BATTERY_LOW means the "not low" constraint is unmet (false) and
                            // BATTERY_OKAY means it is met (true); other actions change nothing.
                            Intent.ACTION_BATTERY_LOW -> condition.state = false
                            Intent.ACTION_BATTERY_OKAY -> condition.state = true
                        }
                    }
                    else -> {
                        intent.action ?: return
                        Logger.get()
                        when (intent.action) {
                            // As with battery level, storage-low clears the constraint and
                            // storage-ok sets it again.
                            Intent.ACTION_DEVICE_STORAGE_LOW -> condition.state = false
                            Intent.ACTION_DEVICE_STORAGE_OK -> condition.state = true
                        }
                    }
                }
            }
            2 -> {
                ReceiverErrors.fail(client)
                throw NullPointerException()
            }
            3 -> {
                // Only the access-token-changed action is handled; every other action on this
                // receiver is ignored.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent.action) {
                    val oldAccessToken: com.facebook.AccessToken? =
                        intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val currentAccessToken = intent.getParcelableExtra<com.facebook.AccessToken>(
                            "com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    val loginButton: LoginButton = (client as AccessTokenChangeTracker).loginButton
                    // The button text is refreshed before the crash-shield check, so it updates
                    // even when the icon step is skipped.
                    loginButton.setButtonText()
                    // If the crash shield has already marked this button as crashing, the icon is
                    // not re-applied; any throwable from applying it is handed to the shield
                    // instead of propagating.
                    if (!CrashShieldHandler.isObjectCrashing(loginButton)) {
                        try {
                            loginButton.setCompoundDrawablesWithIntrinsicBounds(
                                AppCompatResources.getDrawable(loginButton.context, R.drawable.com_facebook_button_icon),
                                null, null, null
                            )
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, loginButton)
                        }
                    }
                }
            }
            4 -> {
                (client as CustomTabActivity).finish()
            }
            5 -> {
                // The redirect targets the same activity class with REFRESH_ACTION and copies the
                // URL extra across unchanged.
                val customTabRedirect = Intent(client as CustomTabMainActivity, CustomTabMainActivity::class.java)
                customTabRedirect.action = CustomTabMainActivity.REFRESH_ACTION
                customTabRedirect.putExtra(CustomTabMainActivity.EXTRA_URL, intent.getStringExtra(CustomTabMainActivity.EXTRA_URL))
                // SINGLE_TOP together with CLEAR_TOP makes an existing instance receive the intent
                // rather than stacking a new copy on top of it.
                customTabRedirect.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (client as CustomTabMainActivity).startActivity(customTabRedirect)
            }
            6 -> {
                val thisObj = client as InstallListenerRegistry
                // Broadcasts for any other package name are logged and dropped, so listeners only
                // ever see this app's install state.
                if (context.getPackageName() != intent.getStringExtra("package.name")) {
                    thisObj.logger.debug(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                    return
                }
                thisObj.logger.debug("List of extras in received intent:")
                for (str in intent.getExtras()!!.keySet()) {
                    thisObj.logger.debug("Key: %s; value: %s", str, intent.getExtras()!!.get(str))
                }
                thisObj.logger.debug("List of extras in received intent needed by fromUpdateIntent:")
                // Missing int or long extras default to 0, so an intent without install.status
                // logs and reports status 0.
                thisObj.logger.debug("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                thisObj.logger.debug("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                val installState = com.google.android.play.core.install.zza(
                    intent.getIntExtra("install.status", 0),
                    intent.getLongExtra("bytes.downloaded", 0),
                    intent.getLongExtra("total.bytes.to.download", 0),
                    intent.getIntExtra("error.code", 0),
                    intent.getStringExtra("package.name")
                )
                thisObj.logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                // Listeners are copied into a new set under the registry's lock, so a listener
                // that adds or removes listeners during onStateUpdate does not disturb the loop.
                synchronized (thisObj) {
                    for (listener in HashSet(thisObj.listeners)) {
                        listener.onStateUpdate(installState)
                    }
                }
            }
            7 -> {

                // After the first successful run client is null, and the nullable cast then yields
                // null, so later connectivity broadcasts are ignored.
                val messagingHolder = client as com.google.firebase.messaging.SyncTask?
                if (messagingHolder != null && messagingHolder.isDeviceConnected()) {
                    Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                    ((client as com.google.firebase.messaging.SyncTask).firebaseMessaging as FirebaseMessaging).let {
                        // The task is enqueued with zero delay, so the sync runs as soon as
                        // connectivity is reported.
                        it.enqueueTaskWithDelaySeconds(
                            (client as com.google.firebase.messaging.SyncTask?)!!,
                            0
                        )
                    }
                    (client as com.google.firebase.messaging.SyncTask).getContext().unregisterReceiver(this)
                    // Clearing client after unregistering keeps this one-shot: register() would
                    // now fail its cast until a new client is assigned.
                    client = null
                }
            }
            8 -> {
                // Each bundle entry is copied into the JSON properties; an entry that
                // JSONObject.put rejects is dropped and the rest are still copied.
                val eventProperties = JSONObject()
                val eventProps = intent.getBundleExtra("event_args")
                if (eventProps != null) {
                    for (key in eventProps.keySet()) {
                        try {
                            eventProperties.put(key, eventProps[key])
                        } catch (e: JSONException) {
                            // values that cannot be stored in JSON are skipped
                        }
                    }
                }
                val firebaseServer: EventTracker = this.client as EventTracker
                // The name gets a "$" prefix, so an event_name of "open" is tracked as "$open",
                // and a missing extra becomes "$null".
                val eventName = "$" + intent.getStringExtra("event_name")
                // When the user has opted out, nothing is tracked, even though the properties were
                // already built.
                if (firebaseServer.hasOptedOut()) return
                firebaseServer.track(eventName, eventProperties, false)
            }
            9 -> {
                val extras = intent.extras
                if (extras != null) {
                    // A missing noConnectivity extra reads as false, so the status is reported as
                    // connected; an intent with no extras at all reports nothing.
                    val isConnected: Boolean = !extras.getBoolean("noConnectivity")
                    (client as ConnectivityHolder).statusListener.onStatusChanged(
                        if (isConnected) {
                            ConnectedStatus
                        } else {
                            DisconnectedStatus
                        }
                    )
                }
            }
            // Scrolls the collection list smoothly back to its first row.
            10 ->
            ((client as CollectionListFragment).binding.recyclerView as RecyclerView).smoothScrollToPosition(0)

            11 -> {
                // Any exception from updating the badge is printed and does not leave the
                // receiver.
                try {
                    (client as MoreFragment).updateNotificationBadge()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            12 -> {
                try{
                    // A missing or malformed payload, or one without a type, throws here and is
                    // only printed by the catch below.
                    val jsonObject = JSONObject(intent.extras?.getString("vness_payload"))
                    val type = jsonObject.getString("type")

                    when (type) {
                        "item_refresh" -> {

                            val payloadDataJSON = jsonObject.getJSONObject("data")
                            val payloadItemId = payloadDataJSON.getInt("id")
                            if((client as ItemPurchaseSuccessScreen).itemId==payloadItemId){
                            }
                        }

                    }
                }
                catch (e:Exception){
                    e.printStackTrace()
                }
            }
            13 -> {
                try{
                    val jsonObject = JSONObject(intent.extras?.getString("vness_payload"))
                    val type = jsonObject.getString("type")

                    when (type) {
                        "item_refresh" -> {

                            val payloadDataJSON = jsonObject.getJSONObject("data")
                            // Only a refresh whose data id equals this screen's itemId reloads
                            // both the item data and its rewards; other ids are ignored.
                            if((client as ItemPreviewScreen).itemId==payloadDataJSON.getInt("id")){
                                (client as ItemPreviewScreen).fetchItemData((client as ItemPreviewScreen).itemKey)
                                (client as ItemPreviewScreen).getRewardsData((client as ItemPreviewScreen).itemId,(client as ItemPreviewScreen).itemKey)
                            }
                        }

                    }
                }
                catch (e:Exception){
                    e.printStackTrace()
                }
            }
            14 -> {
                // Only the download-complete action is handled; the download id comes from the
                // extras and is looked up through the system DownloadManager.
                if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                    val extras = intent.extras
                    if (extras != null) {
                        val downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                        val dm = (client as UnlockablesWebView).getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // a failed download has no file to open
                        val uri: Uri = dm.getUriForDownloadedFile(downloadId) ?: return
                        try {
                            // The viewer gets temporary read permission on the content URI; if no
                            // app can open it, the exception is printed and nothing else happens.
                            val viewImageIntent = Intent(Intent.ACTION_VIEW, uri)
                            viewImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(viewImageIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            15 -> {
                if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                    val extras = intent.extras
                    if (extras != null) {
                        val downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                        // Same flow as branch 14, but the DownloadManager comes from the fragment,
                        // and requireContext throws if the fragment is not attached.
                        val dm = (client as UnlockablesWebViewFragment).requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // a failed download has no file to open
                        val uri: Uri = dm.getUriForDownloadedFile(downloadId) ?: return
                        try {
                            val viewImageIntent = Intent(Intent.ACTION_VIEW, uri)
                            viewImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(viewImageIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            16 -> {
                try{
                    val jsonObject = JSONObject(intent.extras?.getString("vness_payload"))
                    val type = jsonObject.getString("type")

                    when (type) {
                        "item_refresh" -> {

                            val payloadDataJSON = jsonObject.getJSONObject("data")
                            val fragment = client as ItemPreviewV2Fragment
                            val itemDetails: ItemV2ResponseModel? =
                                fragment.viewModel.currentState.item
                            // The reload runs only once the view model holds an item and its id
                            // equals the payload id, so a refresh that arrives before the item has
                            // loaded is ignored.
                            if (itemDetails != null && itemDetails.id == payloadDataJSON.getInt("id")) {
                                fragment.viewModel.getItemDetails(false)
                            }
                        }
                    }
                }
                catch (e:Exception){
                    e.printStackTrace()
                }
            }
            17 -> {
                try {
                    val message = intent.extras?.getString("message")
                    if (message != null) {
                        // The message is split on single spaces, and each token of one to six
                        // digits is written to the pin view; for "code 12 then 3456" it writes 12
                        // and then 3456, so the last match wins.
                        val list = message.split(" ")
                        for (i in list) {
                            val regexStr = "^[0-9]{1,6}\$"
                            val pattern: Pattern = Pattern.compile(regexStr)
                            if(pattern.matcher(i).matches()){
                                ((client as LoginMobileVerificationScreen).binding.pinview as Pinview).setValue(i)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                // Every unlisted eventType re-registers the notification centre's broadcast, and
                // any failure is printed.
                try {
                    (client as NotificationCentreActivity).registerBroadcast()
                }
                catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * These constructors fix the eventType for their client type; every other event type must be
     * passed with the primary constructor.
     */
    constructor(condition: AccessTokenChangeTracker) : this(condition, 3)

    constructor(binding: InstallListenerRegistry) : this(binding, 6)

    constructor(binding: com.google.firebase.messaging.SyncTask) : this(binding, 7)

    constructor(binding: ConnectivityHolder) : this(binding, 9)

    /**
     * Valid only while client is a SyncTask; the matching unregister is in branch 7.
     */
    fun register() {
        Log.isLoggable("FirebaseMessaging", Log.DEBUG)
        (client as com.google.firebase.messaging.SyncTask).getContext().registerReceiver(this, IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    }
}

/** The kind of WorkManager tracker: 0 charging, 1 battery level, any other the device storage. */
private val BroadcastReceiverConstraintTracker<Boolean>.trackerKind: Int
    get() = when (this) {
        is BatteryChargingTracker -> 0
        is BatteryNotLowTracker -> 1
        else -> 2
    }
