/*
 * Builds the repositories that view models request. Its private accessors read the context from
 * the app component's context module and take the REST service and the analytics logger from that
 * component's providers. Every public getter calls these accessors and constructs a new repository
 * on each call. The static getters take the components instance as an argument, while
 * getCreationRepo is called on the instance itself.
 */
package com.walletconnect;

import android.content.Context;

import io.vallazo.repository.module_repo.CreationRepository;
import io.vallazo.ui.base.BaseRepo;
import io.vallazo.ui.gamification.repo.GamificationRepo;
import io.vallazo.ui.item.repo.DigitalGoodsItemRepo;
import io.vallazo.ui.user.repo.ProfileRepo;

/**
 * The view-model component's repositories: each is built on the app component's bindings (context,
 * REST service, analytics logger, session preferences) when a view model asks for it.
 */
public class HiltViewModelComponents {
    /**
     * Every dependency is read through this component at call time, so nothing is fetched or
     * stored when the instance is constructed.
     */
    public final AppComponent appComponent;

    public HiltViewModelComponents(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    private Context context() {
        Context context = appComponent.contextModule.context;
        ProvisionChecks.checkNotNull(context);
        return context;
    }

    private ApiService2 restService() {
        // The provider's result is cast, so a binding that yields a different type fails here with
        // a ClassCastException.
        return (ApiService2) appComponent.apiService2Provider.get();
    }

    private AnalyticsLogger analyticsLogger() {
        return (AnalyticsLogger) appComponent.analyticsLoggerProvider.get();
    }

    public final CreationRepository getCreationRepo() {
        // The session preferences are cast from their provider in the same way as the REST
        // service.
        return new CreationRepository(context(), restService(), (SessionPrefs) appComponent.sessionPrefsProvider.get());
    }

    public static SettingsStore getSettingsStore(HiltViewModelComponents components) {
        return new SettingsStore(components.context());
    }

    public static BaseRepo getBaseRepo(HiltViewModelComponents components) {
        ApiService2 service = components.restService();
        // The same service object is passed for both of BaseRepo's service parameters.
        return new BaseRepo(components.context(), service, service);
    }

    public static GamificationRepo getGamificationRepo(HiltViewModelComponents components) {
        return new GamificationRepo(components.context(), components.analyticsLogger(), components.restService());
    }

    public static DigitalGoodsItemRepo getDigitalGoodsItemRepo(HiltViewModelComponents components) {
        return new DigitalGoodsItemRepo(components.context(), components.restService());
    }

    public static ProfileRepo getProfileRepo(HiltViewModelComponents components) {
        return new ProfileRepo(components.context(), components.analyticsLogger(), components.restService());
    }
}
