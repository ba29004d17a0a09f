package com.walletconnect

// Obfuscated names of the listeners, adapters and dispatchers that the screens of app/ui build,
// read as the tree's readable classes.

/** hr1: the tab title binder of the pagers. */
typealias hr1 = TabTextBinder
/** yw2: the multi-type list adapter of the item grids. */
typealias yw2 = MultiViewTypeAdapter
/** b66: the click dispatcher (kind, target, payload). */
typealias b66 = ClickDispatcher
/** zv6: the private profile's click listener (fragment, kind). */
typealias zv6 = PrivateProfileClickListener
/** fy3: the home fragment's click listener (fragment, index). */
typealias fy3 = HomeFragmentClickListener
/** n51: the collection preview's action click listener. */
typealias n51 = CollectionActionClickListener
/** yr0: the mixed item adapter (social links, names). */
typealias yr0 = MixedItemAdapter
/** ca7: the fragments' pagination scroll listener. */
typealias ca7 = FragmentPaginationListener
/** sc6: the screens' back-press callback (screen, kind). */
typealias sc6 = BackNavigationCallback
/** ah9: the item list's view holder factory (host, kind). */
typealias ah9 = ViewHolderFactory
/** oa7: the recipient search screen's click listener (screen, action). */
typealias oa7 = RecipientSearchClickListener
/** hg7: the editor action router (owner, kind). */
typealias hg7 = EditorActionRouter
/** wa7: the search text watcher. */
typealias wa7 = SearchTextWatcher2
/** na7: the recipient search screen's drawable-click and result callbacks. */
typealias na7 = RecipientSearchCallbacks
/** oe4: the item list adapter of the search tabs. */
typealias oe4 = ItemAdapter
/** st7: the item search tab's item listener. */
typealias st7 = SearchItemsListener
/** hy3: the home fragment's broadcast receiver (fragment, kind). */
typealias hy3 = HomeFragmentReceiver
/** o51: the collection preview's scroll and activity-result listener. */
typealias o51 = CollectionPreviewScrollListener
/** s51: the collection preview's item listener. */
typealias s51 = CollectionPreviewItemListener
/** m51: the collection preview's manage-sheet click listener. */
typealias m51 = CollectionManageClickListener
/** b48: the adapter refresh task (target, case). */
typealias b48 = AdapterRefreshTask
/** zt7: the text change listener (target, type). */
typealias zt7 = TextChangeListener
/** zk2: the basic-info edit screen's click listener (fragment, kind). */
typealias zk2 = EditBasicInfoClickListener
/** cc2, dc2: the discovery screen's item click listener. */
typealias cc2 = DiscoveryItemClickListener
typealias dc2 = DiscoveryItemClickListener
/** ac2: the discovery screen's collection click listener. */
typealias ac2 = DiscoveryCollectionClickListener
/** oy2: the click dispatcher (owner, class id). */
typealias oy2 = OnClickDispatcher
/** wb2: the discovery screen's adapter refresh runnable (screen, adapter type). */
typealias wb2 = AdapterRefreshRunnable2
/** cy3: the home page's banner adapter. */
typealias cy3 = HomePageBannerAdapter
/** iy3: the home banners' deeplink handler (fragment). */
typealias iy3 = BannerDeeplinkHandler
/** jy3: the home creator list's tap listener (fragment). */
typealias jy3 = CreatorTapListener
/** ch9: the "view all" list's pager (fragment, layout manager, kind). */
typealias ch9 = ViewAllScrollListener
/** ja7: the "view all" list fragment. */
typealias ja7 = io.vallazo.ui.dashboard.home.ViewAllFragment
/** bw6: the private profile's benefits listener (fragment). */
typealias bw6 = PrivateProfileBenefitsListener
/** nb9: the view task runnable (target, task id). */
typealias nb9 = ViewTaskRunnable
/** uw: the shared UI action dispatcher (target, mode). */
typealias uw = UiActionDispatcher
/** rz8: the private profile's item tab fragment (g: newInstance by filter). */
typealias rz8 = io.vallazo.ui.user.preview.privateProfile.PrivateProfileItemsFragment
/** qa7: the recipient search's adapter refresh runnable (screen, kind). */
typealias qa7 = AdapterRefreshRunnable
/** ra2: the preview click listener (action, target, context, data). */
typealias ra2 = PreviewClickListener
/** ua7: the recipient search's result click listener (screen). */
typealias ua7 = RecipientClickListener
/** va7: the recipient search's social link listener (screen). */
typealias va7 = LinkClickListener

// The NFT pass sheet (NftPassFragment): its names for the item preview's card binders and listeners.
/** q92: the item preview's card binders (action handler, mapper). */
typealias q92 = SellerCardBinderDelegate
/** m92: the advanced information card binder (mapper, chain mode). */
typealias m92 = AdvancedInfoCardDelegate
/** zy: the name card's action handler; made without a fragment (the NFT pass) its card has no actions. */
typealias zy = SellerActionHandler
/** n41: the sale card's action handler; made without a fragment (the NFT pass) its card has no actions. */
typealias n41 = SellerActionHandler
/** a66: the NFT pass sheet's buy and claim button listener (sheet, item, context, action). */
typealias a66 = NftPassClickListener
/** c66: the host of an NFT pass sheet. */
typealias c66 = NftPassCallback

// Members of the home and discovery screens that their readable listeners and receivers call, through
// the public members added to those screens for them.
/** The home screen's binding (HomeFragmentReceiver expands its app bar). */
val io.vallazo.ui.dashboard.home.HomeFragment.binding: ae get() = homeBinding()

/** Opens the dashboard's own tab (CreatorTapListener, for the user's own creator card). */
fun io.vallazo.ui.dashboard.home.HomeFragment.openDashboardTab() = openOwnDashboardTab()

/** Likes or unlikes the item at [position] (DiscoveryItemClickListener). */
fun io.vallazo.ui.discovery.DiscoveryScreen.toggleLike(position: Int) = toggleItemLike(position)

/** kl: the listener of the screens' placeholder clicks (kind), NavigationClickListener. */
typealias kl = NavigationClickListener
