/*
 * Serves two roles, depending on the constructor. The no-argument form keeps r85 listeners in a
 * weak-keyed set, records paused and stopped as the dispatch methods run, and replays the current
 * state to each newly added listener. The three-argument form wraps an ECPointBase and uses the
 * same two flags in evaluate, where paused skips the primary check and stopped requires the
 * secondary one. Each role's methods cast listeners to that role's type, so they work only on a
 * hub built by the matching constructor.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerHub implements f85, ListenerEvaluator {
    public final Object listeners;
    public boolean paused;
    public boolean stopped;

    public ListenerHub() {
        // Weak keys let a listener that nothing else references drop out of the set without
        // removeListener.
        listeners = Collections.newSetFromMap(new WeakHashMap<r85, Boolean>());
    }

    public ListenerHub(ECPointBase inner, boolean isActive, boolean isDestroyed) {
        listeners = inner;
        paused = isActive;
        stopped = isDestroyed;
    }

    public final void dispatchStopped() {
        stopped = true;
        for (r85 listener : (ArrayList<r85>) bc9.snapshot((Set<r85>) listeners)) {
            listener.onStopped();
        }
    }

    public final void dispatchPaused() {
        paused = true;
        for (r85 listener : (ArrayList<r85>) bc9.snapshot((Set<r85>) listeners)) {
            listener.onPaused();
        }
    }

    @Override
    public final void removeListener(r85 listener) {
        ((Set<r85>) listeners).remove(listener);
    }

    /**
     * Threads one EvaluationResult through the checks, creating a new one if the input is not of
     * that type. A failed result is returned as is, and each check runs at most once, with
     * primaryChecked or secondaryChecked recorded so later calls skip it.
     */
    @Override
    public final EvaluationResultBase evaluate(EvaluationResultBase aggregatedFactsFrom) {
        var aggregatedResult = aggregatedFactsFrom instanceof EvaluationResult ? (EvaluationResult) aggregatedFactsFrom : null;

        if (aggregatedResult == null) {
            aggregatedResult = new EvaluationResult();
        }

        if (aggregatedResult.failed) {
            return aggregatedResult;
        }

        if (!aggregatedResult.primaryChecked) {
            if (paused || ((ECPointBase) listeners).passesPrimaryCheck()) {
                aggregatedResult.primaryChecked = true;
            } else {
                aggregatedResult.failed = true;
                return aggregatedResult;
            }
        }

        if (stopped && !aggregatedResult.secondaryChecked) {
            if (((ECPointBase) listeners).passesSecondaryCheck()) {
                aggregatedResult.secondaryChecked = true;
            } else {
                aggregatedResult.failed = true;
                return aggregatedResult;
            }
        }
        return aggregatedResult;
    }

    public final void dispatchResumed() {
        paused = false;
        for (r85 listener : (ArrayList<r85>) bc9.snapshot((Set<r85>) listeners)) {
            listener.onResumed();
        }
    }

    @Override
    public final void addListener(r85 listener) {
        ((Set<r85>) listeners).add(listener);
        // Replays the current state at once, with stopped taking priority over paused, so a new
        // listener gets exactly one callback.
        if (stopped) {
            listener.onStopped();
        } else if (paused) {
            listener.onPaused();
        } else {
            listener.onResumed();
        }
    }
}
