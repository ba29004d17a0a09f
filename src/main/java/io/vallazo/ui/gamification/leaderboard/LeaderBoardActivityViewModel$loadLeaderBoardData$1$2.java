package io.vallazo.ui.gamification.leaderboard;

import kotlin.jvm.functions.Function1;

/**
 * The leaderboard loader's list filter under the name LoadPredicate (its java.util.function
 * adapter) calls: the Kotlin filter decides for each element.
 */
final class LeaderBoardActivityViewModel$loadLeaderBoardData$1$2 {
    private LeaderBoardActivityViewModel$loadLeaderBoardData$1$2() {
    }

    /** True when the filter answers true for the element. */
    @SuppressWarnings("unchecked")
    static boolean applyPredicate(Object element, Function1 filter) {
        return (Boolean) filter.invoke(element);
    }
}
