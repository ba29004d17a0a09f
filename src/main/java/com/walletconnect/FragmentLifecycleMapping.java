/*
 * Builds a lookup from each LifecycleImpact ordinal to a switch case number: ADDING maps to 1,
 * REMOVING to 2 and NONE to 3.
 */
package com.walletconnect;

import androidx.fragment.app.SpecialEffectsController.Operation.LifecycleImpact;

public abstract class FragmentLifecycleMapping {
    public static final int[] $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact;

    static {
        int[] mapping = new int[LifecycleImpact.values().length];
        // Each store has its own NoSuchFieldError guard, so an enum that lacks one constant leaves
        // that slot at 0 instead of failing class initialisation.
        try {
            mapping[LifecycleImpact.ADDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleImpact.REMOVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleImpact.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact = mapping;
    }
}
