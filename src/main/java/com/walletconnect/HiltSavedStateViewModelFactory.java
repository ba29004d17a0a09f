/*
 * Builds view models on request by wiring the shared component builder with the request's extras
 * and a fresh closeables holder, obtaining a generated injector, and looking the requested class
 * up in a table of providers keyed by fully qualified class name. The provider found creates the
 * instance, and a closeable bound to the holder is attached to the view model's closeable set so
 * the holder's dispatchOnCleared runs with those closeables. An unknown class ends in an
 * IllegalStateException, with no fallback.
 */
package com.walletconnect;

import java.io.Closeable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Answers the factory base's three-argument create; one instance can serve many requests, but each
 * request rewrites state on the shared builder it holds.
 */
public final class HiltSavedStateViewModelFactory extends ViewModelFactoryBase {
    /**
     * Typed as the base holder but cast to ViewModelComponentBuilder in create, so any other
     * implementation fails with ClassCastException on first use.
     */
    public final SavedStateHolder components;

    public HiltSavedStateViewModelFactory(SavedStateHolder components) {
        this.components = components;
    }

    /**
     * Each call rebuilds the provider table from the injector's fields, so nothing is cached
     * between calls and the cost grows with the number of registered view models.
     */
    @Override
    public final ViewModelBase create(String key, Class modelClass, StateExtras extras) {
        // One holder per created view model; it is the same object handed to the builder below and
        // later reached through the view model's closeable set.
        ViewModelCloseables closeables = new ViewModelCloseables();
        ViewModelComponentBuilder viewModelComponentBuilder = (ViewModelComponentBuilder) components;
        // getClass() here only forces a NullPointerException when the builder or extras is null,
        // before any field is written.
        viewModelComponentBuilder.getClass();
        extras.getClass();
        // These writes go into the one shared builder, so the extras and closeables of this call
        // replace those left by any earlier call.
        viewModelComponentBuilder.extras = extras;
        viewModelComponentBuilder.closeables = closeables;
        // The injector is built from the builder's singleton and retained components, passed
        // through ViewUtils.getComponent as a SealedMarker and cast back; a result of another type
        // fails the cast here.
        App_GeneratedInjector app_GeneratedInjector = (App_GeneratedInjector) (SealedMarker) ViewUtils.getComponent(SealedMarker.class, new App_GeneratedInjector((SingletonComponentImpl) viewModelComponentBuilder.singletonComponent, (RetainedComponentImpl) viewModelComponentBuilder.retainedComponent));
        // Null check on the returned injector, again through getClass().
        app_GeneratedInjector.getClass();
        // Providers of every @HiltViewModel, keyed by the view model's class name
        MapHolder mapHolder = new MapHolder(0);
        // The injector field read for each key does not follow the key's name, so the pairing
        // exists only in these put calls; editing one line re-wires which provider builds that
        // view model.
        Holder aiAvatarProvider = app_GeneratedInjector.instances;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragmentViewModel", aiAvatarProvider);
        Holder connectActivity = app_GeneratedInjector.application;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragmentViewModel", connectActivity);
        Holder connectActivity2 = app_GeneratedInjector.instancesM2;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragmentViewModel", connectActivity2);
        Holder selectedAccount = app_GeneratedInjector.creationProgressState;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragmentViewModel", selectedAccount);
        Holder event = app_GeneratedInjector.playableUrl;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.AiPromptInputFragmentViewModel", event);
        Holder connectActivity3 = app_GeneratedInjector.bannerImage1xPreviewUrl;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragmentViewModel", connectActivity3);
        Holder homeViewModel = app_GeneratedInjector.avatarTemplateFragmentProvider;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ai_avatar.AvatarTemplateFragmentViewModel", homeViewModel);
        Holder itemTransactionViewModel = app_GeneratedInjector.provideManifest;
        mapHolder.map.put("io.vallazo.ui.base.ChatDescriptionBaseViewModel", itemTransactionViewModel);
        Holder detailsActivityViewModel = app_GeneratedInjector.data;
        mapHolder.map.put("io.vallazo.base.customview.tooltip.CoachMarkDialogViewModel", detailsActivityViewModel);
        Holder webViewBottomSheetViewModel = app_GeneratedInjector.leaderBoardRepositoryModule;
        mapHolder.map.put("io.vallazo.ui.gamification.contest.ContestActivityViewModel", webViewBottomSheetViewModel);
        Holder profileViewModel = app_GeneratedInjector.mainRepositoryImpl;
        mapHolder.map.put("io.vallazo.ui.gamification.contest.ContestQuizFragmentViewModel", profileViewModel);
        Holder feedbackModel = app_GeneratedInjector.popUpView;
        mapHolder.map.put("io.vallazo.ui.gamification.contest.ContestTabFragmentViewModel", feedbackModel);
        Holder connectActivity4 = app_GeneratedInjector.gamificationRepository;
        mapHolder.map.put("io.vallazo.ui.item.create.CreateItemScreenViewModel", connectActivity4);
        Holder creationOptionsDialogFragmentViewModel = app_GeneratedInjector.dao;
        mapHolder.map.put("io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragmentViewModel", creationOptionsDialogFragmentViewModel);
        Holder creationTabFragmentViewModel = app_GeneratedInjector.creationOptionsModule;
        mapHolder.map.put("io.vallazo.creation.ui.creation_option_dialog.CreationTabFragmentViewModel", creationTabFragmentViewModel);
        Holder bioAuthenticationViewModel = app_GeneratedInjector.myApp;
        mapHolder.map.put("io.vallazo.ui.dashboard.DashboardScreenActivityViewModel", bioAuthenticationViewModel);
        Holder value = app_GeneratedInjector.bottomSheetViewModel;
        mapHolder.map.put("io.vallazo.creation.draft.DraftsFragmentViewModel", value);
        Holder displayViewModel = app_GeneratedInjector.swipeStatusState;
        // Keys must equal what Class.getName() returns, package and case included, or the lookup
        // below misses and throws.
        mapHolder.map.put("io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsViewModel", displayViewModel);
        Holder keyboardViewModel = app_GeneratedInjector.imageGenerationModule;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ExploreGenerationsViewModel", keyboardViewModel);
        Holder bottomBarViewModel = app_GeneratedInjector.apiPageViewModel;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragmentViewModel", bottomBarViewModel);
        Holder itemDetailsScreenViewModel = app_GeneratedInjector.itemsRepositoryImpl;
        mapHolder.map.put("io.vallazo.ui.dashboard.home.HomeScreenViewModel", itemDetailsScreenViewModel);
        Holder value2 = app_GeneratedInjector.chatViewModel;
        mapHolder.map.put("io.vallazo.ui.dashboard.home.HomeViewModel", value2);
        Holder value3 = app_GeneratedInjector.updateStatusRepositoryImpl;
        mapHolder.map.put("io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragmentViewModel", value3);
        Holder postPageViewModel = app_GeneratedInjector.preferences;
        mapHolder.map.put("io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel", postPageViewModel);
        Holder value4 = app_GeneratedInjector.sdCommonPreferences;
        mapHolder.map.put("io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragmentViewModel", value4);
        Holder followersPageViewModel = app_GeneratedInjector.nftTypesUseCase;
        mapHolder.map.put("io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel", followersPageViewModel);
        Holder manageAssetsViewModel = app_GeneratedInjector.loadMoreImgPageUseCase;
        mapHolder.map.put("io.vallazo.ui.login.LoginViewModel", manageAssetsViewModel);
        Holder connectActivity5 = app_GeneratedInjector.midImageGenerationModule;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.MidImglyPageActivityViewModel", connectActivity5);
        Holder value5 = app_GeneratedInjector.nftShareImplModule;
        mapHolder.map.put("io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentViewModel", value5);
        Holder value6 = app_GeneratedInjector.nftService;
        mapHolder.map.put("io.vallazo.ui.notification.NotificationCentreViewModel", value6);
        Holder filesViewModel = app_GeneratedInjector.bottomSheetMenuFactory;
        mapHolder.map.put("io.vallazo.ui.user.PrivateProfileViewModel", filesViewModel);
        Holder settingsViewModel2 = app_GeneratedInjector.provideApolloClient;
        mapHolder.map.put("io.vallazo.ui.gamification.prize_claim.PrizeClaimActivityViewModel", settingsViewModel2);
        Holder value7 = app_GeneratedInjector.imageCreationAvatarFlow;
        mapHolder.map.put("io.vallazo.ui.user.PublicProfileViewModel", value7);
        Holder connectActivity6 = app_GeneratedInjector.quizWebViewProvider;
        mapHolder.map.put("io.vallazo.ui.gamification.quiz.QuizWebViewActivityViewModel", connectActivity6);
        Holder recentSearchViewModel = app_GeneratedInjector.searchImplModule;
        mapHolder.map.put("io.vallazo.ui.search.RecentSearchViewModel", recentSearchViewModel);
        Holder connectActivity7 = app_GeneratedInjector.avatarTemplateModule;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragmentViewModel", connectActivity7);
        Holder detailActivityViewModel = app_GeneratedInjector.downloadAssetUseCase;
        mapHolder.map.put("io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragmentViewModel", detailActivityViewModel);
        Holder connectActivity8 = app_GeneratedInjector.teamSaveRequestLocalStorage;
        mapHolder.map.put("io.vallazo.ui.gamification.team_creation.TeamCreationActivityViewModel", connectActivity8);
        Holder contestViewModel = app_GeneratedInjector.refreshConfigurationModule;
        mapHolder.map.put("io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragmentViewModel", contestViewModel);
        Holder connectActivity9 = app_GeneratedInjector.leaderBoardRepositoryImpl;
        mapHolder.map.put("io.vallazo.ui.gamification.tem_display.TeamDisplayActivityViewModel", connectActivity9);
        Holder confirmViewModel = app_GeneratedInjector.refreshAnalyticsManager;
        mapHolder.map.put("io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragmentViewModel", confirmViewModel);
        Holder signOutViewModel = app_GeneratedInjector.attributeProvider;
        // Adding a view model means adding one put with its provider field; a repeated key would
        // silently replace the earlier provider under Map.put.
        mapHolder.map.put("io.vallazo.base.mvi.integration.TestActivityViewModel", signOutViewModel);
        Holder mainActivityViewModel = app_GeneratedInjector.messageCountViewModel;
        mapHolder.map.put("io.vallazo.ui.gamification.leaderboard.TopPlayersListActivityViewModel", mainActivityViewModel);
        Holder profilePicViewModel = app_GeneratedInjector.provideUnityApiServiceProvider;
        mapHolder.map.put("io.vallazo.ui.dashboard.UserOnBoardingViewModel", profilePicViewModel);
        Holder value8 = app_GeneratedInjector.confirmActionUseCase;
        mapHolder.map.put("io.vallazo.creation.ui.variation.VariationActivityViewModel", value8);
        Holder viewModelFactory = app_GeneratedInjector.emailPasswordValidator;
        mapHolder.map.put("io.vallazo.creation.ui.variation.VariationInputFragmentViewModel", viewModelFactory);
        Holder notificationCentreViewModel = app_GeneratedInjector.moshi;
        mapHolder.map.put("io.vallazo.creation.ui.variation.VariationSelectionFragmentViewModel", notificationCentreViewModel);
        Map viewModelMap = mapHolder.map;
        // The emptiness test only picks which read-only view to read; both give null for an absent
        // name, which the check below turns into an exception, and a stored Holder that is not an
        // InstanceProvider fails the cast here.
        InstanceProvider provider = (InstanceProvider) (viewModelMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(viewModelMap)).get(modelClass.getName());
        if (provider == null) {
            // The message embeds modelClass through concatClassName between the two fixed text
            // parts.
            throw new IllegalStateException(StringHelpers.concatClassName(modelClass, new StringBuilder("Expected the @HiltViewModel-annotated class '"),
                    "' to be available in the multi-binding of @HiltViewModelMap but none was found."));
        }
        // The result is cast to ViewModelBase, so a provider returning anything else fails here
        // rather than at the caller.
        ViewModelBase viewModel = (ViewModelBase) provider.get();
        // Releases the retained lifecycle once the view model is cleared
        Closeable closeable = closeables::dispatchOnCleared;
        // When the view model has no closeable set, the closeable is never registered and nothing
        // in this method calls dispatchOnCleared for that holder.
        LinkedHashSet closeableSet = viewModel.closeableSet;
        if (closeableSet != null) {
            // Locks on the set itself, the monitor any other user of this set must also take for
            // the add to stay consistent.
            synchronized (closeableSet) {
                viewModel.closeableSet.add(closeable);
            }
        }
        // Returned with the closeable already attached, so the caller never registers it.
        return viewModel;
    }
}
