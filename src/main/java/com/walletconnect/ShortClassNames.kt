/*
 * A typealias makes no new type, so a value typed by a short name can be passed where the readable
 * name is expected and back again, with no conversion and no wrapper.
 */
package com.walletconnect

// The short names that first-commit files in the build give to classes the tree or a library
// holds under a readable name (read off those files' lines beside the readable text that stood in
// for them); each alias is the class itself, so a call through it is the same call.

typealias yy3 = com.walletconnect.AdapterData
/**
 * Most aliases point into this package; the lines that point elsewhere are marked below.
 */
typealias v97 = com.walletconnect.AiGenerationAdapter
typealias rq1 = com.walletconnect.AppSettingsStore
typealias uy3 = com.walletconnect.BannerAdapterData
typealias le0 = com.walletconnect.BaseModuleHeaderLayoutBinding
/**
 * Points into the Play Billing library rather than this package: ei0 is BillingResult itself.
 */
typealias ei0 = com.android.billingclient.api.BillingResult
typealias p92 = com.walletconnect.BottomSheetOption
typealias ta2 = com.walletconnect.BottomSheetOptionData
typealias ky0 = com.walletconnect.ChatDescriptionRecyclerViewAdapter
typealias b31 = com.walletconnect.CoachMarkDao
typealias bi1 = com.walletconnect.ContestCardClickListener
typealias st1 = com.walletconnect.CountdownState
typealias rn0 = com.walletconnect.DraftDao
typealias oe2 = com.walletconnect.DraftProject
typealias cl2 = com.walletconnect.EditItemClickListener
typealias ol2 = com.walletconnect.EditParticipantViewState
/**
 * Points at the androidx FragmentActivity, so any activity built on it can be passed as mc3.
 */
typealias mc3 = androidx.fragment.app.FragmentActivity
/**
 * Points at a layout binding generated for the app's package, not at a class of this package.
 */
typealias pc3 = io.vallazo.databinding.FragmentCreatorItemsBinding
typealias cp3 = com.walletconnect.GlProgramShapeDraw
typealias op3 = com.walletconnect.GlTexture
typealias vy3 = com.walletconnect.HomeWidgetRootItem
typealias zg4 = com.walletconnect.ItemActionListener
typealias xy3 = com.walletconnect.ItemCardAdapterData2
typealias s04 = com.walletconnect.ItemDraftRepo
typealias pi4 = com.walletconnect.ItemPreviewV2ScreenViewState
typealias s65 = com.walletconnect.LayerTypeAnimatorListener
typealias w65 = com.walletconnect.LeaderBoardScreenViewSideEffect
typealias d75 = com.walletconnect.LeaderBoardScreenViewState
typealias as8 = com.walletconnect.LineStyle
typealias lt5 = com.walletconnect.MidImglyPageViewState
typealias s34 = com.walletconnect.ModelParcelCreator
typealias a96 = com.walletconnect.NotificationDao
typealias ss8 = com.walletconnect.PlainRow
typealias s57 = com.walletconnect.QuickEditClickListener
typealias ci1 = com.walletconnect.QuizCountdownTimer
typealias t97 = com.walletconnect.RecentAvatarGenerationsViewState
typealias ia7 = com.walletconnect.RecentSearchDao
typealias ka7 = com.walletconnect.RecentSearchEntity
typealias nz8 = com.walletconnect.RecipientDao
typealias qi7 = com.walletconnect.RenderRequest
/**
 * Keeps Resource's type parameter, so kl1<String> and Resource<String> are the same type; a bare
 * kl1 without an argument does not compile.
 */
typealias kl1<T> = com.walletconnect.Resource<T>
typealias x99 = com.walletconnect.ScreenClickListener2
typealias lb7 = com.walletconnect.ScreenRectPool
typealias qx5 = com.walletconnect.SettingsClickListener
/**
 * Generic in the same way: fn7<T> is SetupInitializer<T> for any T.
 */
typealias fn7<T> = com.walletconnect.SetupInitializer<T>
typealias ae4 = com.walletconnect.ShareContestClickListener
typealias ih8 = com.walletconnect.StateHandlerHolder
/**
 * Points into the photo editor library's state manager: yh8 is its StateObservable.
 */
typealias yh8 = ly.img.android.pesdk.backend.model.state.manager.StateObservable
typealias yb8 = com.walletconnect.SwitchClickListener
/**
 * Points at a view state in the app's team-creation screen package, outside this package.
 */
typealias up8 = io.vallazo.ui.gamification.team_creation.TeamCreationScreenViewState
typealias wp8 = com.walletconnect.TeamDesignationAdapter
typealias vp8 = com.walletconnect.TeamDesignationListItem
/**
 * Also from the team-creation package, like up8 above.
 */
typealias dq8 = io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionScreenViewState
typealias rq8 = com.walletconnect.TeamPlayerSelectionFragmentViewState
typealias lr8 = com.walletconnect.TestViewEvent
typealias nr8 = com.walletconnect.TestViewState
typealias ns8 = com.walletconnect.TextLine
typealias ne2 = com.walletconnect.TransactionDao
typealias t17 = com.walletconnect.UserInfoErrorState
typealias i81 = com.walletconnect.WalletConnectScanCallbacks
