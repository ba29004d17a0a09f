/*
 * Runs one of several background jobs chosen by an integer kind, implemented as a Callable. Kind 0
 * probes a billing service for the highest supported API levels and reports setup success or
 * failure to its connection; kind 8 renders a weakly held view into a Base64 JPEG string; kinds 9
 * to 12 look up a library version by name; any other kind above 12 wraps a model. Kinds 1 to 7 are
 * side-effect jobs that call forwards to execute, and they return null. Each branch casts target
 * to the type it expects, so a mismatched kind and target fail with ClassCastException.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import com.clevertap.android.sdk.CleverTapAPI.LogLevel
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzaw
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.json.JSONObject

public class ActionTask : Callable<Any?> {
    /**
     * Selects the branch in call and execute; target must be of the type that branch casts it to.
     */
    val kind: Int
    val target: Any?

    public constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a screenshot task (kind 8); the view is held through a WeakReference, so the task
     * alone does not keep it reachable.
     */
    public constructor(rootView: View) {
        kind = 8
        target = WeakReference<View>(rootView)
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val connection = target as BillingServiceConnection
                // Returns before any probing once the connection is marked disconnected; only this
                // flag read is done under the lock, the probing itself is not.
                synchronized(connection.lock) {
                    if (connection.disconnected) return null
                }
                val accountName: String? = null
                val extraParams: Bundle? = if (!TextUtils.isEmpty(accountName)) {
                    val bundle = Bundle()
                    bundle.putString("accountName", accountName)
                    bundle
                } else {
                    null
                }

                // Probe the highest supported API levels, first for subscriptions, then for in-app items
                val client = connection.client
                // The final success check reads this, so after both loops it holds the reply to
                // the last in-app probe sent.
                var response = 3
                val errorCode: Int = try {
                    val packageName: String = client.context.packageName
                    // Counts down from 21 until the service answers 0; if level 3 also fails,
                    // subsLevel is stored as 0. For example, a service that first answers 0 at 17
                    // leaves subsLevel at 17 and subscriptions supported.
                    var subsLevel = 21
                    while (true) {
                        if (subsLevel < 3) {
                            subsLevel = 0
                            break
                        }
                        response = if (extraParams == null) {
                            val service = client.service as BillingServiceStub
                            // The request carries the level, package name and item type in that
                            // order and is sent with transaction code 1; the reply's first int is
                            // the response, and the reply parcel is recycled after reading.
                            val parcel: Parcel = service.obtainParcel()
                            parcel.writeInt(subsLevel)
                            parcel.writeString(packageName)
                            parcel.writeString("subs")
                            val reply: Parcel = service.transact(parcel, 1)
                            val result = reply.readInt()
                            reply.recycle()
                            result
                        } else {
                            (client.service as BillingServiceStub).isBillingSupported(subsLevel, packageName, "subs", extraParams)
                        }
                        if (response == 0) {
                            com.google.android.gms.internal.play_billing.a.e(
                                "BillingClient",
                                "highestLevelSupportedForSubs: $subsLevel"
                            )
                            break
                        }
                        --subsLevel
                    }
                    client.subscriptionsSupported = subsLevel >= 3
                    var code: Int
                    if (subsLevel < 3) {
                        com.google.android.gms.internal.play_billing.a.e(
                            "BillingClient",
                            "In-app billing API does not support subscription on this device."
                        )
                        // Code 9 here, 1 below and 36 further down become the error code, which is
                        // read only when setup fails.
                        code = 9
                    } else {
                        code = 1
                    }
                    // Same probing for in-app items; highestInAppLevel is written only on a 0
                    // reply, so if every level from 21 to 3 fails it keeps the value it held
                    // before.
                    for (inAppLevel in 21 downTo 3) {
                        response = if (extraParams == null) {
                            val service = client.service as BillingServiceStub
                            val parcel: Parcel = service.obtainParcel()
                            parcel.writeInt(inAppLevel)
                            parcel.writeString(packageName)
                            parcel.writeString("inapp")
                            val reply: Parcel = service.transact(parcel, 1)
                            val result = reply.readInt()
                            reply.recycle()
                            result
                        } else {
                            (client.service as BillingServiceStub).isBillingSupported(inAppLevel, packageName, "inapp", extraParams)
                        }
                        if (response == 0) {
                            client.highestInAppLevel = inAppLevel
                            com.google.android.gms.internal.play_billing.a.e(
                                "BillingClient",
                                "mHighestLevelSupportedForInApp: $inAppLevel"
                            )
                            break
                        }
                    }
                    // Each flag is true when the highest in-app level reaches its threshold, e.g.
                    // level 18 sets supportsApi18 down to supportsApi6 and leaves 19 and 20 false.
                    val level = client.highestInAppLevel
                    client.supportsApi20 = level >= 20
                    client.supportsApi19 = level >= 19
                    client.supportsApi18 = level >= 18
                    client.supportsApi17 = level >= 17
                    client.supportsApi16 = level >= 16
                    client.supportsApi15 = level >= 15
                    client.supportsApi14 = level >= 14
                    client.supportsApi9 = level >= 9
                    client.supportsApi6 = level >= 6
                    if (level < 3) {
                        val logLevel = com.google.android.gms.internal.play_billing.a.a
                        Log.isLoggable("BillingClient", 5)
                        code = 36
                    }
                    // Connection state 2 is set only when the final in-app probe answered 0;
                    // otherwise the state drops to 0 and the service reference is cleared.
                    if (response == 0) {
                        client.connectionState = 2
                        val serviceFactory = client.serviceFactory
                        if (serviceFactory != null) {
                            client.context.packageName
                            serviceFactory.notifyConnected()
                        }
                    } else {
                        client.connectionState = 0
                        client.service = null
                    }
                    code
                } catch (e: Exception) {
                    val logLevel = com.google.android.gms.internal.play_billing.a.a
                    Log.isLoggable("BillingClient", 5)
                    client.connectionState = 0
                    client.service = null
                    42
                }

                // Past the disconnect check the connection is notified once per call; on failure
                // the computed error code goes only into the failure log event, while the
                // connection receives the generic setup-failed result.
                if (response == 0) {
                    client.eventLogger.logSuccess(BillingLogEvents.success(6))
                    connection.notifySetupFinished(BillingResults.ok)
                } else {
                    val logger = client.eventLogger
                    val result: BillingOutcome = BillingResults.setupFailed
                    logger.logFailure(BillingLogEvents.failure(errorCode, 6, result))
                    connection.notifySetupFinished(result)
                }
                return null
            }
            // These kinds have no result; their work lives in execute.
            1, 2, 3, 4, 5, 6, 7 -> {
                execute()
                return null
            }
            8 -> {
                val view = (target as WeakReference<*>).get() as View?
                val encoded: String
                // A cleared reference or a view with zero width or height yields an empty string
                // instead of reaching Bitmap.createBitmap, which rejects zero dimensions.
                if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                    val bitmap =
                        Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // RGB_565 and JPEG quality 10 keep the capture small at the cost of fidelity.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
                    encoded = Base64.encodeToString(
                        byteArrayOutputStream.toByteArray(),
                        2
                    )
                } else {
                    encoded = ""
                }
                return encoded
            }
            // Kinds 9 to 12 differ only in where the library name comes from; the version lookup
            // is shared.
            9 -> {
                val component = target as SdkComponent
                return LibraryVersions.instance.versionOf(component.libraryName)
            }
            10 -> {
                val module = target as SdkModule
                return LibraryVersions.instance.versionOf(module.libraryName)
            }
            11 -> {
                val feature = target as SdkFeature
                return LibraryVersions.instance.versionOf(feature.libraryName)
            }
            12 -> {
                val libraryName = target as String?
                val defaults: zzaw? = SegmenterDefaults.options
                return LibraryVersions.instance.versionOf(libraryName)
            }
            else -> {
                // Any kind above 12, or below 0, lands here and requires a ModelSource target.
                val source = target as ModelSource
                return ModelWrapper(source.model)
            }
        }
    }

    @Throws(IOException::class)
    fun execute() {
        // Called from call for kinds 1 to 7; kind 7 and any kind not listed take the final branch.
        when (kind) {
            1 -> {
                val cache = target as DiskCache
                // Trimming and rebuilding run under the cache's own monitor and only while its
                // writer is non-null; operationCount is reset to 0 after each rebuild.
                synchronized(cache) {
                    if (cache.writer != null) {
                        cache.trimToSize()
                        if (cache.rebuildRequired()) {
                            cache.rebuild()
                            cache.operationCount = 0
                        }
                    }
                    return
                }
            }
            2 -> {
                val setup = target as InboxSetup
                // All three cases run under the inbox lock, so checking for an existing controller
                // and creating one cannot interleave with other code holding the same lock.
                synchronized((setup.lockManager as LockManager).inboxLock) {
                    // An existing controller is reused and callbacks are only notified; a new one
                    // is built only when a device id is available, and with no device id nothing
                    // is notified.
                    if (setup.inboxController != null) {
                        (setup.callbacks as CallbackDispatcher).notifyInboxInitialized()
                    } else if ((setup.deviceInfo as DeviceInfoProvider).deviceId() != null) {
                        setup.inboxController = InboxController(
                            setup.config as CleverTapInstanceConfig,
                            (setup.deviceInfo as DeviceInfoProvider).deviceId(),
                            (setup.databaseManager as DatabaseManager).loadAdapter(setup.context as Context),
                            setup.lockManager as LockManager,
                            setup.callbacks as CallbackDispatcher,
                            PlayerSupport.available
                        )
                        (setup.callbacks as CallbackDispatcher).notifyInboxInitialized()
                    } else {
                        (setup.config as CleverTapInstanceConfig).b()
                        LogLevel.INFO.intValue()
                    }
                    return
                }
            }
            3 -> {
                (target as DeviceInfoProvider).refresh()
                return
            }
            4 -> {
                val dao = target as NotificationDaoImpl
                dao.remove(dao.pendingKey as String)
                return
            }
            5 -> {
                val sender = target as EventSender
                try {
                    val logger = sender.config.b()
                    val accountId = sender.config.a
                    HeaderInfo.log("Queuing daily events")
                    // Queues with null and false; any Throwable, errors included, is caught and
                    // passed to the logger's reportFailure instead of propagating.
                    sender.queueEvents(null, false)
                } catch (e: Throwable) {
                    val logger = sender.config.b()
                    val accountId = sender.config.a
                    logger.reportFailure()
                }
                return
            }
            6 -> {
                val task = target as EventTask
                val event = task.event as QueuedEvent
                (event.sender as EventSender).sessionHandler.ensureSession(event.context)
                ((task.event as QueuedEvent).sender as EventSender).flushPending()
                val queued = task.event as QueuedEvent
                (queued.sender as EventSender).enqueue(queued.context, queued.payload as JSONObject, queued.eventType)
                return
            }
            else -> {
                // Kind 7 and any unlisted kind expect this target and pass it, along with its own
                // d field, to the static a.
                val manager = target as com.clevertap.android.sdk.inapp.a
                com.clevertap.android.sdk.inapp.a.a(manager, manager.d)
                return
            }
        }
    }
}
