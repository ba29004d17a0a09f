/*
 * Starts view transitions on a scene root. beginTransition records the root, pauses any
 * transitions already running on it, starts a clone of the given or default transition, and
 * attaches a listener carrying that clone to the root. Running transitions live in a per-thread
 * map held through a WeakReference, which getRunningTransitions rebuilds when it is missing or
 * cleared. While a root stays in the static sceneRoots list, later calls for it return at once.
 */
package com.walletconnect;

import android.view.ViewGroup;

import io.vallazo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class SceneTransitionManager {
    public static final DefaultTransitionHolder defaultTransition = new DefaultTransitionHolder();
    public static final ThreadLocal runningTransitionsStore = new ThreadLocal();
    public static final ArrayList sceneRoots = new ArrayList();

    public static void beginTransition(ViewGroup sceneRoot, TransitionBase transition) {
        // A root already in sceneRoots gets no second transition; a detached root is ignored and
        // not added.
        if (sceneRoots.contains(sceneRoot)) {
            return;
        }
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        if (ViewAttachChecker.isAttached(sceneRoot)) {
            sceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Everything from here uses the result of clone(), not the passed or default
            // transition itself.
            TransitionBase transition2 = transition.clone();
            // getOrDefault yields null when the root has no entry, which skips the pausing loop.
            ArrayList arrayList = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
            if (arrayList != null && arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((TransitionBase) it.next()).pause(sceneRoot);
                }
            }
            if (transition2 != null) {
                transition2.start(sceneRoot, true);
            }
            PrefsUtils.checkNullCast(sceneRoot.getTag(R.id.transition_current_scene));
            // Clears the current-scene tag after the cast check on its old value.
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transition2 != null) {
                // A single listener object receives both the attach-state and the pre-draw
                // callbacks for this root and transition.
                SceneAttachListener listener = new SceneAttachListener(sceneRoot, transition2);
                sceneRoot.addOnAttachStateChangeListener(listener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }

    public static ArrayMapBase getRunningTransitions() {
        ArrayMapBase arrayMapBase;
        ThreadLocal threadLocal = runningTransitionsStore;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        // Returns the cached map while the thread's weak reference still holds it. Once it is
        // collected, a new empty map replaces it, and earlier entries are gone.
        if (weakReference != null && (arrayMapBase = (ArrayMapBase) weakReference.get()) != null) {
            return arrayMapBase;
        }
        ArrayMapBase arrayMapBase2 = new ArrayMapBase();
        threadLocal.set(new WeakReference(arrayMapBase2));
        return arrayMapBase2;
    }
}
