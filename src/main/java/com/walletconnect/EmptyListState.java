/*
 * State source that always reports a fixed list value.
 */
package com.walletconnect;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class EmptyListState extends StateSource {
    public final Object list;

    public EmptyListState(StateOwner owner, Function0 function0, EmptyList list) {
        super(owner, function0);
        this.list = list;
    }

    @Override
    public final StateValue toState(boolean z) {
        // The flag z is ignored; each call builds a new StateValue that holds the stored list and
        // false.
        return new StateValue(this.list, false);
    }
}
