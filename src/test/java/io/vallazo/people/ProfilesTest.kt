/*
 * Runs the profile features against an in-process backend that the shared base class starts before
 * each test. Each test either signs a seeded user in by writing tokens to SessionPrefs or goes
 * through the real login flow. It then drives a view model, an adapter or a screen launched under
 * Robolectric, and checks both what it emits or shows and what the backend's store now holds.
 * Orbit view models are observed through events, which gathers their side effects into a list that
 * the tests poll with until; LiveData results go through result. JUnit builds a new instance, and
 * with it a new BackendServer, for each test, so tests may change seeded rows in place.
 */
package io.vallazo.people

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.material.tabs.TabLayout
import androidx.viewpager2.widget.ViewPager2
import backend.Row
import io.vallazo.AppStart
import io.vallazo.ui.creator.CreatorProfileScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.user.edit.EditUserProfileScreen
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.BenefitsAdapter
import com.walletconnect.ItemAdapter
import com.walletconnect.ItemActionListener2
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.data.Like
import io.vallazo.ui.item.preview.data.Reaction
import io.vallazo.R
import io.vallazo.data.model.CreatorListModel
import io.vallazo.ui.user.edit.EditSocialInfoFragment
import org.robolectric.Robolectric
import backend.dbl
import backend.int
import backend.map
import backend.str
import backend.row
import backend.list
import io.vallazo.ui.user.preview.privateProfile.UnusedBenefitsViewAllFragment
import com.walletconnect.PrivateProfileLoaded
import com.walletconnect.PrivateProfileItemsLoaded
import com.walletconnect.UpdatedUserReaction
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.ui.user.edit.EditBasicInfoFragment
import com.walletconnect.UserInfoErrorState
import com.walletconnect.UserInfoLoadedState
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.ui.creator.CreatorViewModel
import io.vallazo.ui.user.PrivateProfileViewModel
import io.vallazo.ui.user.PublicProfileViewModel
import io.vallazo.ui.user.UserViewModel
import io.vallazo.ui.user.repo.ProfileRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.vallazo.ui.imgly.ImageEditingScreenPESDK
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * U1 own profile, U2 profile picture, U3 edit profile, U4 public profile and U5 creator profile through the view
 * models their screens use, against the backend stand-in; and the error paths they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest : PeopleTestSupport() {
    /**
     * This is a getter, not a stored value, so each access gives the application Robolectric set
     * up for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new repository on each call, on an API service made from the base URL property that
     * startBackend sets, so it is only called inside a test body.
     */
    private fun repo() = ProfileRepo(context, logger, api().apiService)

    /**
     * Gathers every side effect of the Orbit container into a list. With the Unconfined
     * dispatcher, collection starts at once on the calling thread and is already waiting when the
     * test calls the view model next, so the first effect is not missed. The job is never
     * cancelled and keeps collecting for the rest of the test.
     */
    private fun <E : Any> events(host: org.orbitmvi.orbit.ContainerHost<*, E>): MutableList<E> {
        // The list is synchronized because effects can be added from another thread while the
        // test's wait loop reads it.
        val list = java.util.Collections.synchronizedList(ArrayList<E>())
        CoroutineScope(Dispatchers.Unconfined).launch { host.container.sideEffectFlow.collect { list += it } }
        return list
    }

    /**
     * Turns the pairs into the multipart map that editUser takes, one text part per field with the
     * multipart/form-data type. For example, form("bio" to "x") gives one entry "bio" whose body
     * is the bytes of "x".
     */
    private fun form(vararg fields: Pair<String, String>): HashMap<String, RequestBody> =
        HashMap(fields.associate { (k, v) -> k to v.toRequestBody("multipart/form-data".toMediaType()) })

    /** The dashboard's Profile tab tapped: the own profile, once it shows the user's name. */
    private fun ownProfile(dashboard: FragmentActivity, name: String): io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment {
        // Tapping menu_user makes the dashboard show the private profile fragment.
        dashboard.findViewById<android.view.View>(R.id.menu_user)!!.performClick()
        // singleOrNull gives null while no such fragment, or more than one, is attached, so the
        // wait only ends when exactly one shows the expected name.
        until("the own profile") {
            AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment>()
                .singleOrNull()?.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == name
        }
        // The fragment is looked up again after the wait; single fails the test if a second
        // instance has been attached since.
        return AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment>().single()
    }

    /** U1 from the start: logged in from the More tab, the Profile tab shows the user's name and bio and the created items. */
    @Test
    fun u1OwnProfileShowsTheSignedInUser() {
        // The session comes from the app's own login screens here, not from tokens written by
        // signIn.
        val dashboard = logInFromTheMoreTab(seeded("Ada Lovelace"))
        // The name the wait matches is the seeded display name, which ownProfile compares with
        // tvName.
        val profile = ownProfile(dashboard, "Ada Lovelace").requireView()
        // The seeded bio and a seeded created item are awaited together; visibleTexts scans the
        // whole dashboard, so the item name may show anywhere on it.
        until("the bio and the created items") {
            profile.findViewById<TextView>(R.id.tvDescription)!!.text.toString() == "Painter of engines." &&
                "Difference Engine" in AppStart.visibleTexts(dashboard)
        }
    }

    /** U1: the own profile's item tabs list the signed-in user's items by filter, and the user's collections come back. */
    @Test
    fun u1OwnProfileListsItemsByFilterAndTheUsersCollections() {
        // The first listing with a positive price; the !! fails the test if the seed has none.
        val listing = server.store.listings.first { it.dbl("price") > 0 }!!
        // The bought item's name, which is expected later as the only collected item.
        val bought = server.store.items[listing.int("item_id")]!!.str("name")
        // Records the sale straight in the store, paid by "card" at the listing's price, so the
        // buyer owns the item without going through checkout screens.
        server.store.completeSale(listing, seeded("Alan Turing"), "card", listing.dbl("price"))
        // Signed in only after the sale; the items are then read through the API with these
        // tokens.
        signIn(seeded("Alan Turing"))
        // Each call makes a new view model and event list, so the first event seen is the answer
        // to that one filter.
        fun itemsBy(filter: String): List<String?> {
            val viewModel = PrivateProfileViewModel(repo(), context)
            val events = events(viewModel)
            // Asks for page 1 under the given filter; the answer arrives as a
            // PrivateProfileItemsLoaded side effect.
            viewModel.fetchUserItems(1, true, filter)
            until("the $filter items") { events.isNotEmpty() }
            // The cast fails the test if an error effect arrives first instead of the loaded
            // items.
            return (events.first() as PrivateProfileItemsLoaded).items.map { (it as ItemV2ResponseModelFiltered).name }
        }
        // Under "collected" only the item bought above is expected, and under "created" only the
        // one seeded item this user made.
        assertEquals(listOf(bought), itemsBy("collected"))
        assertEquals(listOf("Final Whistle"), itemsBy("created"))

        // result observes the LiveData and returns its first value that is not LOADING; the call
        // asks for page 1 with 20 per page.
        @Suppress("UNCHECKED_CAST")
        val collections = result(UserViewModel(api()).getUserCollections(logger, 1, 20)).data as List<CollectionsListModel>
        // The returned names are the failure message, so a failing run shows what came back.
        assertTrue(collections.map { it.name }.toString(), "Match Day Moments" in collections.map { it.name })
        // A collection the test expects to belong to someone else must not show among this user's
        // collections.
        assertTrue(collections.none { it.name == "Analytical Sketches" })
    }

    /** U1: a like on an item of the own profile counts on the stand-in; sent as not liked it is taken back. */
    @Test
    fun u1ALikeFromTheProfileCounts() {
        // signIn returns the row, which is kept for its id.
        val alan = signIn(seeded("Alan Turing"))
        val item = server.store.items.first { it.str("name") == "Difference Engine" }!!.int("id")
        // The count is read before the like, so the check is relative and holds whatever likes the
        // seed gives the item.
        val before = server.store.likeCount(item)
        val viewModel = PrivateProfileViewModel(repo(), context)
        val events = events(viewModel)
        // true sends a like; the view model posts an UpdatedUserReaction once the request returns.
        viewModel.updateReaction(item, true)
        until("the like") { events.isNotEmpty() }
        // The effect itself is the failure message, so an error effect is printed.
        assertTrue(events.first().toString(), events.first() is UpdatedUserReaction)
        // Exactly one like is added: if the seed gave the item 2, the store must now show 3.
        assertEquals(before + 1, server.store.likeCount(item))
        // liked checks that the like is recorded against this user, not only counted.
        assertTrue(server.store.liked(item, alan.int("id")))
        // false takes the like back; no effect is awaited, and the store's count is polled until
        // it equals before again.
        viewModel.updateReaction(item, false)
        until("the like taken back") { server.store.likeCount(item) == before }
    }

    /**
     * U2 through PrivateProfileViewModel: a small file in the cache is uploaded as the profile
     * picture, and the bytes the backend stored must equal the file's.
     */
    @Test
    fun u2ANewProfilePictureIsUploaded() {
        val ada = signIn(seeded("Ada Lovelace"))
        // Eight fixed bytes are written to the cache; the test only compares them byte for byte
        // with what the server stored.
        val picture = java.io.File(context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        val viewModel = PrivateProfileViewModel(repo(), context)
        val events = events(viewModel)
        // The upload takes the file's path, not a File.
        viewModel.updateProfileImage(picture.path)
        until("the upload") { events.isNotEmpty() }
        // The exact success object is expected as the first effect; an error effect fails here.
        assertEquals(com.walletconnect.SetUserDisplayImageSuccess, events.first())
        // files is keyed by the relative URL the upload wrote into display_pic_url, so it is read
        // after the row has been updated; second holds the stored bytes.
        val stored = server.store.files[ada.str("display_pic_url")]!!
        assertEquals(picture.readBytes().toList(), stored.second.toList())
        // The uploading flag must already be cleared when the success effect has been posted.
        assertEquals(false, viewModel.currentState.isUploading)
    }

    /**
     * U2 on EditUserProfileScreen: a tap on the picture edits the picture and one on the cover the cover; each
     * editor export is compressed under the screen's limit, uploaded (PATCH iam/me/) and kept on screen.
     */
    @Test
    fun u2ANewPictureAndCoverAreUploadedFromTheEditScreen() {
        // Not signed in yet; the login flow below signs this user in.
        val ada = seeded("Ada Lovelace")
        // Opens the edit screen through the More tab's edit profile row.
        val screen = openFromTheMoreTab(logInFromTheMoreTab(ada), R.id.tvEditProfile) as EditUserProfileScreen
        // Waits until the screen has set up its pager before the images are tapped.
        until("the profile") { screen.binding.vpEditUser.adapter != null }
        // One round trip per image: tap it, choose the gallery option in the dialog it opens,
        // check that the image editor was started for a result, then hand back an exported file as
        // that result. The editor itself never runs.
        fun edit(view: android.view.View, name: String, seed: Int): ByteArray {
            view.performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvGallery)!!.performClick()
            val editor = shadowOf(screen).nextStartedActivityForResult
            assertEquals(ImageEditingScreenPESDK::class.java.name, editor.intent.component?.className)
            // The bytes come from a Random with a fixed seed, so the picture (seed 1) and the
            // cover (seed 2) differ and each upload can be told apart in the store.
            val export = java.io.File(screen.cacheDir, name).apply { writeBytes(kotlin.random.Random(seed).nextBytes(64 * 1024)) }
            // RESULT_OK with a file_path extra is the result the screen reads as the editor's
            // export.
            shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("file_path", export.absolutePath))
            // Read back after the screen has handled the result, so the expected bytes are
            // whatever the file holds at that point.
            return export.readBytes()
        }
        val picture = edit(screen.binding.ivUserProfileImage, "imgly_final_photo_1.png", 1)
        // Polled because the upload is not done when receiveResult returns; comparing content
        // means an older file at the same key cannot pass.
        until("the picture uploaded") { server.store.files[ada.str("display_pic_url")]?.second?.contentEquals(picture) == true }
        // The screen's displayImagePath must hold the same bytes as the uploaded picture.
        assertArrayEquals(picture, java.io.File(screen.displayImagePath).readBytes())
        // The cover goes the same way but lands under banner_rel_url.
        val cover = edit(screen.binding.ivUserProfileBgImage, "imgly_final_photo_2.png", 2)
        until("the cover uploaded") { server.store.files[ada.str("banner_rel_url")]?.second?.contentEquals(cover) == true }
        assertArrayEquals(cover, java.io.File(screen.coverImagePath).readBytes())
        // Checked again after the cover upload, so that upload must leave the picture as it was.
        assertArrayEquals(picture, server.store.files[ada.str("display_pic_url")]!!.second)
    }

    /**
     * U3 through UserViewModel.editUser: basic fields and social links are saved in two separate
     * requests. They are then read back from the user row and through the private profile view
     * model.
     */
    @Test
    fun u3EditProfileSavesBasicInfoAndSocialLinks() {
        val ada = signIn(seeded("Ada Lovelace"))
        val viewModel = UserViewModel(api())
        // The first request carries only the basic fields.
        val basic = viewModel.editUser(logger, form("display_name" to "Ada L.", "username" to "ada_l", "bio" to "Engines and looms."))
        assertEquals(Status.SUCCESS, result(basic).status)
        // The second carries only social fields, and the checks below need the first request's
        // values to survive it.
        val social = viewModel.editUser(logger, form("youtube" to "https://video.example/ada", "instagram" to ""))
        assertEquals(Status.SUCCESS, result(social).status)

        // ada is the store's own row, so these reads see what the server wrote without another
        // request.
        assertEquals("Ada L.", ada.str("display_name"))
        assertEquals("ada_l", ada.str("username"))
        assertEquals("Engines and looms.", ada.str("bio"))
        // Social links are kept as a nested map in the row.
        assertEquals("https://video.example/ada", (ada["social_links"] as Map<*, *>)["youtube"])

        // Shown again: the own profile loads the saved values.
        val profile = PrivateProfileViewModel(repo(), context)
        val events = events(profile)
        profile.fetchUserInfo(true)
        until("the profile") { events.isNotEmpty() }
        // The cast fails the test if an error effect arrives before PrivateProfileLoaded.
        val user = (events.first() as PrivateProfileLoaded).user
        assertEquals("Ada L.", user.display_name)
        assertEquals("Engines and looms.", user.bio)
        assertEquals("https://video.example/ada", user.social_links?.youtube)
    }

    /**
     * U3 on EditBasicInfoFragment, given the profile's values as EditUserProfileScreen gives them: the code
     * has no required-field error; a cleared name is left out of the request, so the old name stays while
     * the other fields are saved and the screen closes as on success.
     */
    @Test
    fun u3AClearedNameIsLeftOutAndTheRestSaved() {
        // signIn writes the tokens that the fragment's save request uses.
        val ada = signIn(seeded("Ada Lovelace"))
        // A bare FragmentActivity hosts the fragment; the app theme is set before setup so the
        // fragment's layout can inflate.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val fragment = EditBasicInfoFragment().apply {
            // The profile's values go in under the argument keys the fragment reads, with an empty
            // number.
            arguments = Bundle().apply {
                putString("name", ada.str("display_name")); putString("email", ada.str("email")); putString("number", "")
                putString("username", ada.str("username")); putString("bio", ada.str("bio"))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // The name field starts with the stored name, given by the "name" argument.
        assertEquals("Ada Lovelace", view.findViewById<EditText>(R.id.tietName)!!.text.toString())
        // Whitespace only counts as a cleared name.
        view.findViewById<EditText>(R.id.tietName)!!.setText("   ")
        view.findViewById<EditText>(R.id.tietHandle)!!.setText("ada_l")
        // No error is shown for the cleared name; the activity finishing is the sign that the save
        // succeeded.
        view.findViewById<TextView>(R.id.tvUpdate)!!.performClick()
        until("the saved profile") { activity.isFinishing }
        // The old name remains because the cleared field was left out of the request, while the
        // new handle was saved.
        assertEquals("Ada Lovelace", ada.str("display_name"))
        assertEquals("ada_l", ada.str("username"))
    }

    /**
     * U3: a username that another user already holds is refused. The server's message reaches the
     * LiveData result as a FAILURE, and the user's own username stays as seeded.
     */
    @Test
    fun u3ATakenUsernameIsRefusedWithTheServersMessage() {
        signIn(seeded("Ada Lovelace"))
        val taken = "turing"
        // Setting the other user's row directly makes the name taken without a request.
        seeded("Alan Turing")["username"] = taken
        val edit = result(UserViewModel(api()).editUser(logger, form("username" to taken)))
        assertEquals(Status.FAILURE, edit.status)
        // contains rather than equals, since the result's message may carry more than the server's
        // text; it is also the failure message.
        assertTrue(edit.message, edit.message!!.contains("This username is taken."))
        // The seeded username must be unchanged by the refused edit.
        assertEquals("ada-lovelace", seeded("Ada Lovelace").str("username"))
    }

    /**
     * U4: a signed-in user loads another user's public profile through PublicProfileViewModel; the
     * loaded state carries the creator model.
     */
    @Test
    fun u4PublicProfileShowsAnotherUser() {
        signIn(seeded("Alan Turing"))
        val ada = seeded("Ada Lovelace")
        val viewModel = PublicProfileViewModel(repo(), context)
        val events = events(viewModel)
        // The request uses the other user's id, not the signed-in user's.
        viewModel.fetchUserInfo(ada.int("id"))
        until("the profile") { events.isNotEmpty() }
        val creator = (events.first() as UserInfoLoadedState).creatorModel
        assertEquals("Ada Lovelace", creator.display_name)
        assertEquals("Painter of engines.", creator.bio)
        // Loading must be cleared by the time the loaded effect is posted.
        assertEquals(false, viewModel.currentState.isLoading)
    }

    /**
     * U4 error path: an id that no seeded user has, 9999, gives a UserInfoErrorState carrying the
     * server's message.
     */
    @Test
    fun u4AnUnknownUserShowsTheError() {
        val viewModel = PublicProfileViewModel(repo(), context)
        val events = events(viewModel)
        viewModel.fetchUserInfo(9999)
        until("the error") { events.isNotEmpty() }
        assertEquals("Creator not found.", (events.first() as UserInfoErrorState).message)
    }

    /**
     * U5 through CreatorViewModel, with nobody signed in: one creator and the creator's items.
     * Names are compared as a set, so their order does not matter.
     */
    @Test
    fun u5CreatorProfileShowsTheCreatorAndTheirItems() {
        val ada = seeded("Ada Lovelace")
        val viewModel = CreatorViewModel(api())
        // result waits until the creator request is no longer LOADING.
        val creator = result(viewModel.getCreator(logger, ada.int("id")))
        assertEquals("Ada Lovelace", (creator.data as io.vallazo.data.model.CreatorListModel).display_name)
        val items = result(viewModel.getCreatorItems(logger, ada.int("id"), 1, ""))
        @Suppress("UNCHECKED_CAST")
        val names = (items.data as List<CollectionItemsModel>).map { it.name }
        assertEquals(setOf("Difference Engine", "Punch Cards"), names.toSet())
    }

    /**
     * U3 on EditSocialInfoFragment: every link field is sent, trimmed, and one cleared with its
     * button is sent empty, which replaces the stored link.
     */
    @Test
    fun u3SocialLinksScreenSendsEveryLinkTrimmedAndAClearedOneEmpty() {
        val ada = signIn(seeded("Ada Lovelace"))
        // The stored link is set to match the fragment's argument, so clearing it has to overwrite
        // a real value.
        ada.map("social_links")["twitter"] = "https://x.example/ada"
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val fragment = EditSocialInfoFragment().apply {
            // The links arrive as a serializable SocialLinks under "item", with only twitter set.
            arguments = Bundle().apply { putSerializable("item", CreatorListModel.SocialLinks(twitter = "https://x.example/ada")) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("https://x.example/ada", view.findViewById<EditText>(R.id.tietTwitter)!!.text.toString())
        // The clear button empties the twitter field before saving.
        view.findViewById<TextView>(R.id.tvClearTwitter)!!.performClick()
        // Padded with spaces to check that the saved link is trimmed.
        view.findViewById<EditText>(R.id.tietInstagram)!!.setText("  https://photos.example/ada  ")
        view.findViewById<TextView>(R.id.tvUpdate)!!.performClick()
        until("the saved links") { activity.isFinishing }
        val links = ada["social_links"] as Map<*, *>
        assertEquals("https://photos.example/ada", links["instagram"])
        // The cleared link is stored as an empty string, not left at its old value.
        assertEquals("", links["twitter"])
        // A field that was never touched still arrives empty, which shows that every field is
        // sent.
        assertEquals("", links["social_other_1"])
    }

    /**
     * U1 on BenefitsAdapter, with no server involved: a card whose item has rewards reports its
     * first reward that is not consumed, and a card without rewards opens the item.
     */
    @Test
    fun u1AnUnusedBenefitOpensItsFirstOpenRewardOrElseTheItem() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        // Each listener call is logged as a string, in order, so one equality check covers which
        // method ran and with which values.
        val calls = ArrayList<String>()
        val listener = object : ItemActionListener2 {
            override fun onItemClicked(position: Int) { calls += "like $position" }
            override fun onItemSelected(position: Int, id: Int) { calls += "open $id" }
            override fun onItemClicked(id: Int, url: String?) { calls += "reward $id $url" }
        }
        // consumed null stands for a reward without the flag.
        fun reward(id: String, consumed: Boolean?) = Rewards(id = id, name = "Pass $id", icon = "/rewards/$id.png").apply { isConsumed = consumed }
        val withReward = ItemV2ResponseModelFiltered(id = 7, name = "Punch Cards", thumbnailRelUrl = "/items/7.png").apply {
            rewardsCount = 3
            // r1 is consumed and r2 has a null flag, so r3, the first with false, is expected; it
            // shows up as "reward 7 r3", with the item id and the reward id.
            rewards = arrayListOf(reward("r1", true), reward("r2", null), reward("r3", false))
        }
        // With rewardsCount 0 the card falls back to opening the item, logged as "open 8".
        val plain = ItemV2ResponseModelFiltered(id = 8, name = "Difference Engine", thumbnailRelUrl = "/items/8.png").apply { rewardsCount = 0 }
        val adapter = BenefitsAdapter(logger, true, arrayListOf(withReward, plain), listener)
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // For positions 0 and 1 a holder is created, bound and clicked at its root; holders are
        // never attached to the list, yet the click listeners set at bind still fire.
        for (i in 0..1) adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }.itemView.performClick()
        assertEquals(listOf("reward 7 r3", "open 8"), calls)
    }

    /** U1: an item card that showed a liked item's heart shows none once it holds an item without a like state. */
    @Test
    fun u1ARecycledItemCardShowsNoHeartForAnItemWithoutALikeState() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val listener = object : ItemActionListener2 {
            override fun onItemClicked(position: Int) {}
            override fun onItemSelected(position: Int, id: Int) {}
            override fun onItemClicked(id: Int, url: String?) {}
        }
        val liked = ItemV2ResponseModelFiltered(id = 7, name = "Punch Cards", thumbnailRelUrl = "/items/7.png").apply {
            rewardsCount = 0
            // The first item is liked by the user, so binding it shows the heart.
            reaction = Reaction(Like(count = 1, self = true))
        }
        val plain = ItemV2ResponseModelFiltered(id = 8, name = "Difference Engine", thumbnailRelUrl = "/items/8.png").apply { rewardsCount = 0 }
        val adapter = ItemAdapter(logger, arrayListOf(liked, plain), listener)
        val holder = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0)
        // One holder is bound twice, first to the liked item and then to the plain one, as a
        // recycled card would be.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // The heart must be GONE after the second bind, not left over from the first.
        assertEquals(android.view.View.GONE, holder.itemView.findViewById<android.widget.ImageView>(R.id.ivLike)!!.visibility)
    }

    /**
     * U3 from the start: the own profile's edit action opens EditUserProfileScreen; a bio edited on the basic info
     * page is saved with the username sent back as it is, and the profile shows it when the screen closes.
     */
    @Test
    fun u3ABioEditedOnTheScreenIsSavedWithTheUsernameUnchanged() {
        val ada = seeded("Ada Lovelace")
        val dashboard = logInFromTheMoreTab(ada)
        val profile = ownProfile(dashboard, "Ada Lovelace").requireView()
        // The edit action is the first child of action_item_layout.
        profile.findViewById<android.view.ViewGroup>(R.id.action_item_layout)!!.getChildAt(0).performClick()
        AppStart.idle()
        // The last intent the dashboard started is the one the tap opened.
        val intent = AppStart.startedIntents(dashboard).last()
        assertEquals(EditUserProfileScreen::class.java.name, intent.component?.className)
        // The screen is launched by hand with the captured intent, since the test has to build
        // each started activity itself.
        val screen = AppStart.launch(EditUserProfileScreen::class.java, intent).get()
        // The handle field showing the stored username means the basic info page has its values.
        until("the basic info page") { screen.findViewById<EditText>(R.id.tietHandle)?.text?.toString() == ada.str("username") }
        screen.findViewById<EditText>(R.id.desc_content)!!.setText("Engines, looms and poems.")
        screen.findViewById<TextView>(R.id.tvUpdate)!!.performClick()
        until("the saved bio") { ada.str("bio") == "Engines, looms and poems." }
        // The username went back unchanged alongside the new bio.
        assertEquals("ada-lovelace", ada.str("username"))
        until("the edit screen closing") { screen.isFinishing }
        // The edit screen's result is passed to the dashboard by hand, after which the profile
        // must show the new bio.
        shadowOf(dashboard).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        until("the new bio on the profile") { profile.findViewById<TextView>(R.id.tvDescription)!!.text.toString() == "Engines, looms and poems." }
    }

    /** U3: both pages of the edit screen have a labelled update button, and the toolbar's back button closes the screen. */
    @Test
    fun u3TheEditPagesUpdateButtonsAreLabelledAndBackCloses() {
        signIn(seeded("Ada Lovelace"))
        // Launched without extras, so it opens on its first page.
        val screen = AppStart.launch(EditUserProfileScreen::class.java).get() as EditUserProfileScreen
        tabTitles(screen, R.id.tabsEditUser, R.id.vpEditUser)
        // Moving to page 1 without animation makes the pager build the second page as well.
        screen.binding.vpEditUser.setCurrentItem(1, false)
        fun pages() = AppStart.fragments(screen.supportFragmentManager).filter { it is EditBasicInfoFragment || it is EditSocialInfoFragment }
        until("both pages") {
            // The window is measured and laid out on each poll, since ViewPager2 only creates
            // pages during layout and nothing else runs layout here.
            screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            pages().size == 2
        }
        // Both pages' update buttons must carry the edit_user_update string.
        for (page in pages()) assertEquals(screen.getString(R.string.edit_user_update), page.requireView().findViewById<TextView>(R.id.tvUpdate)!!.text.toString())
        val toolbar = screen.binding.tbEditUser
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }.performClick()
        assertTrue(screen.isFinishing)
    }

    /** U1: the own profile's social links row ends in a labelled chip that opens the edit screen on its social links page. */
    @Test
    fun u1TheAddSocialLinksChipIsLabelledAndOpensTheSocialLinksPage() {
        signIn(seeded("Ada Lovelace"))
        // Launched straight away, with the session written by signIn.
        val dashboard = AppStart.launch(DashboardScreenActivity::class.java).get() as DashboardScreenActivity
        // Tab index 3 is the profile tab.
        dashboard.selectTab(3)
        // A single entry is awaited, which the test expects to be the add chip.
        until("the social links row") { dashboard.findViewById<RecyclerView>(R.id.rvUserSocial)?.adapter?.itemCount == 1 }
        val list = dashboard.findViewById<RecyclerView>(R.id.rvUserSocial)!!
        // Measuring and laying out the list makes it create a holder for position 0.
        list.measure(exactly(1080), exactly(200))
        list.layout(0, 0, 1080, 200)
        val chip = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvUserSocial)!!
        assertEquals(android.view.View.VISIBLE, chip.visibility)
        assertEquals(dashboard.getString(R.string.private_profile_add_social_links), chip.text.toString())
        chip.performClick()
        val edit = AppStart.startedIntents(dashboard).last()
        assertEquals(EditUserProfileScreen::class.java.name, edit.component?.className)
        // A true "position" extra is what the next test passes to open the screen on its social
        // links page.
        assertEquals(true, edit.getBooleanExtra("position", false))
    }

    /** U3: the social links page (the edit screen as the profile opens it) labels a link's clear button, which empties the link. */
    @Test
    fun u3TheSocialLinksPageLabelsItsClearButtonsAndOneClearsItsLink() {
        // signIn returns the row, so the twitter link is written into the signed-in user's own
        // row.
        signIn(seeded("Ada Lovelace")).map("social_links")["twitter"] = "https://x.example/ada"
        val screen = AppStart.launch(EditUserProfileScreen::class.java, Intent(context, EditUserProfileScreen::class.java).putExtra("position", true)).get()
        // Polled every 100 ms, measuring and laying out each time so the pager's social links page
        // gets created and bound.
        AppStart.waitUntil("the social links page", step = java.time.Duration.ofMillis(100)) {
            screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            screen.findViewById<EditText>(R.id.tietTwitter)?.text?.toString() == "https://x.example/ada"
        }
        val clear = screen.findViewById<TextView>(R.id.tvClearTwitter)!!
        // The clear button's label must read "Clear".
        assertEquals("Clear", clear.text.toString())
        clear.performClick()
        assertEquals("", screen.findViewById<EditText>(R.id.tietTwitter)!!.text.toString())
        // Once the link is emptied, the clear button hides.
        assertEquals(android.view.View.GONE, clear.visibility)
    }

    /** U1: the own profile's unused benefits row has a labelled "view all" that opens the list of unused benefits. */
    @Test
    fun u1UnusedBenefitsViewAllIsLabelledAndOpensTheList() {
        signIn(seeded("Ada Lovelace"))
        // Adds a link reward that is not consumed to a seeded item, so the unused benefits row has
        // something to show; its icon comes from the store's placeholder helper.
        server.store.items.first { it.str("name") == "Punch Cards" }!!.list("rewards").add(row("id" to "r1", "type" to "link", "name" to "Wallpaper", "url" to "",
            "icon" to backend.Store.placeholder("reward Wallpaper"), "is_consumed" to false))
        val dashboard = AppStart.launch(DashboardScreenActivity::class.java).get() as DashboardScreenActivity
        dashboard.selectTab(3)
        // The row is only made visible once benefits have loaded.
        until("the unused benefits") { dashboard.findViewById<android.view.View>(R.id.rlUnusedBenefits)?.visibility == android.view.View.VISIBLE }
        val viewAll = dashboard.findViewById<TextView>(R.id.tvViewAll)!!
        assertEquals("View all", viewAll.text.toString())
        viewAll.performClick()
        until("the list of unused benefits") {
            // Layout is forced on each poll so the opened fragment's views get laid out.
            dashboard.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            // The item name is searched in the fragment's own views, so texts elsewhere on the
            // dashboard do not count.
            AppStart.fragments(dashboard.supportFragmentManager).filterIsInstance<UnusedBenefitsViewAllFragment>().singleOrNull()
                ?.let { "Punch Cards" in AppStart.texts(it.requireView()) } == true
        }
    }

    /**
     * Builds an EXACTLY MeasureSpec, so measure gives the view that exact size: exactly(1080)
     * makes it 1080 px wide.
     */
    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    /** Waits for the tabs of [tabsId], checks that its pager [pagerId] has one page per tab and returns the tabs' titles. */
    private fun tabTitles(activity: Activity, tabsId: Int, pagerId: Int): List<String> {
        // A missing TabLayout counts as 0 tabs, so the wait continues until the tabs exist.
        until("the tabs") { (activity.findViewById<TabLayout>(tabsId)?.tabCount ?: 0) > 0 }
        val tabs = activity.findViewById<TabLayout>(tabsId)!!
        // The pager's page count must equal the tab count, so no page lacks a tab.
        assertEquals(activity.findViewById<ViewPager2>(pagerId)!!.adapter!!.itemCount, tabs.tabCount)
        // Titles are read in tab order, so callers compare ordered lists.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** The dashboard's profile tab for [user], signed in: the tabs of its item pages. */
    private fun ownProfileTabs(user: Row): List<String> {
        // The session is written before launch, so the dashboard starts signed in.
        signIn(user)
        val dashboard = AppStart.launch(DashboardScreenActivity::class.java).get() as DashboardScreenActivity
        dashboard.selectTab(3)
        return tabTitles(dashboard, R.id.tlPrivateTabs, R.id.vpPrivateTabs)
    }

    /** U1: a creator's own profile (the dashboard's profile tab) has a titled tab for each of its six pages, drafts among them. */
    @Test
    fun u1ACreatorsOwnProfileHasATitledTabPerPage() {
        // The seeded creator gets six tabs, Drafts among them.
        assertEquals(listOf("On sale", "Created", "Drafts", "Past sale", "Purchased", "Favorites"), ownProfileTabs(seeded("Ada Lovelace")))
    }

    /** U1: a fan's own profile has its five pages in the fan's order, each tab titled. */
    @Test
    fun u1AFansOwnProfileHasATitledTabPerPage() {
        // A user made in the store, outside the seed, is expected to get the fan's order of five
        // tabs.
        val fan = server.store.newUser("Grace Hopper", "email", email = "grace@mail.example")
        assertEquals(listOf("Purchased", "Created", "On sale", "Past sale", "Favorites"), ownProfileTabs(fan))
    }

    /** U3: the edit profile screen shows the basic info and social links pages under their tabs. */
    @Test
    fun u3EditProfileHasATabForBasicInfoAndOneForSocialLinks() {
        signIn(seeded("Ada Lovelace"))
        val screen = AppStart.launch(EditUserProfileScreen::class.java).get()
        assertEquals(listOf("Basic info", "Social links"), tabTitles(screen, R.id.tabsEditUser, R.id.vpEditUser))
    }

    /**
     * U4 from the start: a creator's card in the home tab's "Top creators" row opens that user's public profile,
     * which shows the name, the bio and its one page, the created items, under a titled tab.
     */
    @Test
    fun u4PublicProfileHasATitledTabForTheCreatedItems() {
        com.walletconnect.SessionPrefs.setAccessToken("")
        val dashboard = AppStart.startApp()
        // Takes the intents the start already opened, so the last intent read later is the one
        // from the card's tap.
        AppStart.startedIntents(dashboard)
        val rows = dashboard.findViewById<RecyclerView>(R.id.rvHome)!!
        // Finds the home row titled "Top creators", then the first card in its inner list that
        // shows the name. Only laid-out children are searched, so this stays null until the row
        // has been bound.
        fun card(): android.view.View? = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvWidgetTitle)?.text?.toString() == "Top creators" }
            ?.findViewById<RecyclerView>(R.id.rvWidget)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Ada Lovelace" in AppStart.texts(it) } }
        // Allows 20 s instead of the default 10 s.
        until("Ada's card", 20_000) { card() != null }
        card()!!.performClick()
        AppStart.idle()
        val intent = AppStart.startedIntents(dashboard).last()
        assertEquals(PublicProfileActivity::class.java.name, intent.component?.className)
        val screen = AppStart.launch(PublicProfileActivity::class.java, intent).get()
        // The public profile has exactly one tab, Created.
        assertEquals(listOf("Created"), tabTitles(screen, R.id.tlPublicTabs, R.id.vpPublicTabs))
        until("the name and bio") { AppStart.visibleTexts(screen).containsAll(listOf("Ada Lovelace", "Painter of engines.")) }
    }

    /** U5: the creator profile shows its created, on-sale and collected pages, each under its tab. */
    @Test
    fun u5CreatorProfileHasATitledTabPerPage() {
        // creator_id names the creator whose profile the screen loads.
        val intent = Intent(context, CreatorProfileScreen::class.java).putExtra("creator_id", seeded("Ada Lovelace").int("id"))
        val screen = AppStart.launch(CreatorProfileScreen::class.java, intent).get()
        // Three tabs are expected, in this order.
        assertEquals(listOf("Created", "On sale", "Collected"), tabTitles(screen, R.id.tlCreatorTabs, R.id.creatorViewpager))
    }

    /** U5: the Created tab of a creator with more collections than one page lists each of them once as it is scrolled to its end. */
    @Test
    fun u5TheCreatedTabPagesThroughEachCollectionOnce() {
        val ada = seeded("Ada Lovelace")
        // 24 more collections, so together with the seeded ones the list is longer than the first
        // page of 20.
        repeat(24) { server.store.newCollection(ada, "Engine study ${it + 1}") }
        // The expected names are every collection of this creator except those with visibility 1.
        val expected = server.store.collections.all().filter { it.int("creator_id") == ada.int("id") && it.int("visibility") != 1 }.map { it.str("name") }
        val screen = AppStart.launch(CreatorProfileScreen::class.java, Intent(context, CreatorProfileScreen::class.java).putExtra("creator_id", ada.int("id"))).get()
        val created = AppStart.fragments((screen as FragmentActivity).supportFragmentManager).filterIsInstance<io.vallazo.ui.creator.CreatorCreatedFragment>().single()
        fun shown() = created.collections.map { (it as CollectionsListModel).name }
        // The first page holds exactly 20 collections.
        until("the first page") { shown().size == 20 }
        val list = created.binding.rvCreatorItemList
        // Laid out at 1080×2400 so the list has a height and can scroll.
        screen.window.decorView.let { it.measure(exactly(1080), exactly(2400)); it.layout(0, 0, 1080, 2400) }
        // A scroll far past the end reaches the last row, which is where the fragment asks for the
        // next page.
        list.scrollBy(0, 100_000)
        // >= lets extra entries also end the wait, so repeated collections are caught by the
        // comparison below.
        until("the second page") { shown().size >= expected.size }
        // Lets any further page request finish, so a load that repeats collections would show in
        // the list.
        AppStart.idle()
        // Sorted lists are compared, so order is free, but any duplicate or missing collection
        // fails.
        assertEquals(expected.sorted(), shown().sorted())
    }

    /** U5: a creator with no picture and an empty name gets the profile with a blank letter avatar. */
    @Test
    fun u5ACreatorWithNoPictureAndAnEmptyNameShowsTheProfile() {
        val ada = seeded("Ada Lovelace")
        // The name is emptied in the row before the screen loads it.
        ada["display_name"] = ""
        val screen = AppStart.launch(CreatorProfileScreen::class.java, Intent(context, CreatorProfileScreen::class.java).putExtra("creator_id", ada.int("id"))).get()
        // The avatar must get a drawable even though the creator has no picture.
        until("the avatar") { screen.findViewById<android.widget.ImageView>(R.id.ivCreatorProfileImage)!!.drawable != null }
        // The empty name is shown as it is.
        assertEquals("", screen.findViewById<TextView>(R.id.tvCreatorName)!!.text.toString())
    }

    /** U5: the creator profile's toolbar Share sends the creator's profile link. */
    @Test
    fun u5CreatorProfileSharesItsLink() {
        val id = seeded("Ada Lovelace").int("id")
        val screen = AppStart.launch(CreatorProfileScreen::class.java, Intent(context, CreatorProfileScreen::class.java).putExtra("creator_id", id)).get()
        // The share item comes from the toolbar's own menu.
        val menu = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tbCreatorProfile)!!.menu
        // performIdentifierAction runs the item as a tap would and returns true only if it was
        // handled.
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0))
        AppStart.idle()
        // The started intent wraps the actual share intent in EXTRA_INTENT.
        val shared = AppStart.startedIntents(screen).last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // endsWith allows text before the profile address, which is built from the creator's id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://www.profiles.example/profile/$id/"))
    }
}
