/*
 * Defines one static configuration flag, built at class initialization from a factory bound to the
 * ConfigUris content URI, named measurement.gmscore_feature_tracking.
 */
package com.walletconnect;

public final class GmscoreFeatureTrackingFlag implements FeatureTrackingConfig {
    public static final ConfigFlag GMSCORE_FEATURE_TRACKING = new ConfigFlagFactory(ConfigUris.getContentUri(), true, true).createFlag("measurement.gmscore_feature_tracking", true);
}
