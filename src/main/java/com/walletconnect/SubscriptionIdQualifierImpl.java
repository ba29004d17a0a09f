/*
 * Instance of the member-less SubscriptionIdAdapter.Qualifier annotation, usable where an
 * annotation object is needed.
 */
package com.walletconnect;

import com.walletconnect.foundation.common.adapters.SubscriptionIdAdapter;

public final class SubscriptionIdQualifierImpl implements SubscriptionIdAdapter.Qualifier {
    @Override
    public final Class annotationType() {
        return SubscriptionIdAdapter.Qualifier.class;
    }

    @Override
    public final boolean equals(Object other) {
        // With no members, any Qualifier equals this one, and hashCode 0 matches that, as the
        // Annotation contract gives 0 for an annotation without members.
        return other instanceof SubscriptionIdAdapter.Qualifier;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@com.walletconnect.foundation.common.adapters.SubscriptionIdAdapter.Qualifier()";
    }
}
