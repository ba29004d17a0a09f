/*
 * Builds one view model per call to get(), and the index fixed at construction picks the class.
 * Indices 0 to 46 each map to one class, and any other value throws AssertionError. Dependencies
 * come from two sources. One is appComponent, which supplies the context module and providers. The
 * other is repoModule, which supplies repository getters; some are static on
 * HiltViewModelComponents and some are instance methods. Every Context is read from a context
 * module and passed through ProvisionChecks.checkNotNull before use. A few models get a dependency
 * after construction, through a field or a setter, so it is not in place while their constructor
 * runs.
 */
package com.walletconnect;

import android.content.Context;

import io.vallazo.base.customview.tooltip.CoachMarkDialogViewModel;
import io.vallazo.base.mvi.integration.TestActivityViewModel;
import io.vallazo.creation.draft.DraftsFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.AiPromptInputFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ExploreGenerationsViewModel;
import io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivityViewModel;
import io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AvatarTemplateFragmentViewModel;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragmentViewModel;
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragmentViewModel;
import io.vallazo.creation.ui.creation_option_dialog.CreationTabFragmentViewModel;
import io.vallazo.creation.ui.variation.VariationActivityViewModel;
import io.vallazo.creation.ui.variation.VariationInputFragmentViewModel;
import io.vallazo.creation.ui.variation.VariationSelectionFragmentViewModel;
import io.vallazo.di.ApiService;
import io.vallazo.module.repo.db.AppDB;
import io.vallazo.repository.module_repo.CreationRepository;
import io.vallazo.ui.base.BaseRepo;
import io.vallazo.ui.base.ChatDescriptionBaseViewModel;
import io.vallazo.ui.dashboard.DashboardScreenActivityViewModel;
import io.vallazo.ui.dashboard.UserOnBoardingViewModel;
import io.vallazo.ui.dashboard.home.HomeScreenViewModel;
import io.vallazo.ui.dashboard.home.HomeViewModel;
import io.vallazo.ui.dashboard.home.repo.HomeRepo;
import io.vallazo.ui.gamification.contest.ContestActivityViewModel;
import io.vallazo.ui.gamification.contest.ContestQuizFragmentViewModel;
import io.vallazo.ui.gamification.contest.ContestTabFragmentViewModel;
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel;
import io.vallazo.ui.gamification.leaderboard.TopPlayersListActivityViewModel;
import io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsViewModel;
import io.vallazo.ui.gamification.prize_claim.PrizeClaimActivityViewModel;
import io.vallazo.ui.gamification.quiz.QuizWebViewActivityViewModel;
import io.vallazo.ui.gamification.repo.GamificationRepo;
import io.vallazo.ui.gamification.team_creation.TeamCreationActivityViewModel;
import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragmentViewModel;
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragmentViewModel;
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivityViewModel;
import io.vallazo.ui.item.create.CreateItemScreenViewModel;
import io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel;
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragmentViewModel;
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentViewModel;
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragmentViewModel;
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo;
import io.vallazo.ui.login.LoginViewModel;
import io.vallazo.ui.notification.NotificationCentreViewModel;
import io.vallazo.ui.notification.repo.NotificationRepo;
import io.vallazo.ui.search.RecentSearchViewModel;
import io.vallazo.ui.user.PrivateProfileViewModel;
import io.vallazo.ui.user.PublicProfileViewModel;
import io.vallazo.ui.user.repo.ProfileRepo;

/* Switching provider: builds the view model selected by its index. */
public final class AppComponentProvider implements Provider3 {
    /**
     * Supplies the context module plus providers for the api service, database, item draft repo,
     * search history and analytics logger; each provider result is cast from Object at the use
     * site.
     */
    public final AppComponent appComponent;
    /**
     * Source of repositories; its own appComponent is used by the cases that build a HomeRepo or
     * NotificationRepo and for the logger injected in cases 1 to 3.
     */
    public final HiltViewModelComponents repoModule;
    /**
     * Selects the branch in get(); it is final, so one provider instance yields the same view
     * model class on every call.
     */
    public final int index;

    /**
     * The index is not checked here, so an out-of-range value only fails later, when get() is
     * called.
     */
    public AppComponentProvider(AppComponent appComponent, HiltViewModelComponents repoModule, int index) {
        this.appComponent = appComponent;
        this.repoModule = repoModule;
        this.index = index;
    }

    /**
     * Every case creates its object with new, so two calls return two separate view models;
     * whether their dependencies are shared depends on the providers and getters behind them.
     */
    @Override
    public final Object get() {
        // Case numbers follow the alphabetical order of the simple class names, e.g. 0 is
        // AiAvatarFragmentViewModel and 46 is VariationSelectionFragmentViewModel.
        switch (index) {
            case 0:
                {
                    // The context is read straight from the context module field on each call and
                    // checked before use; the same two steps recur in every case that needs a
                    // Context.
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // The settings store comes from a static getter that takes repoModule as its
                    // argument, unlike getCreationRepo, which is an instance method on repoModule.
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    return new AiAvatarFragmentViewModel(context, settingsStore);
                }
            case 1:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    AiAvatarGenerationFragmentViewModel model = new AiAvatarGenerationFragmentViewModel(context, settingsStore, creationRepository);
                    // The logger is assigned to a public field after the constructor returns, so
                    // the constructor body runs before it is set; it is taken from repoModule's
                    // appComponent, not from this.appComponent.
                    model.iAnalyticsLogger = (AnalyticsLogger) repoModule.appComponent.analyticsLoggerProvider.get();
                    return model;
                }
            case 2:
                {
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    AiAvatarPromptInputFragmentViewModel model = new AiAvatarPromptInputFragmentViewModel(context, settingsStore, creationRepository);
                    // Same post-construction logger assignment as case 1; dependencies are fetched
                    // before the context here, but the constructor still takes context, settings
                    // store, repository in that order.
                    model.iAnalyticsLogger = (AnalyticsLogger) repoModule.appComponent.analyticsLoggerProvider.get();
                    return model;
                }
            case 3:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    AiImageGenerationFragmentViewModel model = new AiImageGenerationFragmentViewModel(context, settingsStore, creationRepository);
                    // Third model in a row that receives the analytics logger by field assignment
                    // rather than through its constructor.
                    model.iAnalyticsLogger = (AnalyticsLogger) repoModule.appComponent.analyticsLoggerProvider.get();
                    return model;
                }
            case 4:
                {
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    // Argument order differs from the neighbouring cases: repository first, then
                    // settings store, and no context at all.
                    return new AiPromptInputFragmentViewModel(creationRepository, settingsStore);
                }
            case 5:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    return new AiToImageDialogFragmentViewModel(context, settingsStore);
                }
            case 6:
                // The creation repository is the only dependency and is fetched inline.
                return new AvatarTemplateFragmentViewModel(repoModule.getCreationRepo());
            case 7:
                // The base repo comes from a static HiltViewModelComponents getter taking
                // repoModule.
                return new ChatDescriptionBaseViewModel(HiltViewModelComponents.getBaseRepo(repoModule));
            case 8:
                // The database provider's result is cast to AppDB; a provider returning another
                // type would fail right here with ClassCastException.
                return new CoachMarkDialogViewModel((AppDB) appComponent.appDatabaseProvider.get());
            case 9:
                {
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    AppDB db = (AppDB) appComponent.appDatabaseProvider.get();
                    // The constructor takes repo, context, database, which is not the order the
                    // values were fetched in above.
                    return new ContestActivityViewModel(gamificationRepo, context, db);
                }
            case 10:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    BaseRepo baseRepo = HiltViewModelComponents.getBaseRepo(repoModule);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    // Four dependencies: context, gamification repo, base repo, and the api
                    // service from appComponent's provider.
                    return new ContestQuizFragmentViewModel(context, gamificationRepo, baseRepo, apiService);
                }
            case 11:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    BaseRepo baseRepo = HiltViewModelComponents.getBaseRepo(repoModule);
                    AppDB db = (AppDB) appComponent.appDatabaseProvider.get();
                    // Same shape as case 10, but with the database in place of the api service.
                    return new ContestTabFragmentViewModel(context, gamificationRepo, baseRepo, db);
                }
            case 12:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // The item draft repo comes from appComponent's provider rather than from
                    // repoModule; cases 12, 13, 14, 16 and 27 use it.
                    ItemDraftRepo itemDraftRepo = (ItemDraftRepo) appComponent.itemDraftRepoProvider.get();
                    return new CreateItemScreenViewModel(context, itemDraftRepo);
                }
            case 13:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ItemDraftRepo itemDraftRepo = (ItemDraftRepo) appComponent.itemDraftRepoProvider.get();
                    return new CreationEntryOptionsDialogFragmentViewModel(context, itemDraftRepo);
                }
            case 14:
                {
                    ItemDraftRepo itemDraftRepo = (ItemDraftRepo) appComponent.itemDraftRepoProvider.get();
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // The context is fetched after the repo here but still passed as the first
                    // argument.
                    return new CreationTabFragmentViewModel(context, itemDraftRepo);
                }
            case 15:
                {
                    BaseRepo baseRepo = HiltViewModelComponents.getBaseRepo(repoModule);
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    // Combines the base repo and the creation repository; no context is needed.
                    return new DashboardScreenActivityViewModel(baseRepo, creationRepository);
                }
            case 16:
                // Built from the item draft repo alone.
                return new DraftsFragmentViewModel((ItemDraftRepo) appComponent.itemDraftRepoProvider.get());
            case 17:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    // Takes context and gamification repo, like cases 37 and 39.
                    return new EditParticipantsViewModel(context, gamificationRepo);
                }
            case 18:
                return new ExploreGenerationsViewModel(repoModule.getCreationRepo());
            case 19:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Needs only the context.
                    return new ExplorePageFullScreenFragmentViewModel(context);
                }
            case 20:
                // The api service provider result is cast inline and is the model's only
                // dependency.
                return new HomeScreenViewModel((ApiService) appComponent.apiServiceProvider.get());
            case 21:
                {
                    // A new HomeRepo is built on every call. It uses repoModule's appComponent,
                    // its own context check and the second api service provider. Only then is the
                    // view model's own context read from this.appComponent.
                    AppComponent component = repoModule.appComponent;
                    Context repoContext = component.contextModule.context;
                    ProvisionChecks.checkNotNull(repoContext);
                    SecondaryApiService secondaryApiService = (SecondaryApiService) component.apiService2Provider.get();
                    HomeRepo homeRepo = new HomeRepo(repoContext, secondaryApiService);
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    // The view model receives both the freshly built home repo and the primary api
                    // service.
                    return new HomeViewModel(homeRepo, context, apiService);
                }
            case 22:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    // The item repo comes from a static getter; cases 22, 23 and 24 all use it.
                    DigitalGoodsItemRepo itemRepo = HiltViewModelComponents.getDigitalGoodsItemRepo(repoModule);
                    return new ItemPreviewV2BuyerFragmentViewModel(context, apiService, itemRepo);
                }
            case 23:
                // The screen-level preview takes only the item repo.
                return new ItemPreviewV2ScreenFragmentViewModel(HiltViewModelComponents.getDigitalGoodsItemRepo(repoModule));
            case 24:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    DigitalGoodsItemRepo itemRepo = HiltViewModelComponents.getDigitalGoodsItemRepo(repoModule);
                    // The seller preview takes the same three dependencies, in the same order, as
                    // the buyer preview in case 22.
                    ItemPreviewV2SellerFragmentViewModel model = new ItemPreviewV2SellerFragmentViewModel(context, apiService, itemRepo);
                    AnalyticsLogger analyticsLogger = (AnalyticsLogger) repoModule.appComponent.analyticsLoggerProvider.get();
                    return model;
                }
            case 25:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    AppDB db = (AppDB) appComponent.appDatabaseProvider.get();
                    BaseRepo baseRepo = HiltViewModelComponents.getBaseRepo(repoModule);
                    // Five dependencies, the most of any case here: context, gamification repo,
                    // api service, database and base repo.
                    return new LeaderBoardActivityViewModel(context, gamificationRepo, apiService, db, baseRepo);
                }
            case 26:
                {
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    // The creation repository is supplied through a setter after construction
                    // rather than through the constructor.
                    LoginViewModel model = new LoginViewModel(apiService);
                    model.setCreationRepo(repoModule.getCreationRepo());
                    return model;
                }
            case 27:
                {
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ItemDraftRepo itemDraftRepo = (ItemDraftRepo) appComponent.itemDraftRepoProvider.get();
                    // The constructor order is repository, context, draft repo.
                    return new MidImglyPageActivityViewModel(creationRepository, context, itemDraftRepo);
                }
            case 28:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Needs only the context.
                    return new NftPassFragmentViewModel(context);
                }
            case 29:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Like case 21, a new NotificationRepo is built per call from repoModule's
                    // appComponent, this time also using the session prefs provider; the view
                    // model's context still comes from this.appComponent.
                    AppComponent component = repoModule.appComponent;
                    Context repoContext = component.contextModule.context;
                    ProvisionChecks.checkNotNull(repoContext);
                    SecondaryApiService secondaryApiService = (SecondaryApiService) component.apiService2Provider.get();
                    SessionPrefs sessionPrefs = (SessionPrefs) component.sessionPrefsProvider.get();
                    NotificationRepo notificationRepo = new NotificationRepo(repoContext, secondaryApiService, sessionPrefs);
                    return new NotificationCentreViewModel(context, notificationRepo);
                }
            case 30:
                {
                    ProfileRepo profileRepo = HiltViewModelComponents.getProfileRepo(repoModule);
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Private and public profile models take the same profile repo and context, in
                    // the same order.
                    return new PrivateProfileViewModel(profileRepo, context);
                }
            case 31:
                // No dependencies; cases 31, 41, 43 and 45 use no-argument constructors.
                return new PrizeClaimActivityViewModel();
            case 32:
                {
                    ProfileRepo profileRepo = HiltViewModelComponents.getProfileRepo(repoModule);
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    return new PublicProfileViewModel(profileRepo, context);
                }
            case 33:
                // The api service is this model's only dependency.
                return new QuizWebViewActivityViewModel((ApiService) appComponent.apiServiceProvider.get());
            case 34:
                {
                    // Search history comes from its own appComponent provider, which is used only
                    // in this case.
                    SearchHistoryRepo searchHistory = (SearchHistoryRepo) appComponent.searchHistoryProvider.get();
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    ApiService apiService = (ApiService) appComponent.apiServiceProvider.get();
                    return new RecentSearchViewModel(searchHistory, context, apiService);
                }
            case 35:
                {
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    // Cases 35 and 36 take the repository then the settings store, with no
                    // context.
                    return new RecentlyAiAvatarGeneratedFragmentViewModel(creationRepository, settingsStore);
                }
            case 36:
                {
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    return new RecentlyAiGenerationsFragmentViewModel(creationRepository, settingsStore);
                }
            case 37:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    return new TeamCreationActivityViewModel(context, gamificationRepo);
                }
            case 38:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    // Unlike cases 1 to 3, the logger here comes from this.appComponent and is
                    // passed through the constructor.
                    AnalyticsLogger analyticsLogger = (AnalyticsLogger) appComponent.analyticsLoggerProvider.get();
                    return new TeamDesignationSelectionFragmentViewModel(context, gamificationRepo, analyticsLogger);
                }
            case 39:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    GamificationRepo gamificationRepo = HiltViewModelComponents.getGamificationRepo(repoModule);
                    return new TeamDisplayActivityViewModel(context, gamificationRepo);
                }
            case 40:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    BaseRepo baseRepo = HiltViewModelComponents.getBaseRepo(repoModule);
                    // Team player selection uses the base repo rather than the gamification repo.
                    return new TeamPlayerSelectionFragmentViewModel(context, baseRepo);
                }
            case 41:
                return new TestActivityViewModel();
            case 42:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Needs only the context.
                    return new TopPlayersListActivityViewModel(context);
                }
            case 43:
                return new UserOnBoardingViewModel();
            case 44:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    // Needs only the context.
                    return new VariationActivityViewModel(context);
                }
            case 45:
                return new VariationInputFragmentViewModel();
            case 46:
                {
                    Context context = appComponent.contextModule.context;
                    ProvisionChecks.checkNotNull(context);
                    SettingsStore settingsStore = HiltViewModelComponents.getSettingsStore(repoModule);
                    CreationRepository creationRepository = repoModule.getCreationRepo();
                    // Last valid index; any value below 0 or above 46 falls to the default branch.
                    return new VariationSelectionFragmentViewModel(context, settingsStore, creationRepository);
                }
            default:
                // AssertionError is built from the index, so the failing value appears in the
                // error message.
                throw new AssertionError(index);
        }
    }
}
