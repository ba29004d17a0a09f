package com.walletconnect;

import android.net.Uri;

public final class MeasurementFlags implements CollectionFlags {
    public static final BooleanFlag LOG_EVENT_FLAG;

    /** The storage consent support version flag (a Long), as the served measurement SDK gives it. */
    public static final StorageConsentVersionFlag LONG_VALUE_FLAG = StorageConsentVersionFlag.INSTANCE;

    static {
        Uri uri = FlagSourceUri.contentUri();
        // Created once when the class loads, keyed by this flag name.
        LOG_EVENT_FLAG = new FlagBuilder(uri, false, true).createFlag("measurement.collection.log_event_and_bundle_v2", true);
    }

    /** The Long flag the merged Int flag supplier reads (AiAvatarPromptBinding.supply): the served SDK's value. */
    public static final NumericFlag numericFlag = new NumericFlag();

    /** A flag read through the served measurement SDK's supplier of its flag group. */
    public static final class NumericFlag {
        public Object value() {
            return com.google.android.gms.internal.measurement.zzair.zza();
        }
    }

    /** The storage consent support version flag under the name the merged Long flag reader reads (SelectionAdjustments.zza). */
    public static final StorageConsentVersionFlag longFlag = StorageConsentVersionFlag.INSTANCE;

    /** The same flag under the name the merged Int flag reader reads (PrefsEditorHolder.get). */
    public static final StorageConsentVersionFlag flag = StorageConsentVersionFlag.INSTANCE;
}
