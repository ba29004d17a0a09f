/*
 * Builds an object graph of providers and factories from an Android Context and exposes the
 * repository and session providers as fields. The constructor wires the graph in order. Each
 * provider or factory is created before the later ones that receive it, so the assignments cannot
 * be reordered. The repository provider goes into the scheduler, work, uploader and initializer
 * factories, and the session provider is built from the last three. Closing releases the
 * repository's CursorQuery.
 */
package com.walletconnect;

import android.content.Context;

import java.io.Closeable;

public final class AppDependencies implements Closeable {
    public Provider3 lazyDefault = SingletonProviders.cached(PrefsHolder.defaultPrefs);
    public ContextHolder contextHolder;
    public Provider3 storageProvider;
    public ContextFactory cryptoFactory;
    public Provider3 repositoryProvider;
    public Provider3 sessionProvider;

    public AppDependencies(Context context) {
        // A null context is rejected before any factory is built, since contextHolder feeds most
        // of the factories below.
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.contextHolder = new ContextHolder(context);
        this.storageProvider = SingletonProviders.cached(new BackendRegistryFactory(this.contextHolder,
                new ContextFactory(this.contextHolder, EventClockProvider.INSTANCE, UptimeClockProvider.INSTANCE, 0)));
        this.cryptoFactory = new ContextFactory(this.contextHolder, SchemaVersionProvider.INSTANCE,
                DatabaseNameProvider.INSTANCE, 1);
        Provider3 schemaProvider = SingletonProviders.cached(new SimpleFactory(this.contextHolder, 1));
        this.repositoryProvider = SingletonProviders.cached(new CompositeFactory(EventClockProvider.INSTANCE,
                UptimeClockProvider.INSTANCE, StoreConfigProvider.INSTANCE, this.cryptoFactory, schemaProvider, 2));
        // The one repository provider object is handed to several factories, sometimes in more
        // than one argument slot, so they all draw from the same provider.
        Provider3 repository = this.repositoryProvider;
        SimpleFactory clockFactory = new SimpleFactory(EventClockProvider.INSTANCE, 0);
        SchedulerFactory scheduler = new SchedulerFactory(
                this.contextHolder,
                repository,
                clockFactory,
                UptimeClockProvider.INSTANCE,
                0
        );
        CompositeFactory workFactory = new CompositeFactory(
                this.lazyDefault,
                this.storageProvider,
                scheduler,
                repository,
                repository,
                1
        );
        UploaderFactory uploader = new UploaderFactory(
                this.contextHolder,
                this.storageProvider,
                repository,
                scheduler,
                this.lazyDefault,
                repository,
                repository
        );
        SchedulerFactory initializer = new SchedulerFactory(
                this.lazyDefault,
                repository,
                scheduler,
                repository,
                1
        );
        this.sessionProvider = SingletonProviders.cached(
                new CompositeFactory(
                        EventClockProvider.INSTANCE,
                        UptimeClockProvider.INSTANCE,
                        workFactory,
                        uploader,
                        initializer,
                        0
                )
        );
    }

    /**
     * Calls get on the repository provider and closes the result as a CursorQuery; close delegates
     * here, so try-with-resources also releases it.
     */
    public final void closeSession() {
        ((CursorQuery) this.repositoryProvider.get()).close();
    }

    @Override
    public final void close() {
        closeSession();
    }
}
