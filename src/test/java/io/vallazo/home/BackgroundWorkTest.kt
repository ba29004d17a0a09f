package io.vallazo.home

import android.content.Context
import backend.dbl
import backend.id
import backend.int
import backend.row
import backend.str
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.walletconnect.NotificationDatabase
import com.walletconnect.PrefsHelper
import com.android.billingclient.api.PlayStoreState
import com.android.billingclient.api.Purchase
import io.vallazo.AppStart
import io.vallazo.inAppManager.BillingManager
import io.vallazo.module.repo.db.AppDB
import io.vallazo.services.IAPLocationWorkManager
import io.vallazo.services.IAPWorkManager
import io.vallazo.services.fcm.FCMNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** N2 a push handed to the messaging service, N3 the billing workers and BillingManager on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val server = AppStart.startBackend()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /** N3: the start enqueues both billing workers; they run and record the billing country, and with no purchase fulfil nothing. */
    @Test
    fun startRunsTheBillingWorkersWhichRecordTheCountryAndFulfilNothingUnpaid() {
        System.setProperty("billing.country", "DE")
        // WorkManager keeps its first instance for the process, bound to an earlier test's Application and files:
        // drop it so this start builds one from this Application's Configuration.Provider.
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        val payer = HomeTestSupport.signIn(server, "payer@mail.example")
        // A checkout left waiting for payment: with no purchase in the billing stand-in, nothing fulfils it.
        val listing = server.store.listings.first { it.dbl("price") > 0 }!!
        val waiting = server.store.buyOrders.add(row("mask_uuid" to "mask-waiting", "buyer_id" to payer, "sale_order_id" to listing.id,
            "item_id" to listing.int("item_id"), "amount" to listing.dbl("price"), "type" to "buy", "status" to "payment_pending"))
        AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!)
        val work = WorkManager.getInstance(context)
        fun finished(worker: Class<*>) = work.getWorkInfosByTag(worker.name).get().let { l -> l.isNotEmpty() && l.all { it.state.isFinished } }
        AppStart.waitUntil("billing workers") { finished(IAPLocationWorkManager::class.java) && finished(IAPWorkManager::class.java) }
        System.clearProperty("billing.country")
        assertEquals("DE", PrefsHelper.mPrefs.getString("iap_country_code", null))
        assertEquals("payment_pending", waiting.str("status"))
    }

    /** The in-app purchases reach the caller only when there is one: none while unpaid, the one a test put in the store after. */
    @Test
    fun purchasesAreHandedOnOnlyWhenThereIsOne() {
        val manager = BillingManager()
        manager.initialize(context) { _, _ -> }
        var ready: Boolean? = null
        manager.startConnection { ready = it }
        AppStart.waitUntil("billing setup") { ready != null }
        assertEquals(true, ready)
        var handed: List<Purchase>? = null
        manager.queryInAppPurchases { handed = it }
        AppStart.idle()
        assertNull(handed)
        PlayStoreState.purchases.add(Purchase("""{"orderId":"GPA.1","productIds":["tier_2_99"],"purchaseState":0,"purchaseToken":"t1"}""", ""))
        try {
            manager.queryInAppPurchases { handed = it }
            AppStart.idle()
            assertEquals(listOf("GPA.1"), handed?.map { it.orderId })
        } finally {
            PlayStoreState.purchases.clear()
        }
    }

    /** N2: a CleverTap push handed to the service is stored unseen, so the badge count goes up by one. */
    @Test
    fun pushIsStoredAndRaisesTheBadge() {
        val badge = NotificationDatabase(AppDB.getAppDatabase(context))
        val before = badge.getUnseenCount()
        val service = Robolectric.buildService(FCMNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example")
            .setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers", "nt" to "New drop", "nm" to "A new item is live")).build())
        assertEquals(before + 1, badge.getUnseenCount())
    }
}
