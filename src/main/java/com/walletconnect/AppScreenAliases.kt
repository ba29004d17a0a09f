package com.walletconnect

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import android.graphics.drawable.Drawable
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

// Obfuscated names that the screens of app/ui use, read as the tree's readable classes.

/** cb9: the session preferences (user id, name, image, token). */
typealias cb9 = SessionPrefs
/** qc9: the app preferences (locale, country, coach marks). */
typealias qc9 = PrefsHelper
/** mo: the analytics dispatcher, the app's analytics logger. */
typealias mo = AnalyticsDispatcher
/** kj9: the app's ViewModel factory over the API helper. */
typealias kj9 = ViewModelFactory2
/** wv: the API helper over the Retrofit service. */
typealias wv = ApiHelper
/** sk7: the Retrofit service factory. */
typealias sk7 = ApiServiceFactory
/** fv3: the base activity of the app's screens. */
typealias fv3 = BaseActivity
/** uc0: the base activity, as the screens' fragments cast their host. */
typealias uc0 = BaseActivity
/** ld0: the base fragment of the app's screens. */
typealias ld0 = BaseFragment
/** nv3: the base fragment of the dashboard tabs. */
typealias nv3 = BaseScreenFragment
/** ia2: the base of the app's bottom-sheet dialogs. */
typealias ia2 = DialogFragmentBase
/** c26: the progress dialog factory. */
typealias c26 = ProgressDialogs
/** bq3: the Glide image loader and its request options. */
typealias bq3 = ImageLoader
/** ke0: the binding of layout_progress_bar. */
typealias ke0 = ProgressBarBinding
/** ne0: the binding of the description blocks (edit box and suggestions). */
typealias ne0 = CollapsibleDescBinding
/** wp1: the binding of fragment_search_list. */
typealias wp1 = FragmentSearchListBinding
/** je0: the binding of an included placeholder (a tab shimmer): b is its root. */
typealias je0 = EmptyViewHolder
/** mj3: the binding of the match contest card. */
typealias mj3 = MatchContestCardBinding
/** ou2: the games event posted on the EventBus. */
typealias ou2 = GamesEvent
/** aj7: the status/data/message resource of the view models. */
typealias aj7<T> = Resource<T>
/** ez3: the fragments pager adapter. */
typealias ez3 = FragmentsPagerAdapter
/** ba2: the item helpers (price display, labels, sale kind, item preview). */
typealias ba2 = ItemHelper
/** ct8: the letter avatar builder. */
typealias ct8 = AvatarBuilder
/** ad0: the bottom-sheet dialog that reports its screen view. */
typealias ad0 = ScreenViewDialog
/** h56: the sealed result of an API call. */
typealias h56<T> = ApiResult<T>
/** g56: a successful API result; a is its data. */
typealias g56<T> = Success<T>
/** e56: a failed API result; a is its code, b its message. */
typealias e56 = ErrorResult
/** f56: the results every call shares (session expired, failure). */
typealias f56 = CommonResults
/** fz3: the home screens' view state. */
typealias fz3 = HomeViewState
/** sy3: the home screens' one-off events. */
typealias sy3 = ApiResult2
/** ow6: the private profile's view state. */
typealias ow6 = PrivateProfileViewState
/** nw6: the private profile's one-off events. */
typealias nw6 = io.vallazo.base.mvi.ViewEvent2
/** om0: the games timer defaults, in seconds. */
typealias om0 = GamificationTimerDefaults
/** bw3: the base fragment of the profile tabs. */
typealias bw3 = BaseScreenFragment
/** ow3: the base fragment of the search tabs. */
typealias ow3 = BaseScreenFragment
/** j57: the search query shared by the search tabs. */
typealias j57 = SearchQueryViewModel
/** zf5: the login success event of the EventBus. */
typealias zf5 = LoginSuccessEvent
/** c51: the collections list adapter (logger, list, click listener). */
typealias c51 = TransactionListAdapter
/** kw6: the private profile has been loaded; a is the user. */
typealias kw6 = PrivateProfileLoaded
/** fw6: a private profile request failed; a is the message. */
typealias fw6 = PrivateProfileError
/** hw6: the private profile's social links; a is the list. */
typealias hw6 = SocialLinksLoaded
/** mw6: the private profile's unused benefits; a is the list. */
typealias mw6 = UnusedBenefitsLoaded
/** jw6: the new profile picture has been saved. */
typealias jw6 = SetUserDisplayImageSuccess
/** ku2: the games event posted when the quiz page claimed a prize. */
typealias ku2 = QuizPrizeClaimedEvent
/** ju2: the games event posted when a team was saved. */
typealias ju2 = TeamSavedEvent
/** g05: the binding of an included shimmer layout. */
typealias g05 = ShimmerLayoutBinding

/**
 * pf3: the dialog result listener under the names its implementers override: t is the result,
 * w the cancel.
 */
interface pf3 : DialogResultListener {
    fun t(dialog: DialogFragmentBase, data: Any?, tag: String?)

    fun w(dialog: DialogFragmentBase)

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) = t(dialog, data, tag)

    override fun onDialogCancel(dialog: DialogFragmentBase) = w(dialog)
}

/** om5: preference and dialog helpers; A tells whether a stored string equals the given one, e sets a dialog's layout and returns a view of it. */
object om5 {
    @JvmStatic
    fun A(preferences: SharedPreferences, key: String, value: String): Boolean = preferences.getString(key, "") == value

    @JvmStatic
    fun e(dialog: android.app.Dialog, layoutId: Int, viewId: Int): View = PrefsUtils.inflateView(dialog, layoutId, viewId)

    /** q: [prefix], the current time in milliseconds and [suffix] (a time-stamped file name). */
    @JvmStatic
    fun q(prefix: StringBuilder, suffix: String): String = prefix.append(System.currentTimeMillis()).append(suffix).toString()
}

/** of: an androidx ActivityResultLauncher of intents; a is launch. */
class of(val launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) {
    fun a(intent: android.content.Intent) = launcher.launch(intent)
    fun launch(intent: android.content.Intent) = launcher.launch(intent)
}

/** se2: shows (B) or hides (w) a progress bar binding's root; the name is the binding path the caller checks. */
object se2 {
    @JvmStatic
    fun B(binding: ProgressBarBinding, name: String) = ViewUtils.show(binding.getRoot())

    @JvmStatic
    fun w(binding: ProgressBarBinding, name: String) = ViewUtils.hide(binding.getRoot())
}

/**
 * c16: an MVI screen under the names its implementers override: f shows a state, c acts on a
 * one-off event.
 */
interface c16<S : Any, E : Any> : MviView<S, E> {
    fun f(state: S)

    fun c(event: E)

    override fun handleViewState(viewState: S) = f(viewState)

    override fun handleSingleViewEvent(event: E) = c(event)
}

/** gw6: holds the private profile's logout event as a. */
object gw6 {
    @JvmField
    val a: PrivateProfileLogout = PrivateProfileLogout
}

/** wo9: the app database's entry point; g opens the shared database. */
object wo9 {
    @JvmStatic
    fun g(context: Context): io.vallazo.module.repo.db.AppDB = io.vallazo.module.repo.db.AppDB.getAppDatabase(context)
}

/** v02: the notification table of the app database. */
typealias v02 = NotificationDatabase

/** ny0: the description view model's side effect "new descriptions were added". */
typealias ny0 = io.vallazo.ui.base.ChatDescriptionViewSideEffect.PromptsUpdated

/** ly3: the home view model's API error event (a: the error body). */
typealias ly3 = APIError
/** my3: the home categories page event (a: the categories). */
typealias my3 = HomeCategoriesLoaded
/** ny3: the creators page event (a: the creators). */
typealias ny3 = CreatorsListLoaded
/** oy3: the items-with-filter page event (a: the items). */
typealias oy3 = ItemsWithFilterLoaded
/** ry3: the user's collections page event (a: the collections). */
typealias ry3 = UserCollectionsLoadedState
/** zk3: the differ-backed list adapter (items, row binder, click). */
typealias zk3<T, B> = ItemListAdapter<T, B>

/** qy3: holds the home view model's logout event as a. */
object qy3 {
    @JvmField
    val a: HomeLogoutEvent = HomeLogoutEvent
}

/** au3: a header action (icon, id). */
typealias au3 = io.vallazo.base.customview.HeaderActionItem
/** q99: the benefits list adapter over a page of items (the adapter's list takes null rows too). */
@Suppress("UNCHECKED_CAST")
fun q99(
    analyticsLogger: AnalyticsLogger,
    isPrivate: Boolean,
    dataList: ArrayList<io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered>,
    onItemClickListener: ItemActionListener2
): BenefitsAdapter = BenefitsAdapter(
    analyticsLogger,
    isPrivate,
    dataList as ArrayList<io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered?>,
    onItemClickListener
)

/** GlideNames: Glide under the short names the screens call: b is the request manager retriever. */
object GlideNames {
    @JvmStatic
    fun b(context: Context): com.bumptech.glide.manager.RequestManagerRetriever = Glide.get(context).requestManagerRetriever
}

/** u02: the recent recipients' store over the app database (a). */
class u02(@JvmField val a: io.vallazo.module.repo.db.AppDB)

/** tn0: a stored recent recipient (id, JSON data). */
typealias tn0 = RecipientEntity

/** wl7: Room's query pool; b acquires a query of [argumentCount] arguments. */
object wl7 {
    @JvmStatic
    fun b(argumentCount: Int, sql: String): androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(sql, argumentCount)
}

/** asb: Room's query helper; h runs a query on the database. */
object asb {
    @JvmStatic
    fun h(db: androidx.room.RoomDatabase, query: androidx.sqlite.db.SupportSQLiteQuery): android.database.Cursor = db.query(query, null)
}

// The NFT pass sheet (NftPassFragment) reads these names as the item preview's classes.
/** fl9: the state a screen shows. */
typealias fl9 = ViewState
/** m66: the NFT pass sheet's view state (b: the item, c: the rows, as the nft_pass package reads them). */
typealias m66 = NftPassScreenViewState
/** h66: a row of the NFT pass sheet's list. */
typealias h66 = ThumbnailData
/** g66: the thumbnail row (a: the item, b: show the certificate, c: slide to the NFT). */
typealias g66 = ThumbnailAdapterData
/** e66: the name and description row (a: the item). */
typealias e66 = ItemInfoAdapterData
/** f66: the sale row (a: the item). */
typealias f66 = BuyButtonAdapterData
/** d66: the advanced information row (a: the item). */
typealias d66 = DgAdvancedInformationCardData
/** aw1: what the thumbnail binder shows (item, show the certificate, slide to the NFT). */
typealias aw1 = ThumbnailAdapterData
/** t92: what the name and description card shows. */
typealias t92 = DgNameAndDescCardBinderData
/** x92: what the sale detail card shows. */
typealias x92 = DgSaleDetailBinderData
/** n92: what the advanced information card shows. */
typealias n92 = AdvancedInfoCardData
/** zv1: the thumbnail card binder (logger, mapper, tap target). */
typealias zv1 = DgThumbBinder
/** uz5: the list adapter that picks a card binder by view type. */
typealias uz5<T> = BinderRecyclerAdapter<T>
/** nk0: the space left under the last row of a list. */
typealias nk0 = io.vallazo.base.customview.recyclerview.BottomOffsetDecoration
/** j66: the tap target of the thumbnail card (fragment, kind). */
typealias j66 = FragmentTarget
/** zkb: the item screens' fixed labels; a is the NFT pass title. */
typealias zkb = ActionLabels

/** s88: a one-off event of a screen's view model (the NFT pass sheet's view model sends none). */
interface s88

/** ms1: the owner of the custom dialog cancel action (CustomCancelButtonOnClickAction); nothing calls into it. */
interface ms1

/** ChildViewFinder: androidx ViewBindings; find is findChildViewById. */
object ChildViewFinder {
    @JvmStatic
    fun find(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}

/** ItemChecks: verify fails on a null list entry (the layer list's null check). */
object ItemChecks {
    @JvmStatic
    fun verify(item: Any?) {
        requireNotNull(item)
    }
}

/**
 * inflate: inflates [layoutId] with [parent]'s context into [root] ([name] is the parameter the
 * caller checked, here "parent"), under the name the layer list's adapter calls on ViewBinder.
 */
fun ViewBinder.inflate(parent: android.view.ViewGroup, name: String, layoutId: Int, root: android.view.ViewGroup?, attachToRoot: Boolean): View =
    android.view.LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

// The AI avatar screens' pieces (render, click handling, prompt enhancement).

/** op1: the binding of the generation error block (creation_module_ai_generation_error_layout). */
typealias op1 = io.vallazo.databinding.CreationModuleAiGenerationErrorLayoutBinding
/** tk: the AI avatar prompt screen's state. */
typealias tk = AiAvatarInputState

/** qk: the AI avatar prompt screen's side effects without data; b: the prompt list grew (scroll it to its end). */
object qk {
    @JvmField
    val b: io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarInputSideEffect =
        io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarInputSideEffect.PromptsUpdated
}

/** d61: the kotlin list builders; d is arrayListOf of the given elements. */
object d61 {
    @JvmStatic
    fun <T> d(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)
}

/** i61: the kotlin list readers; w is last (throws on an empty list). */
object i61 {
    @JvmStatic
    fun <T> w(list: List<T>): T = list.last()
}

/** tz4: the coroutine builders; a is launch in [scope] on [context]. */
object tz4 {
    @JvmStatic
    fun a(
        scope: kotlinx.coroutines.CoroutineScope,
        context: kotlin.coroutines.CoroutineContext,
        block: suspend (kotlinx.coroutines.CoroutineScope) -> Unit
    ): kotlinx.coroutines.Job = scope.launch(context) { block(this) }
}

/** fp1: the AI generation events; b: "generate again" was tapped. */
object fp1 {
    @JvmField
    val b: io.vallazo.data.log.analytics.events.CreationEvents = io.vallazo.data.log.analytics.events.CreationEvents.AiRegenerate
}

/** to1: the AI generation events; b: a generated image was downloaded. */
object to1 {
    @JvmField
    val b: io.vallazo.data.log.analytics.events.CreationEvents = io.vallazo.data.log.analytics.events.CreationEvents.AiImageDownload
}
