/*
 * Adapts a Kotlin Function1 to a java.util.function.Predicate: test passes each element and the
 * stored function to LeaderBoardActivityViewModel$loadLeaderBoardData$1$2.applyPredicate and
 * returns its boolean.
 */
package io.vallazo.ui.gamification.leaderboard;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class LoadPredicate implements Predicate {
    public final Function1 filter;

    public LoadPredicate(Function1 function1) {
        this.filter = function1;
    }

    @Override
    public final boolean test(Object obj) {
        return LeaderBoardActivityViewModel$loadLeaderBoardData$1$2.applyPredicate(obj, this.filter);
    }
}
