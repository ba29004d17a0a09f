package io.vallazo.gamification

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.id
import backend.int
import backend.str
import com.walletconnect.Success
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.ui.gamification.contest.ContestAdapterData
import io.vallazo.ui.gamification.contest.ContestCardAdapter
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.private_contest.createContest.CreatePrivateContentActivity
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.private_contest.inviteFriends.InviteFriendsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * G9, inviting friends to a private contest: on the create-contest screen (opened from the contests
 * tab's create button) the contest is created on the stand-in, the invite sheet shows it,
 * and its invite button shares the contest's link through the system chooser, as does its card's
 * invite on the contests tab; G8, the created contest listed on its creator's contests tab.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    private lateinit var server: backend.BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
        GamesTestSupport.signOut()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    @Test
    fun g9_theNewPrivateContestsInviteSharesItsLink() {
        val (activity, match, sheet) = createContestFromTheTab("host@mail.example")
        val contest = server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "private" }!!
        sheet.binding.tvInvite.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        val link = "https://www.contests.example/sports/leaderboard/cricket/match/${match.id}/contest/${contest.id}/"
        assertEquals(activity.getString(R.string.gamification_invite_friends_private_contest).format(link, "android_app"),
            share.getStringExtra(Intent.EXTRA_TEXT))

        // A team saved for the contest (team building posts it on the bus) closes the screen.
        assertFalse(activity.isFinishing)
        org.greenrobot.eventbus.EventBus.getDefault().post(com.walletconnect.TeamSavedEvent())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun g8_aCreatedPrivateContestIsListedForItsCreator() {
        val card = createdContestsCard("creator@mail.example")
        assertEquals(card.match.id, card.data.id)
        assertEquals(card.contest.str("name"), card.view.findViewById<TextView>(R.id.tvContestName)!!.text.toString())
    }

    @Test
    fun g9_theInviteOnAPrivateContestsCardOfTheContestsTabSharesItsLink() {
        val card = createdContestsCard("inviter@mail.example")
        card.view.findViewById<TextView>(R.id.tvInviteFriends)!!.performClick()

        // The system chooser shares the contest's leaderboard link.
        val chooser = AppStart.startedIntents(card.dashboard).last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("/sports/leaderboard/cricket/match/${card.match.id}/contest/${card.contest.id}/"))
    }

    private class ContestCard(val dashboard: android.app.Activity, val match: backend.Row, val contest: backend.Row,
                              val data: io.vallazo.ui.gamification.data.MatchListResponseModel, val view: View)

    /** A private contest created by [email]; the app started again, its card on the contests tab's Cricket page. */
    private fun createdContestsCard(email: String): ContestCard {
        val (_, match, _) = createContestFromTheTab(email)
        val me = server.store.users.first { it.str("email") == email }!!
        val contest = server.store.contests.first { it.int("owner_id") == me.id && it.str("type") == "private" }!!
        val dashboard = GamesTestSupport.startDashboard()
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun cards() = (list.adapter as ContestCardAdapter?)?.items.orEmpty().map { (it as ContestAdapterData.ContestCardData).contestData }
        AppStart.waitUntil("the contest's card") { list.isShown && cards().any { it.contest?.contestId == contest.id } }
        val position = cards().indexOfFirst { it.contest?.contestId == contest.id }
        list.scrollToPosition(position)
        AppStart.idle()
        return ContestCard(dashboard, match, contest, cards()[position], list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** From the start, signed in by [email]: the contests tab's create button, then a match's play button creates the contest; its invite sheet. */
    private fun createContestFromTheTab(email: String): Triple<CreatePrivateContentActivity, backend.Row, InviteFriendsFragment> {
        // From the start: the contests tab's create button opens the create screen for its sport.
        val dashboard = GamesTestSupport.startDashboard()
        val me = signIn(server, email)
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        page.requireView().findViewById<View>(R.id.btn_create_contest)!!.performClick()
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals("cricket", opened.getParcelableExtra<SportsListResponseModel>("sportsListResponseModel")?.slug)
        val activity = AppStart.follow(opened)!!.get() as CreatePrivateContentActivity

        // The screen lists the sport's open matches; the match card's play button creates the contest.
        val now = System.currentTimeMillis() / 1000
        val match = server.store.matches.first { now in it.int("reg_start_time")..it.int("reg_end_time") && it.int("sport_id") == cricket.id }!!
        val list = activity.findViewById<RecyclerView>(R.id.rvContestList)!!
        fun cards() = (list.adapter as ContestCardAdapter?)?.items.orEmpty().map { (it as ContestAdapterData.ContestCardData).contestData.id }
        AppStart.waitUntil("the screen's matches") { list.isShown && match.id in cards() }
        val position = cards().indexOf(match.id)
        list.scrollToPosition(position)
        AppStart.idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.flCreateNow)!!.performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("InviteFriendsFragment") as InviteFriendsFragment? }
        AppStart.waitUntil("the invite sheet") { sheet()?.isResumed == true }

        val contest = server.store.contests.first { it.int("owner_id") == me.id && it.str("type") == "private" }!!
        assertEquals(match.id, contest.int("match_id"))
        assertEquals(contest.str("name"), sheet()!!.binding.tvContestName.text.toString())
        return Triple(activity, match, sheet()!!)
    }
}
