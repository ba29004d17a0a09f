/*
 * Keeps registered loader entries, each pairing a model class, a data class and a factory, and
 * builds model loaders for requested classes. An entry matches when its model class is the
 * requested class or a supertype of it. While an entry's factory runs, the entry sits in
 * inProgress. A factory that asks this registry for loaders again therefore skips that entry
 * instead of recursing forever. Synchronized methods are reentrant, so that nested call runs on
 * the same thread without blocking.
 */
package com.walletconnect;

import com.bumptech.glide.Registry$NoModelLoaderAvailableException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ModelLoaderRegistry {
    public static final PrefsEditorHolder DEFAULT_FACTORY = new PrefsEditorHolder();
    public static final FileLoaderFactory EMPTY_FETCHER = new FileLoaderFactory(1);
    public final PrefsEditorHolder factory;
    public final ArrayList entries;
    public final HashSet inProgress;
    public final ThrowablePool throwableListPool;

    public ModelLoaderRegistry(ConfettiShownDao throwableListPool) {
        PrefsEditorHolder multiFactory = DEFAULT_FACTORY;
        this.entries = new ArrayList();
        this.inProgress = new HashSet();
        this.throwableListPool = throwableListPool;
        this.factory = multiFactory;
    }

    public final synchronized ArrayList getDataClasses(Class cls) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            LoaderEntry next = (LoaderEntry) it.next();
            // Each data class is listed once, in entry order, even when several entries share it.
            if (!arrayList.contains(next.dataClass) && next.modelClass.isAssignableFrom(cls)) {
                arrayList.add(next.dataClass);
            }
        }
        return arrayList;
    }

    public final synchronized ArrayList getModelLoaders(Class cls) {
        ArrayList arrayList;
        try {
            arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LoaderEntry next = (LoaderEntry) it.next();
                if (!this.inProgress.contains(next) && next.modelClass.isAssignableFrom(cls)) {
                    this.inProgress.add(next);
                    ModelLoader modelLoader = next.factory.build(this);
                    NullChecks.checkNotNull(modelLoader);
                    arrayList.add(modelLoader);
                    this.inProgress.remove(next);
                }
            }
        } catch (Throwable th) {
            // Clearing inProgress on any failure keeps an entry from staying skipped after its
            // factory throws.
            this.inProgress.clear();
            throw th;
        }
        return arrayList;
    }

    public final synchronized ModelLoader buildModelLoader(Class modelClass, Class dataClass) {
        try {
            boolean z = false;
            ArrayList arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                LoaderEntry next = (LoaderEntry) it.next();
                if (!this.inProgress.contains(next)) {
                    // Both classes must match: the entry's model class and its data class must
                    // each be the requested class or a supertype of it.
                    if (next.modelClass.isAssignableFrom(modelClass) && next.dataClass.isAssignableFrom(dataClass)) {
                        this.inProgress.add(next);
                        ModelLoader modelLoader = next.factory.build(this);
                        NullChecks.checkNotNull(modelLoader);
                        arrayList.add(modelLoader);
                        this.inProgress.remove(next);
                    }
                } else {
                    z = true;
                }
            }
            // Two matches give a CombinedModelLoader over both, and one match is returned
            // directly. No match with no entry skipped throws. No match while some entry was being
            // built returns EMPTY_FETCHER, so a nested request gets an empty loader instead of
            // failing.
            if (arrayList.size() > 1) {
                ThrowablePool list = this.throwableListPool;
                return new CombinedModelLoader(arrayList, list);
            } else if (arrayList.size() == 1) {
                return (ModelLoader) arrayList.get(0);
            } else if (!z) {
                throw new Registry$NoModelLoaderAvailableException(modelClass, dataClass);
            } else {
                return EMPTY_FETCHER;
            }
        } catch (Throwable th) {
            this.inProgress.clear();
            throw th;
        }
    }
}
