/*
 * Builds, once at class load, a table from each TriggerOperator ordinal to a fixed case number
 * 1..9, so switch statements over the operator can branch on those numbers.
 */
package com.walletconnect;

import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator;

public abstract class TriggerOperatorSwitchMap {
    /**
     * Indexed by ordinal(); an entry left at 0 means that operator has no case number. Example:
     * the entry at TriggerOperator.Between.ordinal() is 6.
     */
    public static final int[] $SwitchMap$com$clevertap$android$sdk$inapp$evaluation$TriggerOperator;

    static {
        // Maps each operator's ordinal to a switch case index; missing constants are skipped.
        int[] ordinals = new int[TriggerOperator.values().length];
        try {
            ordinals[TriggerOperator.Set.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.LessThan.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.GreaterThan.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.Equals.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.NotEquals.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.Between.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.Contains.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.NotContains.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TriggerOperator.NotSet.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The table is published only after every entry is filled.
        $SwitchMap$com$clevertap$android$sdk$inapp$evaluation$TriggerOperator = ordinals;
    }
}
