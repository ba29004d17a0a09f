package com.walletconnect;

/** RetainedComponentImpl: the activity-retained component (RetainedComponent) as the view-model component builder holds it. */
public interface RetainedComponentImpl {
}
