/*
 * An activity-level dependency component that keeps the app component and retained component it
 * was built from and acts as the injector for every screen interface it lists. It has two factory
 * methods. createRequestQueue takes the Context from the app component's context module and builds
 * an AppRequestQueue around it. createViewModelFactory collects a fixed list of view-model class
 * names into an immutable set. It hands that set, with a ViewModelComponentBuilder over the same
 * two parent components, to a ViewModelKeysFactory. Both methods read the fields set by the
 * constructor, so the component needs real parents before either is called.
 */
package com.walletconnect;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One instance covers every injector interface listed here, so each of those screens can be given
 * this same object.
 */
public final class ActivityComponentImpl implements AiAvatarInjector, AiAvatarGenerationInjector, AiAvatarPromptInputInjector,
        AiImageGenerationInjector, AiPromptInputInjector, AiToImageDialogInjector, AvatarTemplateInjector,
        CoachMarkDialogInjector, ContestActivityInjector, ContestQuizInjector, ContestTabInjector, CreateItemScreenInjector,
        CreationEntryOptionsInjector, CreationTabInjector, DashboardScreenInjector, DraftsInjector, EditParticipantsInjector,
        ExploreGenerationsInjector, ExplorePageInjector, HomeScreenInjector, ItemPreviewBuyerInjector,
        ItemPreviewScreenInjector, ItemPreviewSellerInjector, LeaderBoardInjector, LoginInjector, MidImglyPageInjector,
        NftPassInjector, NotificationCentreInjector, PrivateProfileInjector, PrizeClaimInjector, PublicProfileInjector,
        QuizWebViewInjector, RecentSearchInjector, RecentAvatarsInjector, RecentGenerationsInjector, TeamCreationInjector,
        TeamDesignationInjector, TeamDisplayInjector, TeamPlayerSelectionInjector, TopPlayersListInjector,
        VariationInjector, VariationInputInjector {
    /**
     * Refers back to this very instance; field initializers run before the constructor body, so it
     * is set even while the constructor runs.
     */
    public final ActivityComponentImpl component = this;
    public final AppComponent appComponent;
    public final RetainedComponent retainedComponent;

    /**
     * Neither parent is checked here; a null app component only fails later, when a factory method
     * dereferences it.
     */
    public ActivityComponentImpl(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    public final AppRequestQueue createRequestQueue() {
        Context context = this.appComponent.contextModule.context;
        // The check runs before the queue is built, so a missing context is caught here and is
        // never passed into AppRequestQueue.
        ProvisionChecks.checkNotNull(context);
        return new AppRequestQueue(context);
    }

    public final ViewModelKeysFactory createViewModelFactory() {
        // Class names of the view models this component can create
        KeyListBuilder builder = new KeyListBuilder(null);
        builder.add("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.AiPromptInputFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ai_avatar.AvatarTemplateFragmentViewModel");
        builder.add("io.vallazo.ui.base.ChatDescriptionBaseViewModel");
        builder.add("io.vallazo.base.customview.tooltip.CoachMarkDialogViewModel");
        builder.add("io.vallazo.ui.gamification.contest.ContestActivityViewModel");
        builder.add("io.vallazo.ui.gamification.contest.ContestQuizFragmentViewModel");
        builder.add("io.vallazo.ui.gamification.contest.ContestTabFragmentViewModel");
        builder.add("io.vallazo.ui.item.create.CreateItemScreenViewModel");
        builder.add("io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragmentViewModel");
        builder.add("io.vallazo.creation.ui.creation_option_dialog.CreationTabFragmentViewModel");
        builder.add("io.vallazo.ui.dashboard.DashboardScreenActivityViewModel");
        builder.add("io.vallazo.creation.draft.DraftsFragmentViewModel");
        builder.add("io.vallazo.ui.gamification.private_contest.editParticipants.EditParticipantsViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ExploreGenerationsViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragmentViewModel");
        builder.add("io.vallazo.ui.dashboard.home.HomeScreenViewModel");
        builder.add("io.vallazo.ui.dashboard.home.HomeViewModel");
        builder.add("io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragmentViewModel");
        builder.add("io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel");
        builder.add("io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragmentViewModel");
        builder.add("io.vallazo.ui.gamification.leaderboard.LeaderBoardActivityViewModel");
        builder.add("io.vallazo.ui.login.LoginViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.MidImglyPageActivityViewModel");
        builder.add("io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragmentViewModel");
        builder.add("io.vallazo.ui.notification.NotificationCentreViewModel");
        builder.add("io.vallazo.ui.user.PrivateProfileViewModel");
        builder.add("io.vallazo.ui.gamification.prize_claim.PrizeClaimActivityViewModel");
        builder.add("io.vallazo.ui.user.PublicProfileViewModel");
        builder.add("io.vallazo.ui.gamification.quiz.QuizWebViewActivityViewModel");
        builder.add("io.vallazo.ui.search.RecentSearchViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragmentViewModel");
        builder.add("io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragmentViewModel");
        builder.add("io.vallazo.ui.gamification.team_creation.TeamCreationActivityViewModel");
        builder.add("io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragmentViewModel");
        builder.add("io.vallazo.ui.gamification.tem_display.TeamDisplayActivityViewModel");
        builder.add("io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragmentViewModel");
        builder.add("io.vallazo.base.mvi.integration.TestActivityViewModel");
        builder.add("io.vallazo.ui.gamification.leaderboard.TopPlayersListActivityViewModel");
        builder.add("io.vallazo.ui.dashboard.UserOnBoardingViewModel");
        builder.add("io.vallazo.creation.ui.variation.VariationActivityViewModel");
        builder.add("io.vallazo.creation.ui.variation.VariationInputFragmentViewModel");
        builder.add("io.vallazo.creation.ui.variation.VariationSelectionFragmentViewModel");
        ArrayList keys = builder.items;
        // Picks the smallest fitting immutable set. No names gives the empty set, one name gives a
        // singleton, and more are copied into a HashSet that drops duplicates and keeps no order.
        // With the 47 names added above, the third branch is taken and all 47 are copied.
        Set set = keys.isEmpty() ? Collections.emptySet()
                : keys.size() == 1 ? Collections.singleton(keys.get(0)) : Collections.unmodifiableSet(new HashSet<>(keys));
        // The view-model builder gets the same app and retained components as this activity
        // component, so view models draw on the same parent dependencies.
        ViewModelComponentBuilder componentBuilder = new ViewModelComponentBuilder(this.appComponent, retainedComponent);
        return new ViewModelKeysFactory(set, componentBuilder, 18);
    }
}
