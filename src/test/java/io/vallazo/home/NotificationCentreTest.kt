/*
 * Drives the notification centre against a local BackendServer that each test starts on a loopback
 * port and points the app at through the api.base.url system property. Server-side notifications
 * are seeded in server.store and read back three ways: through NotificationCentreViewModel,
 * through NotificationCentreActivity opened from the dashboard bell, or through the status that
 * the app's feedback writes into the store. Pushes take a separate path. FCMNotificationService
 * stores them in Room, and the tests check their rows, seen flags, badge count and the screens
 * their links open. Asynchronous work is awaited with HomeTestSupport.await or AppStart.idle
 * rather than fixed sleeps.
 */
package io.vallazo.home

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import io.vallazo.AppStart
import io.vallazo.services.fcm.FCMNotificationService
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.ui.notification.NotificationCentreActivity
import org.robolectric.Robolectric
import backend.BackendServer
import backend.int
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.NotificationDatabase
import com.walletconnect.NotificationEntity
import com.walletconnect.SessionPrefs
import io.vallazo.ui.notification.NotificationCentreViewModel
import io.vallazo.ui.notification.NotificationDate
import io.vallazo.ui.notification.NotificationMessage
import io.vallazo.ui.notification.repo.NotificationRepo
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.dashboard.home.repo.HomeRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** N1 notification centre (NotificationCentreViewModel + NotificationRepo) and the Room badge count. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server and
     * its own store.
     */
    private val server = BackendServer()
    /**
     * A getter, so each read returns the application of the test that is running now rather than
     * one captured when the instance was built.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // server.start() yields the port spliced into the URL; it is set before each test body so
        // every API service the body creates can address this server.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.start()}/")
    }

    @After
    fun stop() {
        server.stop()
        // Cleared after stopping so nothing later in the process picks up a URL to a port that is
        // no longer served.
        System.clearProperty("api.base.url")
    }

    /** Built as NotificationCentreActivity builds it. */
    private fun viewModel() = NotificationCentreViewModel(
        context, NotificationRepo(context, ApiServiceFactory.createApiService(), SessionPrefs)
    )

    /**
     * Renders a day the way the centre's headers are expected to read it: full month name, day of
     * month, four-digit year. For example, day(3) is three days before today's date in that
     * format.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))

    /** Signs in and clears the welcome notice the stand-in gives a new account. */
    private fun signedInWithNoNotifications(email: String): Int {
        // signIn yields the new user's id, which the store's notification rows carry as user_id.
        val me = HomeTestSupport.signIn(server, email)
        // Drops every stored notification of this user, so the assertions below see exactly the
        // ones the test adds.
        server.store.notifications.where { it.int("user_id") == me }.forEach { server.store.notifications.remove(it.int("id")) }
        return me
    }

    /** N1: the user's notifications are listed newest first, each day under its own header. */
    @Test
    fun notificationsAreListedUnderTheirDays() {
        val me = signedInWithNoNotifications("bell@mail.example")
        server.store.notify(me, "Old news", "like")
        // Timestamps are epoch seconds, hence the division by 1000; subtracting 3 × 86400 moves
        // this one exactly three days back so it falls under day(3).
        server.store.notifications.first { it.str("body") == "Old news" }!!["timestamp"] = System.currentTimeMillis() / 1000 - 3 * 86400
        server.store.notify(me, "First today", "like")
        server.store.notify(me, "Second today", "sale")
        val vm = viewModel()
        // Asks for page 1; the result arrives later in container.stateFlow, not as a return value.
        vm.getNotifications(1, true)
        // Waits on the state flow because the load finishes asynchronously and the list is empty
        // until then.
        HomeTestSupport.await("notifications") { vm.container.stateFlow.value.notifications.isNotEmpty() }
        // The list mixes NotificationDate headers with NotificationMessage rows; mapping each to
        // its text lets one assertion check both the order and the grouping.
        val shown = vm.container.stateFlow.value.notifications.map {
            if (it is NotificationDate) it.date else (it as NotificationMessage).body
        }
        // Newest first: today's header, then the two from today with the later-added one on top,
        // then the header three days back and its single message.
        assertEquals(listOf(day(0), "Second today", "First today", day(3), "Old news"), shown)
    }

    /** Deleting a notification marks it deleted in the stand-in, and it is not listed again. */
    @Test
    fun deletedNotificationIsNotListedAgain() {
        val me = signedInWithNoNotifications("bell2@mail.example")
        server.store.notify(me, "Keep me", "like")
        server.store.notify(me, "Drop me", "like")
        // A live reference to the stored row, so the await below sees its status change in place.
        val drop = server.store.notifications.first { it.str("body") == "Drop me" }!!
        val vm = viewModel()
        vm.sendFeedback(drop.int("id"), NotificationCentreViewModel.NotificationFeedback.DELETE)
        // Waits on the store's status, not on the view model, since the delete is observable only
        // at the server.
        HomeTestSupport.await("deleted") { drop.str("status") == "deleted" }
        vm.getNotifications(1, true)
        HomeTestSupport.await("reloaded") { vm.container.stateFlow.value.notifications.isNotEmpty() }
        // filterIsInstance drops the day header, leaving only message bodies.
        assertEquals(listOf("Keep me"), vm.container.stateFlow.value.notifications.filterIsInstance<NotificationMessage>().map { it.body })
    }

    /**
     * N1 from the start, NotificationCentreActivity opened by the home tab's bell: a tap on a notification
     * sends its click feedback and opens its link's screen (an item); its delete sends the delete and drops the row.
     */
    @Test
    fun onTheScreenATapAndADeleteSendTheirFeedback() {
        val me = signedInWithNoNotifications("bell3@mail.example")
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.int("id")
        // The link path /items/<id>/ is expected to open the item screen with that id as the
        // item_id extra.
        server.store.notify(me, "Tap me", "like", "https://www.app.example/items/$item/")
        server.store.notify(me, "Drop me", "like")
        val dashboard = AppStart.startApp()
        HomeTestSupport.await("the home tab's bell") { dashboard.findViewById<View>(R.id.rvNotification) != null }
        AppStart.startedIntents(dashboard)
        dashboard.findViewById<View>(R.id.rvNotification)!!.performClick()
        // follow turns the last intent the dashboard started, the bell's, into a running activity.
        val screen = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get() as NotificationCentreActivity
        val list = screen.findViewById<RecyclerView>(R.id.rvNotifications)!!
        // Searches only the RecyclerView's attached children, so it returns null until the adapter
        // has bound a row with that body.
        fun row(body: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvBody)?.text?.toString() == body }
        HomeTestSupport.await("the rows") { row("Tap me") != null && row("Drop me") != null }

        row("Tap me")!!.performClick()
        val tapped = server.store.notifications.first { it.str("body") == "Tap me" }!!
        HomeTestSupport.await("the click feedback") { tapped.str("status") == "clicked" }
        // The shadow records intents the activity started; the next one should be the item screen
        // opened by the tap.
        val opened = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(item, opened.getIntExtra("item_id", 0))

        // The delete is the row's own ivDelete view, not a tap on the row itself.
        row("Drop me")!!.findViewById<View>(R.id.ivDelete)!!.performClick()
        val dropped = server.store.notifications.first { it.str("body") == "Drop me" }!!
        HomeTestSupport.await("the delete feedback") { dropped.str("status") == "deleted" }
        HomeTestSupport.await("the row gone") { row("Drop me") == null }
        // Checks that only the deleted row left the list.
        org.junit.Assert.assertNotNull("the other row stays", row("Tap me"))
    }

    /** N1: a notification deleted on the screen stays gone when a stored push is tapped afterwards. */
    @Test
    fun aDeletedNotificationStaysGoneAfterAPushIsTapped() {
        val me = signedInWithNoNotifications("bell4@mail.example")
        server.store.notify(me, "Drop me too", "like")
        // A data-only message handed straight to a service built by Robolectric; its nt value is
        // the text its row later shows. It has no link.
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers", "nt" to "Plain drop")).build())
        // Opened directly rather than from the bell, so no dashboard is involved.
        val screen = Robolectric.buildActivity(NotificationCentreActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotifications)!!
        // Laid out tall, as the pushes of earlier tests stay in the process's Room database above the rows.
        fun row(body: String): View? = io.vallazo.item.ItemTestSupport.laidOut(list, 8000).let { (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.tvBody)?.text?.toString() == body }
        // Both the server notification and the Room push must be listed in the same list before
        // acting.
        HomeTestSupport.await("the rows") { row("Drop me too") != null && row("Plain drop") != null }

        row("Drop me too")!!.findViewById<View>(R.id.ivDelete)!!.performClick()
        val dropped = server.store.notifications.first { it.str("body") == "Drop me too" }!!
        HomeTestSupport.await("the delete feedback") { dropped.str("status") == "deleted" }
        HomeTestSupport.await("the row gone") { row("Drop me too") == null }
        // Tapping the push after the delete; idling lets any reload it triggers finish before the
        // check.
        row("Plain drop")!!.performClick()
        AppStart.idle()
        org.junit.Assert.assertNull("the deleted row stays gone", row("Drop me too"))
    }

    /** The badge counts unseen pushes in Room; marking one as seen lowers the count. */
    @Test
    fun badgeCountsUnseenPushes() {
        val db = HomeTestSupport.appDb(context)
        val notifications = NotificationDatabase(db)
        // Two rows are inserted through the DAO's insertion adapter; both start unseen, so the
        // count is 2.
        repeat(2) { db.getNotificationDao().insertionAdapter.insert(NotificationEntity(0, "t$it", "m", null, null, null, null, 1L)) }
        assertEquals(2, notifications.getUnseenCount())
        // The generated id is read back by raw SQL because the test does not know it; LIMIT 1
        // picks one row, whichever it is.
        notifications.markAsSeen(db.openHelper.readableDatabase.query("SELECT id FROM notifications_table LIMIT 1").use { it.moveToFirst(); it.getInt(0) })
        assertEquals(1, notifications.getUnseenCount())
    }

    /**
     * N2: a push received by the app's messaging service is listed in the centre that the home tab's
     * bell opens from the start; a tap on it marks it read and opens its deep link's collection.
     */
    @Test
    fun aReceivedPushIsListedAndItsLinkOpensItsScreen() {
        val dashboard = AppStart.startApp()
        val collection = server.store.collections.first { it.str("name") == "Analytical Sketches" }!!.int("id")
        // Pushed before the bell is tapped, so the centre has the Room row when it first loads.
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers",
                "nt" to "Sketches drop", "nm" to "New sketches are live", "wzrk_dl" to "https://www.app.example/collections/$collection/")).build())
        HomeTestSupport.await("the home tab's bell") { dashboard.findViewById<View>(R.id.rvNotification) != null }
        dashboard.findViewById<View>(R.id.rvNotification)!!.performClick()
        val centre = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get() as NotificationCentreActivity
        val list = centre.findViewById<RecyclerView>(R.id.rvNotifications)!!
        fun row(): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvBody)?.text?.toString() == "Sketches drop\nNew sketches are live" }
        HomeTestSupport.await("the push listed") { row() != null }

        row()!!.performClick()
        // The tap is followed by the last intent the centre started, whose target class and extra
        // identify the screen.
        val opened = AppStart.startedIntents(centre).last()
        assertEquals(CollectionPreviewScreen::class.java.name, opened.component?.className)
        // The collection id comes from the link path /collections/<id>/.
        assertEquals(collection, opened.getIntExtra("collection_id", 0))
        // A tap sets seenStatus to 1 on the push's Room row.
        assertEquals(1, centre.dbNotifications.getAll().first { it.title == "Sketches drop" }.seenStatus)
    }

    /** N2: a push whose link is the site's bare address, with no path, opens home when tapped. */
    @Test
    fun aPushLinkingToTheBareSiteOpensHome() {
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers",
                "nt" to "Site news", "wzrk_dl" to "https://www.app.example")).build())
        val centre = Robolectric.buildActivity(NotificationCentreActivity::class.java).setup().get()
        val list = centre.findViewById<RecyclerView>(R.id.rvNotifications)!!
        fun row(): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvBody)?.text?.toString() == "Site news" }
        HomeTestSupport.await("the push listed") { row() != null }

        row()!!.performClick()
        // lastOrNull turns "nothing started" into a failed assertion instead of an exception.
        assertEquals(DashboardScreenActivity::class.java.name, AppStart.startedIntents(centre).lastOrNull()?.component?.className)
    }

    /** The centre's "clear all", confirmed in its sheet, deletes every stored push and drops their rows. */
    @Test
    fun clearAllDeletesTheStoredPushes() {
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers", "nt" to "Old drop")).build())
        val screen = Robolectric.buildActivity(NotificationCentreActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotifications)!!
        fun listed() = (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvBody)?.text?.toString() == "Old drop" }
        HomeTestSupport.await("the push listed") { listed() }

        screen.findViewById<View>(R.id.tvClearAll)!!.performClick()
        // The confirmation sheet is the latest dialog; tvPositive confirms the clear.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive)!!.performClick()
        HomeTestSupport.await("the rows gone") { !listed() }
        // Checks Room as well as the screen, so rows hidden but still stored would fail.
        assertEquals(0, screen.dbNotifications.getAll().size)
    }

    /** N2 with the home tab showing: each push received raises the bell's badge at once, without leaving home. */
    @Test
    fun pushesRaiseTheHomeBadgeAtOnce() {
        val dashboard = AppStart.startApp()
        HomeTestSupport.await("the home tab's bell") { dashboard.findViewById<View>(R.id.tvNotificationBadge) != null }
        val badge = dashboard.findViewById<TextView>(R.id.tvNotificationBadge)!!
        // The starting count is read first, since pushes from earlier tests in the same process
        // are still unseen.
        val before = NotificationDatabase(AppDB.getAppDatabase(context)).getUnseenCount()
        val service = Robolectric.buildService(FCMNotificationService::class.java).create().get()
        for (n in 1..2) {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.example")
                .setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers", "nt" to "Drop $n")).build())
            // Idling lets the badge update reach the view before it is checked.
            AppStart.idle()
            assertEquals(View.VISIBLE, badge.visibility)
            // The badge caps at "9+". With before = 8, the second push gives 10 and shows "9+";
            // with before = 3, the first push shows "4".
            assertEquals(if (before + n > 9) "9+" else "${before + n}", badge.text.toString())
        }
    }

    /** A like on the user's item (by another user, at the stand-in) gives a notification whose tap opens the item. */
    @Test
    fun aLikeOnTheUsersItemGivesANotificationThatOpensIt() {
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.int("id")
        HomeTestSupport.signIn(server, "liker@mail.example")
        // The like is made by the first signed-in user through HomeRepo.updateReaction; the next
        // sign-in switches to the account whose centre is checked.
        runBlocking { HomeRepo(context, ApiServiceFactory.createApiService()).updateReaction(true, item) }
        HomeTestSupport.signIn(server, "ada@example.test")
        val dashboard = AppStart.startApp()
        HomeTestSupport.await("the home tab's bell") { dashboard.findViewById<View>(R.id.rvNotification) != null }
        dashboard.findViewById<View>(R.id.rvNotification)!!.performClick()
        val centre = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get()
        val list = centre.findViewById<RecyclerView>(R.id.rvNotifications)!!
        fun row(): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvBody)?.text?.toString()?.endsWith("liked Difference Engine.") == true }
        HomeTestSupport.await("the like's notification") { row() != null }
        row()!!.performClick()
        assertEquals(item, AppStart.startedIntents(centre).last().getIntExtra("item_id", 0))
    }

    /** N1: leaving the centre (opened by the home tab's bell) by back marks the pushes it listed as seen and closes it. */
    @Test
    fun backFromTheCentreMarksItsPushesSeen() {
        val dashboard = AppStart.startApp()
        Robolectric.buildService(FCMNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("wzrk_pn" to "true", "wzrk_cid" to "offers", "nt" to "Seen drop")).build())
        HomeTestSupport.await("the home tab's bell") { dashboard.findViewById<View>(R.id.rvNotification) != null }
        dashboard.findViewById<View>(R.id.rvNotification)!!.performClick()
        val centre = AppStart.follow(AppStart.startedIntents(dashboard).last())!!.get() as NotificationCentreActivity
        // The push starts unseen while the centre is showing it.
        assertEquals(0, centre.dbNotifications.getAll().first { it.title == "Seen drop" }.seenStatus)
        // Back is sent through the dispatcher, so the centre's own back callback runs.
        centre.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertEquals(1, centre.dbNotifications.getAll().first { it.title == "Seen drop" }.seenStatus)
        // The whole unseen count reaching 0 shows that back marks every listed push, not just this
        // one.
        assertEquals(0, NotificationDatabase(AppDB.getAppDatabase(context)).getUnseenCount())
        // The same back also finishes the centre.
        org.junit.Assert.assertTrue(centre.isFinishing)
    }
}
