/*
 * Drives the games leaderboard screen end to end against an in-process backend whose store each
 * test seeds with matches, contests, participants and teams. Every test signs a user in, seeds the
 * store, then opens LeaderBoardActivity either by tapping a match card on the contests tab
 * (leaderboardFromTheTab) or by launching it with an intent built by LeaderBoardActivity.b. The
 * tests then click through the screen's controls and check two things: what the views show, and
 * what the backend's store holds afterwards. Dialogs, started intents and activity results are
 * read through Robolectric shadows, and every asynchronous step is awaited with
 * AppStart.waitUntil.
 */
package io.vallazo.gamification

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.id
import backend.int
import backend.row
import backend.str
import com.walletconnect.ApiServiceFactory
import com.walletconnect.PrizeClaimJsBridge
import com.walletconnect.PrizeClaimSuccessFragment
import com.walletconnect.SessionPrefs
import com.walletconnect.LeaderboardAdapter
import com.walletconnect.Success
import io.vallazo.AppStart
import io.vallazo.R
import io.vallazo.gamification.GamesTestSupport.repo
import io.vallazo.gamification.GamesTestSupport.signIn
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.contest.ContestTabFragment
import com.google.android.material.tabs.TabLayout
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.gamification.prize_claim.PrizeClaimActivity
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.base.customview.CustomMaterialButton
import android.widget.CheckBox
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
 * G3, the leaderboard screen opened as the contests tab opens it (LeaderBoardActivity.b), pages
 * through the stand-in's ranked teams and shows the user's rank on the match card; G4, the user's team renamed from its row; G7, the
 * invite on a private contest's leaderboard shares it through the system chooser; G10, the
 * contest's owner removes a participant through the more menu's edit sheet; G13, a won prize is
 * claimed from the leaderboard's claim button through the details page and the claim screen.
 */
@RunWith(RobolectricTestRunner::class)
class LeaderboardScreenTest {
    /**
     * A fresh backend for each test, started in start() and stopped in stop(); all seeding writes
     * go straight into its store.
     */
    private lateinit var server: backend.BackendServer

    /**
     * Each test starts its own backend and clears any access token left by an earlier test, so the
     * signed-in user is always the one the test picks.
     */
    @Before
    fun start() {
        server = AppStart.startBackend()
        GamesTestSupport.signOut()
    }

    /**
     * Stops the server and clears the JVM-wide api.base.url property, so the next test's backend
     * is not reached through a stale value.
     */
    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /**
     * A cricket match in play: started at or before now and ending strictly after now, in epoch
     * seconds. first()!! fails the test if the seed data holds none.
     */
    private fun liveCricketMatch() = server.store.let { s ->
        val now = System.currentTimeMillis() / 1000
        val cricket = s.sports.first { it.str("slug") == "cricket" }!!
        s.matches.first { it.int("sport_id") == cricket.id && it.int("match_start_time") <= now && it.int("match_end_time") > now }!!
    }

    /**
     * A cricket match open for registration. `until` makes reg_end_time exclusive, so a match
     * whose registration closes exactly now is not picked.
     */
    private fun upcomingCricketMatch() = server.store.let { s ->
        val now = System.currentTimeMillis() / 1000
        val cricket = s.sports.first { it.str("slug") == "cricket" }!!
        s.matches.first { it.int("sport_id") == cricket.id && now in it.int("reg_start_time") until it.int("reg_end_time") }!!
    }

    /** The name picker the leaderboard opened: [name] typed and saved. */
    private fun typeName(name: String) {
        // Takes the most recently shown dialog, which must be the name picker that the preceding
        // click opened.
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.leaderboard_name_input)!!.setText(name)
        dialog.findViewById<View>(R.id.leaderboard_name_save)!!.performClick()
    }

    /** A team of [userId] in [contestId] of the match, of [size] players of its first team from [from]. */
    /** The cricket match's card as the contests tab gets it (the leaderboard screen's argument). */
    private fun matchCard(match: backend.Row): MatchListResponseModel = runBlocking {
        // The repository's result is cast to Success and its data to a list of cards, and the
        // first card is taken. Any other result type fails the test with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        ((repo().getMatchData("cricket", match.id) as Success<*>).data as List<MatchListResponseModel>).first()
    }

    /**
     * Picks [size] players of the match's first team, starting at index [from] and wrapping
     * around. With 11 players, from = 9 and size = 3, the indices are 9, 10 and 0.
     */
    private fun addTeam(match: backend.Row, contestId: Int, userId: Int, from: Int, size: Int) {
        val players = server.store.players.where { it.int("team_id") == match.int("team1_id") }
        val pick = (0 until size).map { players[(from + it) % players.size] }
        // Each pick is stored as match_squad_id = match.id * 1000 + player id, so match 7 with
        // player 12 gives 7012. The team is named "Team <userId>" with play_instance "1".
        server.store.squads.add(row("user_id" to userId, "match_id" to match.id, "contest_id" to contestId, "play_instance" to "1",
            "name" to "Team $userId", "players" to pick.map { mapOf("match_squad_id" to match.id * 1000 + it.id) }))
    }

    /**
     * Launches the leaderboard straight from an intent, skipping the dashboard and the contests
     * tab.
     */
    private fun leaderboard(intent: Intent) = AppStart.launch(LeaderBoardActivity::class.java, intent).get() as LeaderBoardActivity

    /**
     * From the start (the user signed in before): the games tab's Cricket page, its match-state tab
     * [tab], the card that [pick] chooses tapped; the leaderboard screen it opens.
     */
    private fun leaderboardFromTheTab(tab: Int, pick: (MatchListResponseModel) -> Boolean): LeaderBoardActivity {
        // The dashboard, the games tab and its Cricket page, in that order, because each helper
        // needs the screen the previous one opened.
        val dashboard = GamesTestSupport.startDashboard()
        val page = GamesTestSupport.sportPage<ContestTabFragment>(dashboard, GamesTestSupport.openGamesTab(dashboard), "Cricket")
        val tabs = page.requireView().findViewById<TabLayout>(R.id.matchStateTabs)!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The page has three match-state tabs. Judging by the tests' own comments, 0 is Upcoming,
        // 1 is "My contests" and 2 is Completed.
        AppStart.waitUntil("the match-state tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(tab)!!.view.performClick()
        fun cards() = GamesTestSupport.shownCards(list)
        AppStart.waitUntil("the card") { cards().any(pick) }
        val position = cards().indexOfFirst(pick)
        // Gives the list a 1000x8000 layout, so that the card at [position] gets a bound view
        // holder after scrolling.
        list.measure(0, 0); list.layout(0, 0, 1000, 8000)
        list.scrollToPosition(position)
        AppStart.idle()
        AppStart.startedIntents(dashboard)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.flLeaderBoard)!!.also { assertTrue(it.isShown) }.performClick()
        // The tap on the card's leaderboard button must start exactly one activity, and that
        // activity must be LeaderBoardActivity; follow() then turns the intent into a running
        // screen.
        val opened = AppStart.startedIntents(dashboard).single()
        assertEquals(LeaderBoardActivity::class.java.name, opened.component?.className)
        return AppStart.follow(opened)!!.get() as LeaderBoardActivity
    }

    @Test
    fun g3_theLeaderboardPagesThroughTheRankedTeamsAndShowsTheUsersRank() {
        // The user's own team: 3 players from index 0.
        val me = signIn(server, "ranked@mail.example")
        val match = liveCricketMatch()
        val contest = server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "public" }!!
        addTeam(match, contest.id, me.id, 0, 3)
        // 35 rivals, each a new user with one team, sized 1 + it % 5 so sizes cycle 1 to 5 with
        // different starting players. Together with the user's team that makes 36 teams.
        repeat(35) { addTeam(match, contest.id, server.store.users.add(row("fsg_name" to "rival $it", "display_pic_url" to "")).id, it, 1 + it % 5) }

        // From the start: the live match's card on the contests tab's "My contests".
        val activity = leaderboardFromTheTab(1) { it.id == match.id }
        // The binding's list is cast to RecyclerView so its adapter and children can be read.
        val list = activity.binding.leaderboardRecycler as RecyclerView
        // 35 rows means every rival: the screen loads pages of 30 (two pages here), and the user's
        // own team is shown apart from this list.
        AppStart.waitUntil("both pages") { (list.adapter as LeaderboardAdapter?)?.itemCount == 35 }

        // The whole board in one request (the screen asks for pages of 30); the user's own team is shown apart.
        val board = runBlocking { ApiServiceFactory.createApiService().getMatchLeaderboard(match.id, null, 1, 100).body()!! }
        val rivals = board.filter { it.userId != me.id }
        // The adapter holds exactly the rivals, in the server's order, with the server's ranks.
        assertEquals(rivals.map { it.userName to it.rank }, (list.adapter as LeaderboardAdapter).matchLeaderboardList.map { it.userName to it.rank })
        AppStart.idle()
        // Only rows that are laid out exist as children, so just the first rows.size rivals are
        // compared against the rendered rank and name text.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(rivals.take(rows.size).map { "${it.rank} ${it.userName}" },
            rows.map { "${it.findViewById<TextView>(R.id.tvRank)!!.text} ${it.findViewById<TextView>(R.id.tvName)!!.text}" })

        val rankLine = activity.binding.gamificationCardLayout.rankView
        assertEquals(View.VISIBLE, rankLine.visibility)
        val mine = board.single { it.userId == me.id }
        // The formatted string gets the user's rank and "36", which is the 35 rivals plus the
        // user's own team.
        assertEquals(activity.getString(R.string.gamification_card_rank_text_with_total_submisssion).format("${mine.rank}", "36"), rankLine.text.toString())
        // The line shows the user's rank and the number of teams.
        assertEquals(listOf("${mine.rank}", "36"), Regex("\\d+").findAll(rankLine.text).map { it.value }.toList())
    }

    @Test
    fun g4_theUsersTeamIsRenamedFromTheLeaderboardAndShownUnderItsNewName() {
        // This test reaches the screen through the tab, unlike the two rename tests after it.
        val me = signIn(server, "renamer@mail.example")
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        // The same registration-window filter as upcomingCricketMatch, written out inline.
        val match = server.store.matches.first { it.int("sport_id") == cricket.id && now in it.int("reg_start_time") until it.int("reg_end_time") }!!
        val contest = server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "public" }!!
        addTeam(match, contest.id, me.id, 0, 3)

        // From the start: the open match's Leaderboard on its card (the contests tab's Upcoming).
        // Before the start the leaderboard shows the user's team by its name, with a rename button.
        val activity = leaderboardFromTheTab(0) { it.id == match.id }
        // Each child is one of the user's teams, laid out as a LinearLayout: child 0 is the name
        // TextView and child 1 is the rename control.
        val rows = activity.findViewById<android.widget.LinearLayout>(R.id.leaderboard_user_teams)!!
        fun row() = rows.getChildAt(0) as android.widget.LinearLayout?
        AppStart.waitUntil("the user's team") { row() != null }
        // The name addTeam gave the team.
        assertEquals("Team ${me.id}", (row()!!.getChildAt(0) as TextView).text.toString())

        // Tapping the rename control opens the name picker, pre-filled with the current name.
        row()!!.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        val input = dialog.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.leaderboard_name_input)!!
        assertEquals("Team ${me.id}", input.text.toString())
        input.setText("Night Owls")
        dialog.findViewById<View>(R.id.leaderboard_name_save)!!.performClick()
        // Waits until the row shows the new name; the server's squad row is then checked to carry
        // the name too.
        AppStart.waitUntil("the new name") { (row()?.getChildAt(0) as TextView?)?.text?.toString() == "Night Owls" }
        assertEquals("Night Owls", server.store.squads.first { it.int("user_id") == me.id }!!.str("name"))
    }

    @Test
    fun g4_aUserWithTwoTeamsRenamesOneAndSeesItsNewName() {
        val me = signIn(server, "twoteams@mail.example")
        val match = upcomingCricketMatch()
        val contest = server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "public" }!!
        addTeam(match, contest.id, me.id, 0, 3)
        addTeam(match, contest.id, me.id, 3, 3)
        // addTeam gives both teams play_instance "1" and the same name. Numbering them 1 and 2
        // here makes them distinct, as "Team 1" and "Team 2".
        server.store.squads.where { it.int("user_id") == me.id }.forEachIndexed { i, sq -> sq["play_instance"] = "${i + 1}"; sq["name"] = "Team ${i + 1}" }

        // Launched directly with the card that the repository returns for this match, rather than
        // through the contests tab.
        val activity = leaderboard(LeaderBoardActivity.b(GamesTestSupport.context, match.id, matchCard(match), false, "cricket", -1))
        val rows = activity.findViewById<android.widget.LinearLayout>(R.id.leaderboard_user_teams)!!
        val tabs = activity.binding.tabsTeamNames
        fun rowNames() = (0 until rows.childCount).map { ((rows.getChildAt(it) as android.widget.LinearLayout).getChildAt(0) as TextView).text.toString() }
        fun tabNames() = (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() }
        // Each team appears both as a row and as a tab. The names are compared sorted because only
        // the set of names is checked, not their order.
        AppStart.waitUntil("both teams, as rows and tabs") { rowNames().sorted() == listOf("Team 1", "Team 2") && tabNames().sorted() == listOf("Team 1", "Team 2") }

        (rows.getChildAt(rowNames().indexOf("Team 2")) as android.widget.LinearLayout).getChildAt(1).performClick()
        // Renames "Team 2", the row picked by its name rather than by its position.
        typeName("Night Owls")
        // The rename must reach both the row and the tab, while the other team keeps "Team 1".
        AppStart.waitUntil("the new name") { rowNames().sorted() == listOf("Night Owls", "Team 1") && tabNames().sorted() == listOf("Night Owls", "Team 1") }
    }

    @Test
    fun g4_theDisplayNameRenamedFromTheLeaderboardIsShown() {
        val me = signIn(server, "shown@mail.example")
        val match = upcomingCricketMatch()
        addTeam(match, server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "public" }!!.id, me.id, 0, 3)

        val activity = leaderboard(LeaderBoardActivity.b(GamesTestSupport.context, match.id, matchCard(match), false, "cricket", -1))
        val name = activity.binding.userNameText
        // Before any rename, the name shown is the user row's fsg_name.
        AppStart.waitUntil("the user's name") { name.isShown && name.text.toString() == me.str("fsg_name") }
        name.performClick()
        typeName("Captain Cool")
        AppStart.waitUntil("the new name") { name.text.toString() == "Captain Cool" }
        // The rename is stored as the user's display_name; users is indexed here by id.
        assertEquals("Captain Cool", server.store.users[me.id]!!.str("display_name"))
    }

    /** The private contest "Office League" of [match], owned and joined by [me] with one team, and its card. */
    private fun officeLeague(me: backend.Row, match: backend.Row): Pair<backend.Row, MatchListResponseModel> {
        // A private contest owned by [me]. The "allowed" participant row and one team make the
        // owner a member, and the card comes from the contest-specific repository call.
        val contest = server.store.contests.add(row("match_id" to match.id, "name" to "Office League", "owner_id" to me.id, "type" to "private"))
        server.store.participants.add(row("match_id" to match.id, "contest_id" to contest.id, "user_id" to me.id, "participation_status" to "allowed"))
        addTeam(match, contest.id, me.id, 0, 3)
        val card = runBlocking {
            @Suppress("UNCHECKED_CAST")
            ((repo().getMatchDataForContest("cricket", match.id, contest.id) as Success<*>).data as List<MatchListResponseModel>).first()
        }
        return contest to card
    }

    @Test
    fun g4_theOwnersContestRenameShowsInTheTitle() {
        val me = signIn(server, "renames@mail.example")
        // signIn only stores tokens; the user id is put into the session here as well, before the
        // owner's contest rename.
        SessionPrefs.setUserId(me.id)
        val match = upcomingCricketMatch()
        val (contest, card) = officeLeague(me, match)

        val activity = leaderboard(LeaderBoardActivity.b(GamesTestSupport.context, match.id, card, false, "cricket", contest.id))
        val title = activity.binding.headerLayout.titleText
        // The header title starts out showing the contest's name.
        AppStart.waitUntil("the contest's title") { title.text.toString() == "Office League" }
        activity.binding.gamificationCardLayout.tvContestName.performClick()
        typeName("Friday Five")
        AppStart.waitUntil("the new title") { title.text.toString() == "Friday Five" }
        // The card's contest name follows the rename, just as the header title does.
        assertEquals("Friday Five", activity.binding.gamificationCardLayout.tvContestName.text.toString())
    }

    @Test
    fun g7_thePublicLeaderboardsShareSendsTheInvite() {
        val me = signIn(server, "sharer@mail.example")
        val match = liveCricketMatch()
        // From the start: the live match's card on the contests tab's "My contests".
        val activity = leaderboardFromTheTab(1) { it.id == match.id }
        // The click is held back until the view model has loaded the match.
        AppStart.waitUntil("the match") { activity.viewModel.container.stateFlow.value.matchListResponseModel != null }

        activity.findViewById<View>(R.id.leaderboard_share)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The invite message with the games link, from the app, and the user as the referrer.
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must begin with the invite message's text up to its first placeholder,
        // %1$s.
        assertTrue(text, text.startsWith(activity.getString(R.string.gamification_invite_friends_message).substringBefore("%1\$s")))
        // The link ends with the app as source and the user's id as referrer.
        assertTrue(text, text.endsWith("?source=android_app&ref=${me.id}"))
    }

    @Test
    fun g7_theInviteOnAPrivateContestsLeaderboardSharesItsLink() {
        val me = signIn(server, "host@mail.example")
        val match = liveCricketMatch()
        val (contest, card) = officeLeague(me, match)

        val activity = leaderboard(LeaderBoardActivity.b(GamesTestSupport.context, match.id, card, false, "cricket", contest.id))
        // The invite view belongs to the contest card, so the test waits until the card's data is
        // in state; idle() then lets the views bind it.
        AppStart.waitUntil("the contest's card") { activity.viewModel.container.stateFlow.value.matchListResponseModel != null }
        AppStart.idle()
        val invite = activity.binding.gamificationCardLayout.tvInviteFriends
        // The private-contest section of the card is visible.
        assertEquals(View.VISIBLE, activity.binding.gamificationCardLayout.rlPrivateView.visibility)
        invite.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The expected link is built from the match and contest ids and formatted into the
        // private-contest invite string together with "android_app".
        val link = "https://www.fanclub.example/sports/leaderboard/cricket/match/${match.id}/contest/${contest.id}/"
        assertEquals(activity.getString(R.string.gamification_invite_friends_private_contest).format(link, "android_app"),
            share.getStringExtra(Intent.EXTRA_TEXT))
        // Sharing leaves the leaderboard open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun g10_theOwnerRemovesAParticipantFromTheLeaderboardsEditSheet() {
        val me = signIn(server, "owner@mail.example")
        val match = liveCricketMatch()
        val contest = server.store.contests.add(row("match_id" to match.id, "name" to "Office League", "owner_id" to me.id, "type" to "private"))
        val friend = server.store.users.add(row("fsg_name" to "friend", "display_pic_url" to ""))
        // Both the owner and the friend are allowed participants, and each has a team.
        for (user in listOf(me.id, friend.id)) {
            server.store.participants.add(row("match_id" to match.id, "contest_id" to contest.id, "user_id" to user, "participation_status" to "allowed"))
            addTeam(match, contest.id, user, 0, 3)
        }
        // From the start: the private contest's card on the contests tab's "My contests".
        val activity = leaderboardFromTheTab(1) { it.contest?.contestId == contest.id }
        val board = { activity.viewModel.container.stateFlow.value.matchLeaderboardList.map { it.userId } }
        // The board's list lists the friend alone, because the user's own team is kept out of this
        // list, as in g3.
        AppStart.waitUntil("the friend's team on the board") { board() == listOf(friend.id) }

        // The more menu offers the owner "edit" first; it opens the participants sheet on its allowed tab.
        activity.binding.headerLayout.moreIcon.performClick()
        AppStart.idle()
        // The first row of the more menu's list opens the participants sheet.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()
        // The sheet's allowed tab is the RemoveParticipantsFragment whose participationStatus is
        // "allowed".
        val allowedTab = { activity.supportFragmentManager.fragments.filterIsInstance<RemoveParticipantsFragment>().firstOrNull { it.participationStatus == "allowed" } }
        val rows = { allowedTab()?.view?.findViewById<RecyclerView>(R.id.rvParticipantsList) }
        // Two allowed participants: the owner and the friend.
        AppStart.waitUntil("the allowed participants") { (rows()?.adapter?.itemCount ?: 0) == 2 }
        AppStart.idle()
        // The sheet's window wraps its content here, which leaves the pager's list no height: give it a phone's.
        val list = rows()!!.apply {
            // Exact 1080x1920 specs force the list to lay out its rows, which it would not do at
            // zero height.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val friendRow = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == "friend" }
        // The friend's row is found by its name, its box is checked, the update button is tapped,
        // and the dialog that follows is confirmed.
        friendRow.findViewById<CheckBox>(R.id.cbCondition)!!.performClick()
        allowedTab()!!.requireView().findViewById<CustomMaterialButton>(R.id.tvUpdate)!!.performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<CustomMaterialButton>(R.id.tvPositive)!!.performClick()

        // Reads a user's participation_status for this contest from the server's store.
        val status = { user: Int -> server.store.participants.first { it.int("contest_id") == contest.id && it.int("user_id") == user }!!.str("participation_status") }
        AppStart.waitUntil("the friend removed") { status(friend.id) == "removed" }
        // Only the checked participant is removed; the owner stays allowed.
        assertEquals("allowed", status(me.id))
        // The sheet's result reloads the leaderboard, which the removed friend's team has left.
        AppStart.waitUntil("the board reloaded") { board().isEmpty() }
    }

    @Test
    fun g10_partOfAParticipantsNameTypedInTheEditSheetsSearchFindsThem() {
        val me = signIn(server, "searcher@mail.example")
        val match = liveCricketMatch()
        // The same setup as the removal test above: a private contest with two allowed
        // participants, each with a team.
        val contest = server.store.contests.add(row("match_id" to match.id, "name" to "Office League", "owner_id" to me.id, "type" to "private"))
        val friend = server.store.users.add(row("fsg_name" to "friend", "display_pic_url" to ""))
        for (user in listOf(me.id, friend.id)) {
            server.store.participants.add(row("match_id" to match.id, "contest_id" to contest.id, "user_id" to user, "participation_status" to "allowed"))
            addTeam(match, contest.id, user, 0, 3)
        }
        val activity = leaderboardFromTheTab(1) { it.contest?.contestId == contest.id }
        AppStart.waitUntil("the friend's team on the board") { activity.viewModel.container.stateFlow.value.matchLeaderboardList.isNotEmpty() }
        activity.binding.headerLayout.moreIcon.performClick()
        AppStart.idle()
        // Opens the participants sheet the same way as the removal test, through the first row of
        // the more menu.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()
        val allowedTab = { activity.supportFragmentManager.fragments.filterIsInstance<RemoveParticipantsFragment>().firstOrNull { it.participationStatus == "allowed" } }
        val rows = { allowedTab()?.view?.findViewById<RecyclerView>(R.id.rvParticipantsList) }
        AppStart.waitUntil("the allowed participants") { (rows()?.adapter?.itemCount ?: 0) == 2 }

        // "rien", typed into the sheet's search and left for the search to run, keeps the friend's row alone.
        allowedTab()!!.requireView().findViewById<android.widget.EditText>(R.id.cetSearchParticipants)!!.setText("rien")
        // Runs the main looper forward by one second of its clock, so that any delayed work posted
        // by the text change gets to run before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        AppStart.idle()
        // The same exact measure as in the removal test, so that the filtered rows are laid out.
        val list = rows()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // After filtering, exactly one row is laid out, and its name is "friend".
        assertEquals(listOf("friend"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() })
    }

    @Test
    fun g13_aWonPrizeIsClaimedFromTheLeaderboard() {
        val me = signIn(server, "winner@mail.example")
        val now = System.currentTimeMillis() / 1000
        val cricket = server.store.sports.first { it.str("slug") == "cricket" }!!
        // A cricket match whose end time has passed, which is what gives the user's team a prize
        // to claim here.
        val match = server.store.matches.first { it.int("sport_id") == cricket.id && it.int("match_end_time") <= now }!!
        val contest = server.store.contests.first { it.int("match_id") == match.id && it.str("type") == "public" }!!
        addTeam(match, contest.id, me.id, 0, 3)
        // From the start: the ended match's card on the contests tab's "Completed".
        val activity = leaderboardFromTheTab(2) { it.id == match.id }
        // The claim button shows only once the won prize has loaded.
        AppStart.waitUntil("the prize won") { activity.binding.claimNowButton.isShown }

        // The claim button opens the details page; the page posts VN_GAME_PRIZE_CLAIM once it has them.
        activity.binding.claimNowButton.performClick()
        // The details page is started for a result, so it is read from the activities started for
        // a result.
        val details = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PrizeClaimWebView::class.java.name, details.component!!.className)
        // Robolectric does not start the requested activity, so the test launches the details page
        // itself from the same intent.
        val page = AppStart.launch(PrizeClaimWebView::class.java, details).get() as PrizeClaimWebView
        (AppStart.pageBridge(server, page.binding.wvSocial, shadowOf(page.binding.wvSocial).lastLoadedUrl) as PrizeClaimJsBridge)
            .postMessage("""{"type":"VN_GAME_PRIZE_CLAIM"}""")
        // Posting the VN_GAME_PRIZE_CLAIM message through the page's bridge sets RESULT_OK on the
        // page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The page's result is handed back to the leaderboard by hand, which is the step that
        // makes it open the claim screen.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, shadowOf(page).resultIntent)

        // Then the leaderboard opens the claim screen with the prize; the claim reaches the stand-in
        // and the success page shows the prize's name.
        val claimIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PrizeClaimActivity::class.java.name, claimIntent.component!!.className)
        val claim = AppStart.launch(PrizeClaimActivity::class.java, claimIntent).get() as PrizeClaimActivity
        // The claim screen sets RESULT_OK once the server has accepted the claim.
        AppStart.waitUntil("the claim") { shadowOf(claim).resultCode == Activity.RESULT_OK }
        // Exactly one claim is stored for the user, and it is for this match.
        assertEquals(listOf(match.id), server.store.prizeClaims.where { it.int("user_id") == me.id }.map { it.int("match_id") })
        AppStart.idle()
        val success = claim.supportFragmentManager.findFragmentByTag(PrizeClaimSuccessFragment::class.java.simpleName) as PrizeClaimSuccessFragment
        assertTrue(success.requireView().isShown)
        // The success text contains the prize name held in the leaderboard's view model state.
        assertTrue(success.requireView().findViewById<TextView>(R.id.desc)!!.text.contains(activity.viewModel.container.stateFlow.value.prize!!.prize!!))
        // Hands the claim screen's result back to the leaderboard, which then shows the prize as
        // claimed.
        shadowOf(activity).receiveResult(claimIntent, Activity.RESULT_OK, shadowOf(claim).resultIntent)
        AppStart.waitUntil("the prize shown claimed") { activity.binding.prizeAlreadyClaimedLayout.isShown }

        // A second claim of the prize is refused: the screen shows the error and closes without RESULT_OK.
        val again = AppStart.launch(PrizeClaimActivity::class.java, claimIntent).get() as PrizeClaimActivity
        // The second claim for the same prize is refused, and that screen finishes itself.
        AppStart.waitUntil("the refusal") { again.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(again.getString(R.string.validation_something_went_wrong)))
        // The refused claim adds no row, so the user still has one claim.
        assertEquals(1, server.store.prizeClaims.where { it.int("user_id") == me.id }.size)
    }
}
