/*
 * Declares measurement flags from one shared flag source, building all four through a single
 * FlagBuilder in the static initializer so they share its URI and settings. Three of the flags are
 * kept in public static fields for other code to read.
 */
package com.walletconnect;

import android.net.Uri;

public final class AudienceFilterFlags implements MeasurementFlags {
    public static final BooleanFlag refreshEventCountFiltersTimestamp;
    public static final BooleanFlag useBundleEndTimestampForPropertyFilters;
    public static final BooleanFlag useBundleTimestampForEventCountFilters;

    static {
        Uri uri = FlagSourceUri.getUri();
        // The builder's two boolean arguments apply to every flag created below, because all four
        // createFlag calls go through this one instance.
        FlagBuilder flagBuilder = new FlagBuilder(uri, false, true);
        flagBuilder.createFlag("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
        refreshEventCountFiltersTimestamp = flagBuilder.createFlag("measurement.audience.refresh_event_count_filters_timestamp", false);
        useBundleEndTimestampForPropertyFilters = flagBuilder.createFlag("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        useBundleTimestampForEventCountFilters = flagBuilder.createFlag("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
